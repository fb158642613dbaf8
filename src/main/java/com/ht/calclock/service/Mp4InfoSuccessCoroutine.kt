/*
 * Passes the given isSuccess flag unchanged to the callback; the scope argument is not used.
 */
package com.ht.calclock.service

import kotlinx.coroutines.CoroutineScope

/**
 * MP4 信息获取完成后，将结果交给回调。
 */
class Mp4InfoSuccessCoroutine(
    private val callback: (isSuccess: Boolean) -> Unit
) {
    suspend operator fun invoke(scope: CoroutineScope, isSuccess: Boolean) {
        callback(isSuccess)
    }
}
