package com.ht.calclock.ui.cloudbackup

import com.drake.net.utils.withMain

class SyncFailureTask(
    private val failureType: Int,
    private val activity: CloudBackupActivity
) {

    suspend fun run() {
        // The update touches views, so it is switched to the main thread whatever coroutine calls
        // this.
        withMain { SyncFailureUpdate(failureType, activity).run() }
    }

}
