package com.ht.calclock

import com.drake.net.utils.withMain

class FailedRestoreCoroutine(
    private val failureType: Int,
    private val activity: MainActivity
) {
    /**
     * Passes failureType through unchanged; the UI teardown runs inside withMain.
     */
    suspend fun execute() {
        withMain {
            FailedRestoreUiCoroutine(failureType, activity).execute()
        }
    }
}
