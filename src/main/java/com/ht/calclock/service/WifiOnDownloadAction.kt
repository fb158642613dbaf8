package com.ht.calclock.service

import com.ht.calclock.room.FileMaskInfo

class WifiOnDownloadAction(
    private val service: DownloadService,
    private val pair: Pair<MutableList<FileMaskInfo>, Boolean>
) : () -> Unit {
    override fun invoke() {
        service.startTasks(pair.first, true, true)
    }
}
