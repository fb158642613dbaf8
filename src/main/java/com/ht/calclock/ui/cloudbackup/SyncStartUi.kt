package com.ht.calclock.ui.cloudbackup

import com.ht.calclock.R
import com.ht.calclock.databinding.ActivityCloudBackupBinding
import com.ht.calclock.util.setViewGone
import com.ht.calclock.util.setViewInvisible
import com.ht.calclock.util.setViewVisible

class SyncStartUi(
    private val binding: ActivityCloudBackupBinding,
    private val activity: CloudBackupActivity
) : Function0<Unit> {

    /**
     * Switches the screen to its "checking" state, then starts fetching data.
     */
    override fun invoke() {
        binding.stateTv.text = activity.getString(R.string.checking_sync)
        binding.stateSubtitleTv.setViewGone()
        binding.stateIv.setViewInvisible()
        binding.stateLv.setAnimation("drive_checking_sync.json")
        binding.stateLv.E()
        binding.stateLv.setViewVisible()
        binding.interruptBtn.setViewGone()
        // The sync state is reset to 0 before fetching starts, so a previous run's value is not
        // reused.
        activity.googleDriveServiceHelper.syncState = 0
        activity.googleDriveServiceHelper.startObtainingData(1, true, false)
    }
}
