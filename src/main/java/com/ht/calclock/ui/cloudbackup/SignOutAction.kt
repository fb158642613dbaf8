package com.ht.calclock.ui.cloudbackup

/**
 * Signs out and then runs AccountExitCallback, which returns to login.
 */
class SignOutAction(
    private val activity: CloudBackupActivity
) : Function0<Unit> {

    override fun invoke() {
        val helper = activity.googleDriveServiceHelper
        helper.signOut(AccountExitCallback(activity))
    }
}
