package com.ht.calclock.service

import com.ht.calclock.track
import analytics.EventHelper

class RestoreNetworkFailNotifier(
    private val service: CloudSynchronizationService ) {

    suspend operator fun invoke( ) {
        // Same event and type as the other network-failure paths, logged before notifying.
        track(
            "type",
            "fail_network",
            EventHelper,
            "cloud_sync_restore_result"
        )
        // Listeners see the "restore" deletion, then a count of 1.
        service.googleDriveServiceHelper.listeners.forEach {
            it.onFileDeleted( "restore" )
            it.onCountChanged( 1 )
        }
    }

}
