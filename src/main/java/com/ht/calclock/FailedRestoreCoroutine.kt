package com.ht.calclock

import com.drake.net.utils.k_2

class FailedRestoreCoroutine(
    private val failureType: Int,
    private val activity: MainActivity
) {
    /**
     * Passes failureType through unchanged; the UI teardown runs inside k_2.f.
     */
    suspend fun execute() {
        k_2.f {
            FailedRestoreUiCoroutine(failureType, activity).execute()
        }
    }
}
