package com.ht.calclock.service

import com.ht.calclock.track
import analytics.EventHelper

class RestoreNetworkErrorReporter(
    private val service: CloudSynchronizationService ) {

    suspend operator fun invoke( ) {
        // "fail_NetworkError" differs from "fail_network", so analytics count these two failures
        // separately.
        track(
            "type",
            "fail_NetworkError",
            EventHelper,
            "cloud_sync_restore_result"
        )
        service.googleDriveServiceHelper.listeners.forEach {
            it.onFileDeleted( "restore" )
            it.onCountChanged( 1 )
        }
    }

}
