/*
 * Suspending MainActivity extension that starts a backup on a new service, passing false.
 */
package com.ht.calclock

import com.ht.calclock.service.CloudSynchronizationService

suspend fun MainActivity.silentCloudSyncRetryTask() {
    CloudSynchronizationService().startBackup(this, false)
}
