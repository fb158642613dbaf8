package com.ht.calclock.service

import com.ht.calclock.track
import analytics.EventHelper

class RestoreNetworkFailCleanup(
    private val service: CloudSynchronizationService ) {

    suspend operator fun invoke( ) {
        // Analytics are sent first, so logging happens even if a listener throws.
        track(
            "type",
            "fail_network",
            EventHelper,
            "cloud_sync_restore_result"
        )
        // Every registered listener receives the "restore" deletion, followed by count 1.
        service.googleDriveServiceHelper.listeners.forEach {
            it.onFileDeleted( "restore" )
            it.onCountChanged( 1 )
        }
    }

}
