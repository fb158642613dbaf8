/*
 * Suspending MainActivity extension that starts a recovery on a new CloudSynchronizationService.
 */
package com.ht.calclock

import com.ht.calclock.service.CloudSynchronizationService

suspend fun MainActivity.cloudSyncNotifyTask() {
    CloudSynchronizationService().startRecovery(this)
}
