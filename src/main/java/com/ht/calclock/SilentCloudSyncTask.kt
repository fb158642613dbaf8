/*
 * Creates a CloudSynchronizationService and starts a backup with false as the second argument.
 */
package com.ht.calclock

import com.ht.calclock.service.CloudSynchronizationService

suspend fun MainActivity.silentCloudSyncTask() {
    CloudSynchronizationService().startBackup(this, false)
}
