/*
 * Posts a FileMaskEvent wrapping the given FileMaskInfo on the default EventBus; the scope
 * argument is not used.
 */
package com.ht.calclock.service

import kotlinx.coroutines.CoroutineScope

import org.greenrobot.eventbus.EventBus
import com.ht.calclock.room.FileMaskInfo
import com.ht.calclock.events.FileMaskEvent

/**
 * 负责广播获取到新下载任务的事件。
 */
class AddDownloadEventCoroutine(
    private val info: FileMaskInfo
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        EventBus.getDefault().post(FileMaskEvent(info))
    }
}
