package com.ht.calclock.service

import com.ht.calclock.track
import analytics.EventHelper

class RestoreNetworkFailHandler(
    private val service: CloudSynchronizationService ) {

    suspend operator fun invoke( ) {
        // Logs the restore result as a network failure before any listener is notified.
        track(
            "type",
            "fail_network",
            EventHelper,
            "cloud_sync_restore_result"
        )
        // Each listener gets the "restore" deletion callback first, then a count of 1.
        for( it in service.googleDriveServiceHelper.listeners ) {
            it.onFileDeleted( "restore" )
            it.onCountChanged( 1 )
        }
    }

}
