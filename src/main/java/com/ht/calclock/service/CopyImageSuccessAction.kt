package com.ht.calclock.service

import Q7.c_2
import analytics.EventHelper
import com.ht.calclock.Analytics
import com.ht.calclock.room.FileMaskInfo
import events.CopyImageStateEvent

class CopyImageSuccessAction(
    private val data: FileMaskInfo,
    private val endUrl: String,
    private val service: DownloadService
) {
    fun run() {
        data.apply {
            c_2.f()
                .q(CopyImageStateEvent(data, data.downloadLink == endUrl))
            Analytics.trackSingleParam("result", "suc", EventHelper, "downloader_task_img_result")
            service.refreshTasks()
        }
    }
}
