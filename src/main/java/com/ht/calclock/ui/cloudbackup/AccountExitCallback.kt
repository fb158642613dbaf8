package com.ht.calclock.ui.cloudbackup

import com.ht.calclock.R
import com.ht.calclock.util.showShortResToast

internal class AccountExitCallback(private val activity: CloudBackupActivity) : Function0<Unit> {

    override fun invoke() {
        val helper = activity.googleDriveServiceHelper
        // The refresh flag is set only while work is still pending.
        if (helper.pendingCount != 0) {
            activity.googleDriveServiceHelper.refreshing = true
        }
        activity.showShortResToast(R.string.account_exited)
        // The finishing activity is still valid as a context for starting the login screen.
        activity.finish()
        CloudBackupLoginActivity.start(activity)
    }
}
