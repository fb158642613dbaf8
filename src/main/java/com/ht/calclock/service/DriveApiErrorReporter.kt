package com.ht.calclock.service

import com.ht.calclock.data.AppConfig
import com.ht.calclock.util.LogHelper
import kotlin.jvm.internal.Ref

internal class DriveApiErrorReporter(private val service: CloudSynchronizationService, private val failureType: Ref.IntRef, private val errorCode: Int?, private val errorMessage: String?) {
    suspend fun invokeSuspend() {
        // Set even on failure, so the last-sync time reflects this attempt.
        AppConfig.gdLastSyncTime = System.currentTimeMillis()
        // A signed-out account is reported as failure type 6
        if (!this.service.googleDriveServiceHelper.isSignedIn) {
            this.failureType.element = 6
        }
        // Listeners see the type after the sign-out override, which also changes the caller's
        // shared Ref.
        this.service.googleDriveServiceHelper.listeners.forEach {
            it.onFolderSizeError(this.failureType.element)
        }
        LogHelper.debugStatic(this.service.googleDriveServiceHelper.logTag, "Google Drive API error: Code = " + this.errorCode + ", Message = " + this.errorMessage)
    }
}
