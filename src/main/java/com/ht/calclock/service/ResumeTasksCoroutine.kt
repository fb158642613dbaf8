/*
 * Resumes stored downloads off the main thread, then passes the collected lists to
 * resumeDownloadCoroutine on the main thread. Records whose link starts with "/9j" are copied as
 * base64 images. The rest are resumed in Aria by taskId, and those with taskId -1 are set aside in
 * taskIdNullList.
 */
package com.ht.calclock.service

import com.arialyy.aria.core.Aria
import com.arialyy.aria.core.download.m3u8.M3U8VodOption
import com.ht.calclock.room.FileMaskInfo
import com.ht.calclock.util.LogHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun DownloadService.resumeTasksCoroutine(
    videoOrImg: List<FileMaskInfo>?,
    service: DownloadService,
    taskIdNullList: ArrayList<FileMaskInfo>,
    copyList2: ArrayList<FileMaskInfo>,
    downImgList: ArrayList<FileMaskInfo>
) {
    withContext(Dispatchers.IO) {
        videoOrImg?.let {
            // 以 "/9j" 开头的下载链接按 base64 数据处理
            val (base64List, nonBase64List) = it.partition {
                it.downloadLink.startsWith("/9j")
            }
            LogHelper.debugPInfo(
                tag = "IA.DOWNLOAD_RESUME",
                message = "base64:${base64List.size} 非base64:${nonBase64List.size} "
            )
            // Each copy call gets the same endUrl, the link of the last base64 record.
            base64List.forEach {
                service.copyImageTask(
                    d = it,
                    endUrl = base64List.last().downloadLink
                )
            }
            // One option object is built once and shared by every M3U8 task resumed below, with
            // Aria's default conversion turned off.
            val vodOption = M3U8VodOption()
                .setUseDefConvert(false)
                .setBandWidthUrlConverter(M3u8BandWidthUrlConverter())
                .setVodTsUrlConvert(VodTsUrlConverter())

            nonBase64List.forEach {
                // Records with taskId -1 are not resumed here; they are only queued into
                // taskIdNullList for the main-thread step.
                if (it.taskId == -1L) {
                    taskIdNullList.add(it)
                } else {
                    if (it.suffix.contains("m3u8")) {
                        service.handleDownloadTask(
                            it = it,
                            type = 2
                        )
                        Aria.download(this)
                            .load(it.taskId)//任务id
                            .m3u8VodOption(vodOption)
                            .ignoreCheckPermissions()//取消权限检测
                            .resume()
                    } else {
                        Aria.download(this)
                            .load(it.taskId)//任务id
                            .ignoreCheckPermissions()//取消权限检测
                            .resume()
                    }
                }
            }
        }
        // This runs even when videoOrImg is null, so the main-thread step still receives copyList2
        // and downImgList.
        withContext(Dispatchers.Main) {
            resumeDownloadCoroutine(copyList2, service, taskIdNullList, downImgList)
        }
    }
}
