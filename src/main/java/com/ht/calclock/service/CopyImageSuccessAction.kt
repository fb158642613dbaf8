/*
 * Reports a successful image copy. It posts CopyImageStateEvent, flagged true when this item's
 * downloadLink equals endUrl, tracks a suc result for downloader_task_img_result and refreshes the
 * service notification.
 */
package com.ht.calclock.service

import org.greenrobot.eventbus.EventBus
import analytics.EventHelper
import com.ht.calclock.Analytics
import com.ht.calclock.room.FileMaskInfo
import com.ht.calclock.events.CopyImageStateEvent

class CopyImageSuccessAction(
    private val data: FileMaskInfo,
    private val endUrl: String,
    private val service: DownloadService
) {
    fun run() {
        data.apply {
            EventBus.getDefault()
                .post(CopyImageStateEvent(data, data.downloadLink == endUrl))
            Analytics.trackSingleParam("result", "suc", EventHelper, "downloader_task_img_result")
            service.refreshNotification()
        }
    }
}
