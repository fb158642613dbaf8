package com.ht.calclock.ui.cloudbackup

import com.ht.calclock.R
import com.ht.calclock.util.setViewGone
import com.ht.calclock.util.setViewInvisible
import com.ht.calclock.util.setViewVisible
import kotlinx.coroutines.CoroutineScope

class LoginSuccessUiCoroutine(private val activity: CloudBackupActivity) : suspend (CoroutineScope) -> Unit {

    /**
     * Same "checking" layout as SyncStartUi, minus the permission button. It starts no fetch and
     * leaves the interrupt button alone.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        activity.binding.noPermissionBtn.setViewGone()
        activity.binding.stateTv.text = activity.getString(R.string.checking_sync)
        activity.binding.stateSubtitleTv.setViewGone()
        activity.binding.stateIv.setViewInvisible()
        activity.binding.stateLv.setAnimation("drive_checking_sync.json")
        activity.binding.stateLv.setViewVisible()
    }
}
