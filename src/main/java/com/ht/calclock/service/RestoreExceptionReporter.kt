package com.ht.calclock.service

import com.ht.calclock.track
import com.ht.calclock.data.AppConfig
import analytics.EventHelper

class RestoreExceptionReporter(
    private val e: Exception,
    private val service: CloudSynchronizationService ) {

    suspend operator fun invoke( ) {
        // The type embeds the exception message; a null message produces "fail_null".
        track(
            "type",
            "fail_${e.message}",
            EventHelper,
            "cloud_sync_restore_result"
        )
        // The last sync time is updated even though the restore failed.
        AppConfig.gdLastSyncTime = System.currentTimeMillis()
        /**
         * cloud terminated restoring
         */
        service.googleDriveServiceHelper.listeners.forEach {
            // Passes false with the current phase and the full restore list size.
            it.onSyncProgress(
                false,
                service.googleDriveServiceHelper.syncPhase,
                service.googleDriveServiceHelper.filesToRestoreList.size
            )
        }
    }

}
