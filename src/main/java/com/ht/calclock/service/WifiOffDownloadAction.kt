/*
 * Switches off the Wi-Fi-only download setting, then queues the pair's item list through
 * DownloadService.addDownload with false and true.
 */
package com.ht.calclock.service

import com.ht.calclock.data.AppConfig
import com.ht.calclock.room.FileMaskInfo

class WifiOffDownloadAction(
    private val service: DownloadService,
    private val pair: Pair<List<FileMaskInfo>, Boolean>
) : () -> Unit {
    override fun invoke() {
        AppConfig.isDownloadOnlyThroughWiFi = false
        service.addDownload(pair.first, false, true)
    }
}
