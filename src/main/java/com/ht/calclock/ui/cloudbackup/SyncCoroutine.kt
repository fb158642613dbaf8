package com.ht.calclock.ui.cloudbackup

import kotlinx.coroutines.CoroutineScope

internal class SyncCoroutine(private val activity: CloudBackupActivity) : suspend (CoroutineScope) -> Unit {

    /**
     * Runs a user-triggered sync check. The label argument is passed through unchanged.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // The second parameter is left at its default value
        activity.googleDriveServiceHelper.getDriveStorageInfo("同步", fromUser = true, callback = EmptyAction)
    }
}
