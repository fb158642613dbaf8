/*
 * Throttles a flow by passing each value on and then pausing the collector, while conflation keeps
 * only the newest value that arrived during the pause.
 */
package com.ht.calclock.util

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.transform

/**
 * 节流函数，会发射事件的第一个和发射事件后的 [delayMillis] 这段时间内的最后一个事件。
 */
fun <T> Flow<T>.throttleLatest(delayMillis: Long): Flow<T> {
    // conflate() must come before transform so that values sent during the delay shrink to the
    // latest one instead of queuing up.
    return conflate().transform { value ->
        emit(value)
        //延迟指定的 [delayMillis] 时间后再收集数据
        delay(delayMillis)
    }
}
