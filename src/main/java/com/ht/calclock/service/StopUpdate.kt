package com.ht.calclock.service

import analytics.EventHelper
import com.ht.calclock.Analytics

fun CloudSynchronizationService.stopUpdate() {
    Analytics.logEvent("type", "stop", EventHelper, "cloud_sync_backup_result")
    // Stop reports code 2 and leaves the last sync time unchanged.
    googleDriveServiceHelper.listeners.forEach { listener -> listener.onFolderSizeError(2) }
}
