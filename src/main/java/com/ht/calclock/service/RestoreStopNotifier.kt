package com.ht.calclock.service

import com.ht.calclock.Analytics
import analytics.EventHelper

/**
 * Notifies the UI that restore was stopped by user.
 */
internal class RestoreStopNotifier(
    private val service: CloudSynchronizationService,
) {
    /**
     * Logs the stop to analytics before any listener runs, then sends every listener count 2.
     */
    suspend fun run() {
        Analytics.logEvent("type", "stop", EventHelper, "cloud_sync_restore_result")
        val helper = service.googleDriveServiceHelper
        helper.listeners.forEach { it.onCountChanged(2) }
    }
}
