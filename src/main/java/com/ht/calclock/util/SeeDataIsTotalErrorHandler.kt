/*
 * Handles a seeDataIsTotal failure by logging its message at info level.
 */
package com.ht.calclock.util

import kotlinx.coroutines.CoroutineScope

class SeeDataIsTotalErrorHandler {
    suspend operator fun invoke(scope: CoroutineScope, e: Throwable) {
        LogHelper.info("seeDataIsTotal:error,"+e.message)

    }
}
