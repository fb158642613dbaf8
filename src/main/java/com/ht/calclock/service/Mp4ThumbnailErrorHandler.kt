/*
 * Handles a failed thumbnail task. It reports false to the callback first, then logs the exception
 * message and refreshes the service notification.
 */
package com.ht.calclock.service

import com.ht.calclock.util.LogHelper

class Mp4ThumbnailErrorHandler(
    private val callback: (res:Boolean) -> Unit,
    private val service: DownloadService
) {
    operator fun invoke(e: Throwable) {
        // 执行失败后的任务
        callback(false)
        LogHelper.d(service.TAG, StringBuilder("视频信息获取失败:").append(e.message).toString())
        service.refreshNotification()
    }
}
