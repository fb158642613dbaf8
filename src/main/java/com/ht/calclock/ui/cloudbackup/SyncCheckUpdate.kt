package com.ht.calclock.ui.cloudbackup

import com.ht.calclock.R
import com.ht.calclock.util.setViewGone
import com.ht.calclock.util.setViewInvisible
import com.ht.calclock.util.setViewVisible

class SyncCheckUpdate(val activity: CloudBackupActivity) {

    fun run() {
        activity.binding.tvLaunchTitle.text =
            activity.getString(R.string.checking_sync)
        // There is no count yet during the check, so the subtitle is hidden.
        activity.binding.stateSubtitleTv.setViewGone()
        activity.binding.stateIv.setViewInvisible()
        activity.binding.stateLv.setAnimation("drive_checking_sync.json")
        activity.binding.stateLv.playAnimation()
        activity.binding.stateLv.setViewVisible()
        // No interrupt during the check; the backup and restore updates show the button again.
        activity.binding.interruptBtn.setViewGone()
    }
}
