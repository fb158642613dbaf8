/*
 * Queues the pair's item list through DownloadService.addDownload with true and true, leaving the
 * Wi-Fi-only setting unchanged.
 */
package com.ht.calclock.service

import com.ht.calclock.room.FileMaskInfo

class WifiOnDownloadAction(
    private val service: DownloadService,
    private val pair: Pair<List<FileMaskInfo>, Boolean>
) : () -> Unit {
    override fun invoke() {
        service.addDownload(pair.first, true, true)
    }
}
