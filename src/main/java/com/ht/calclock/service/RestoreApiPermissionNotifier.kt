package com.ht.calclock.service

import com.ht.calclock.track
import analytics.EventHelper

class RestoreApiPermissionNotifier(
    private val service: CloudSynchronizationService ) {

    suspend operator fun invoke( ) {
        track(
            "type",
            "fail_api_permission",
            EventHelper,
            "cloud_sync_restore_result"
        )
        // Listeners get only a count of 4, with no deletion callback.
        for( it in service.googleDriveServiceHelper.listeners ) {
            it.onCountChanged( 4 )
        }
    }

}
