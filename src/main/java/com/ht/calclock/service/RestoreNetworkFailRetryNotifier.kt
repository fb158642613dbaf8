package com.ht.calclock.service

import com.ht.calclock.Analytics
import analytics.EventHelper

/**
 * Notifies the UI about a network failure during restore.
 */
internal class RestoreNetworkFailRetryNotifier(
    private val service: CloudSynchronizationService,
) {
    suspend fun run() {
        Analytics.logEvent("type", "fail_network", EventHelper, "cloud_sync_restore_result")
        val helper = service.googleDriveServiceHelper
        // Each listener gets the "restore" tag before count 1, and listeners are called one at a
        // time.
        helper.listeners.forEach {
            it.onFileDeleted("restore")
            it.onCountChanged(1)
        }
    }
}
