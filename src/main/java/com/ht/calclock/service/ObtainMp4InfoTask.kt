/*
 * Reads the duration and first frame of the video at outputPath, saves that frame as a cover
 * thumbnail, and writes cover, duration and size back to the record. The retriever is released
 * right after probing, before the thumbnail is saved.
 */
package com.ht.calclock.service

import android.media.MediaMetadataRetriever
import app.config.AppConfig3
import com.ht.calclock.room.FileMaskInfo
import com.ht.calclock.room.appDb
import com.ht.calclock.util.BrowserHelp
import com.ht.calclock.util.FileUtil
import com.ht.calclock.util.LogHelper
import java.io.File

class ObtainMp4InfoTask (
    private val outputPath:String,
    private val service: DownloadService,
    private val data: FileMaskInfo
) {
    operator fun invoke():Boolean{
        val retriever = MediaMetadataRetriever()
        // The retriever is released even when the file cannot be read.
        val (time, frameAtTime) = try {
            retriever.setDataSource(outputPath)
            val time = (retriever.extractMetadata(
                MediaMetadataRetriever.METADATA_KEY_DURATION
            )?:"").let {
                // Milliseconds are turned into whole seconds, so "90500" gives 90. Missing, empty
                // or non-positive values give 0.
                if (it.isEmpty() || it.toInt() <= 0) {
                    0L
                } else {
                    it.toLong() / 1000
                }
            }
            time to retriever.frameAtTime
        } finally {
            retriever.release()
        }

        LogHelper.d(service.TAG, StringBuilder("根据视频文件获取视频信息 duration:").append(time).append(" hasBitmap:").append(frameAtTime != null).toString())
        // 生成视频封面图
        val thumbnailPath = AppConfig3.thumbnailPath
        FileUtil.makeDirectories(thumbnailPath)
        val thumbPairs = BrowserHelp.getInstance()
            .saveBitmapToFile(outputPath, frameAtTime, thumbnailPath, "")
        LogHelper.log(service.TAG, "onTransformFinished:" + time + " --- " + thumbPairs.first)

        if (data.cover == null || data.cover!!.isEmpty()) data.cover = thumbPairs.first
        // Unlike cover and size, duration is always overwritten with the probed value, which is 0
        // when the file reports none.
        data.duration = time//视频的时间（字段给的duration）
        // Size is filled from the file length only when the record has none.
        if (data.size == 0L) data.size = File(outputPath).length()
        appDb.fileDao.updateCover(
            data.id ?: 0,
            data.size,
            data.cover,
            data.duration
        )
        return true
    }
}
