package com.ht.calclock.service

import Q7.c_2
import analytics.EventHelper
import com.ht.calclock.room.FileMaskInfo
import events.CopyImageStateEvent

class CopyImageFailAction(
    private val data: FileMaskInfo,
    private val endUrl: String,
    private val service: DownloadService
) {
    fun run() {
        data.apply {
            c_2.f()
                .q(CopyImageStateEvent(data, data.downloadLink == endUrl))
            service.refreshTasks()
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
