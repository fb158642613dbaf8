package com.ht.calclock.ui.cloudbackup

internal class AbortSyncAction(private val activity: CloudBackupActivity) : Function0<Unit> {

    override fun invoke() {
        // This only sets the flag; the helper's handling of it ends the sync.
        activity.googleDriveServiceHelper.refreshing = true
    }
}
