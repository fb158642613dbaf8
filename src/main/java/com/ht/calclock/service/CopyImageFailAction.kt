/*
 * Reports a failed image copy. It posts CopyImageStateEvent with a flag that is true when this
 * item's downloadLink equals endUrl, refreshes the service notification, and tracks a fail result
 * with err_log copy_fail. It does not change any stored status.
 */
package com.ht.calclock.service

import org.greenrobot.eventbus.EventBus
import analytics.EventHelper
import com.ht.calclock.room.FileMaskInfo
import com.ht.calclock.events.CopyImageStateEvent

class CopyImageFailAction(
    private val data: FileMaskInfo,
    private val endUrl: String,
    private val service: DownloadService
) {
    fun run() {
        data.apply {
            EventBus.getDefault()
                .post(CopyImageStateEvent(data, data.downloadLink == endUrl))
            service.refreshNotification()
            EventHelper.track(
                "downloader_task_img_result",
                mapOf(
                    "result" to "fail",
                    "err_log" to "copy_fail"
                )
            )
        }
    }
}
