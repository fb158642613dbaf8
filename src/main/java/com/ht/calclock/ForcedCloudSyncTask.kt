/*
 * Suspending MainActivity extension that starts a backup on a new service, passing true.
 */
package com.ht.calclock

import com.ht.calclock.service.CloudSynchronizationService

suspend fun MainActivity.forcedCloudSyncTask() {
    CloudSynchronizationService().startBackup(this, true)
}
