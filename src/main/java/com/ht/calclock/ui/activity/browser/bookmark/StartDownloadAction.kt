/*
 * Starts or continues the download of one FileMaskInfo through DownloadService. It picks the call
 * by checking, in order, for a copied image, a negative taskId and downloadStatus 12, and
 * otherwise resumes the download.
 */
package com.ht.calclock.ui.activity.browser.bookmark

import android.os.Bundle
import com.ht.calclock.data.BigBinderFile
import com.ht.calclock.importfile.ImportType
import com.ht.calclock.room.FileMaskInfo
import com.ht.calclock.service.DownloadService
import java.io.File

/** 处理下载任务 */
class StartDownloadAction(
    private val info: FileMaskInfo,
    private val activity: DownloadManagementActivity
) : () -> Unit {

    override fun invoke() {
        when {
            // This case is checked first, so a copied image takes this path even when its taskId
            // is negative.
            info.fileType == ImportType.IMAGE && info.isCopy -> {
                val bundle = Bundle().apply {
                    putBinder("data", BigBinderFile(arrayListOf(info)))
                }

                // The image is downloaded only when the status is 0 and the cached file is absent;
                // otherwise it is imported.
                if (info.downloadStatus == 0 && !File(info.cacheUrl).exists()) {
                    DownloadService.startImageDownload(activity, bundle)
                } else {
                    DownloadService.startImageImport(activity, bundle, true)
                }
            }

            info.taskId < 0 -> {
                DownloadService.addDownloadTasks(activity, arrayListOf(info))
            }

            info.downloadStatus == 12 -> {
                DownloadService.restartDownload(activity, info)
            }

            else -> {
                DownloadService.resumeDownload(activity, info, false)
            }
        }
    }
}
