/*
 * Restarts three kinds of pending work on the service: queued copies, downloads whose task id is
 * absent, and image downloads. Each runs only when its list has entries.
 */
package com.ht.calclock.service

import android.os.Bundle
import com.ht.calclock.data.BigBinderFile
import com.ht.calclock.room.FileMaskInfo
import com.ht.calclock.util.LogHelper

//续传
suspend fun resumeDownloadCoroutine(copyList: ArrayList<FileMaskInfo>, service: DownloadService,taskIdNullList: ArrayList<FileMaskInfo>,downImgList: ArrayList<FileMaskInfo>) {

    LogHelper.debugWithTag("IA.DOWNLOAD_RESUME", "继续copy")
    if (copyList.isNotEmpty()) {
        // Copies into a new list so that the queue does not share the caller's ArrayList.
        service.enqueueCopy(copyList.toList().toMutableList())
    }
    if (taskIdNullList.isNotEmpty()) {
        LogHelper.debugWithTag("IA.DOWNLOAD_RESUME", "taskId为空去下载 ${taskIdNullList.size}")
        DownloadService.startDownload(service, taskIdNullList)
    }
    if (downImgList.isNotEmpty()) {
        LogHelper.debugWithTag("IA.DOWNLOAD_RESUME", "downImgList去下载 ${downImgList.size}")

        val bundle = Bundle()
        // The images are wrapped as a BigBinderFile binder under the key data, the same form the
        // intent actions read back.
        bundle.putBinder("data", BigBinderFile(downImgList))
        DownloadService.startImageDownloadAgain(service, bundle)
    }
}
