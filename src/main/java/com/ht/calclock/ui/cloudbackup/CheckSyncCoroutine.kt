package com.ht.calclock.ui.cloudbackup

import kotlinx.coroutines.CoroutineScope

internal class CheckSyncCoroutine(private val activity: CloudBackupActivity) : suspend (CoroutineScope) -> Unit {

    /**
     * Runs a user-triggered check. It differs from SyncCoroutine only in the label passed.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // The second parameter is left at its default value
        activity.googleDriveServiceHelper.getDriveStorageInfo("检查", fromUser = true, callback = EmptyCallback)
    }
}
