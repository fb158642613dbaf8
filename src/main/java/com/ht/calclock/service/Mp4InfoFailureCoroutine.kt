/*
 * Reports failure by calling the callback with false; the scope and the throwable are not used.
 */
package com.ht.calclock.service

import kotlinx.coroutines.CoroutineScope

/**
 * MP4 信息获取出错时，以 false 调用回调。
 */
class Mp4InfoFailureCoroutine(
    private val callback: (isSuccess: Boolean) -> Unit
) {
    suspend operator fun invoke(scope: CoroutineScope, throwable: Throwable) {
        callback(false)
    }
}
