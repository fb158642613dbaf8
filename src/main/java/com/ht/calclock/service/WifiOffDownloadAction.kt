package com.ht.calclock.service

import com.ht.calclock.data.AppConfig
import com.ht.calclock.room.FileMaskInfo

class WifiOffDownloadAction(
    private val service: DownloadService,
    private val pair: Pair<MutableList<FileMaskInfo>, Boolean>
) : () -> Unit {
    override fun invoke() {
        AppConfig.isDownloadOnlyThroughWiFi = false
        service.startTasks(pair.first, false, true)
    }
}
