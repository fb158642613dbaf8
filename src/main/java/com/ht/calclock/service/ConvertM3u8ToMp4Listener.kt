/*
 * Receives callbacks from the m3u8-to-mp4 transform and moves the shared FileMaskInfo through its
 * states: 9 with a progress value while converting, 10 on failure and 1 on success. On failure it
 * stores status 10, refreshes the service notification, tracks an error event and posts
 * ConversionFailEvent. On success it points originalPath at the mp4 and fills in a missing mime
 * type. It then hands off to DownloadService.convertMp4 with a TransformFinishedCallback that
 * still holds the m3u8 path.
 */
package com.ht.calclock.service

import org.greenrobot.eventbus.EventBus
import analytics.EventHelper
import com.ht.calclock.room.FileMaskInfo
import com.ht.calclock.room.appDb
import com.ht.calclock.util.LogHelper
import com.ht.calclock.util.MimeTypeHelper
import com.jeffmony.m3u8library.listener.IVideoTransformListener
import java.io.File
import com.ht.calclock.events.ConversionFailEvent
import com.ht.calclock.events.ConversionProgressEvent

class ConvertM3u8ToMp4Listener(
    private val service: DownloadService,
    private val info: FileMaskInfo,
    private val mp4Path: String,
    private val originalPath: String,
) : IVideoTransformListener {
    override fun onTransformFailed(e: Exception?) {
        LogHelper.error(service.TAG, "onTransformFailed:转换失败${e?.message}")
        info.downloadStatus = 10
        appDb.fileDao.updateImageOneStatus(
            info.id ?: 0L,
            10,
            System.currentTimeMillis()
        )
        service.refreshNotification()
        EventHelper.track(
            "downloader_task_err",
            mapOf(
                "type" to "m3u8_mp4",
                "form_pg" to info.websiteLinks.toString()
            )
        )
        EventBus.getDefault().post(ConversionFailEvent(info))
    }

    override fun onTransformFinished() {
        LogHelper.debug(service.TAG, "onTransformFinished:转换成功")
        info.downloadStatus = 1
        // The converted file is the one that is probed and moved from here on.
        info.originalPath = mp4Path
        // The mime type is only filled in when empty. Because originalPath was just set to
        // mp4Path, the mp4 path is probed unless it is empty; in that case a name is built from
        // currentDir and fileName.
        if (info.mimeType.isNullOrEmpty()) {
            val path = if (info.originalPath.isNullOrEmpty()) {
                FileMaskNameBuilder.buildNameWithSuffix(
                    info,
                    StringBuilder().append(info.currentDir).append(File.separator)
                        .append(info.fileName).append(File.separator),
                )
            } else {
                info.originalPath
            }
            info.mimeType = MimeTypeHelper.getMimeType(path) ?: ""
        }
        service.convertMp4(
            info,
            mp4Path,
            TransformFinishedCallback(service, info, originalPath)
        )
    }

    override fun onTransformProgress(progress: Float) {
        LogHelper.debug(service.TAG, "onTransformProgress:转换中")
        // Progress is only posted through EventBus and is not written to the database.
        info.downloadStatus = 9
        info.conversionProgress = progress
        EventBus.getDefault().post(ConversionProgressEvent(info))
    }
}
