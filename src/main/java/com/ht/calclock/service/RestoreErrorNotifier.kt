package com.ht.calclock.service

import com.ht.calclock.data.AppConfig
import com.ht.calclock.util.LogHelper
import kotlin.jvm.internal.Ref

/**
 * Notifies the UI about a Google Drive restore error and records the last sync time.
 */
internal class RestoreErrorNotifier(
    private val service: CloudSynchronizationService,
    private val failureType: Ref.IntRef,
    private val errorCode: Int?,
    private val errorMessage: String?,
) {
    /**
     * The last sync time is recorded even though the restore failed.
     */
    suspend fun run() {
        AppConfig.gdLastSyncTime = System.currentTimeMillis()
        val helper = service.googleDriveServiceHelper
        // When not signed in, 6 replaces the caller's failure type; because failureType is a
        // shared IntRef, the caller sees the change too.
        if (!helper.isSignedIn) {
            failureType.element = 6
        }
        service.googleDriveServiceHelper.listeners.forEach { it.onCountChanged(failureType.element) }
        LogHelper.debugStatic(
            service.googleDriveServiceHelper.logTag,
            "Google Drive API error: Code = $errorCode, Message = $errorMessage"
        )
    }
}
