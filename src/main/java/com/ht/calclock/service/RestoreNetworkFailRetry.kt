package com.ht.calclock.service

import com.ht.calclock.track
import analytics.EventHelper

class RestoreNetworkFailRetry(
    private val service: CloudSynchronizationService ) {

    suspend operator fun invoke( ) {
        // Logs type "fail_network" under the restore result event, then notifies listeners.
        track(
            "type",
            "fail_network",
            EventHelper,
            "cloud_sync_restore_result"
        )
        // Per listener, the "restore" deletion notice always precedes the count of 1.
        service.googleDriveServiceHelper.listeners.forEach {
            it.onFileDeleted( "restore" )
            it.onCountChanged( 1 )
        }
    }

}
