package com.ht.calclock.ui.cloudbackup

/**
 * No-argument callback that forwards to [CloudBackupActivity.refreshBackupInfoOf].
 */
class RunOwnerActionLambda(
    private val activity: CloudBackupActivity
) : () -> Unit {
    /**
     * Passes the held activity to the static refresh call each time this runs.
     */
    override fun invoke() {
        CloudBackupActivity.refreshBackupInfoOf(activity)
    }
}
