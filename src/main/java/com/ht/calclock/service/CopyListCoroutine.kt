/*
 * Hands the whole record list, unchanged, to DownloadService.enqueueCopy in a single call.
 */
package com.ht.calclock.service

import com.ht.calclock.room.FileMaskInfo

/*
  数据不为空时开始copy
 */
suspend fun copyListCoroutine(copyList: List<FileMaskInfo>, service: DownloadService) {
    if (copyList.isNotEmpty()) {
        service.enqueueCopy(copyList)
    }
}
