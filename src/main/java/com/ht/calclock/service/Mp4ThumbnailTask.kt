/*
 * Probes a downloaded video with MediaMetadataRetriever, completes its FileMaskInfo record and
 * saves a cover frame. It first sets the record to status 9 in the database and posts a
 * ConvertingEvent. It then reads the first frame, the duration and the MIME type, and adds a
 * suffix to the file on disk when the stored name has none. Finally it writes the thumbnail and
 * persists all updated fields with one updateCoverTwo call. Suffix, duration, cover and MIME type
 * are filled only when they are still empty or zero, and the retriever is released in finally
 * whether probing succeeds or throws.
 */
package com.ht.calclock.service

import android.media.MediaMetadataRetriever
import app.config.AppConfig3
import com.ht.calclock.room.FileMaskInfo
import com.ht.calclock.room.appDb
import com.ht.calclock.util.BrowserHelp
import com.ht.calclock.util.FileUtil
import com.ht.calclock.util.LogHelper
import com.ht.calclock.util.MimeTypeHelper
import com.ht.calclock.events.ConvertingEvent
import org.greenrobot.eventbus.EventBus
import java.io.File

class Mp4ThumbnailTask(
    private val data: FileMaskInfo,
    private val path: String,
    private val service: DownloadService
) {
    operator fun invoke(): Boolean {
        data.downloadStatus = 9
        // 数据库状态更新
        appDb.fileDao.updateImageOneStatus(
            data.id ?: 0L,
            data.downloadStatus,
            System.currentTimeMillis()
        )
        EventBus.getDefault().post(ConvertingEvent(data))
        // 根据mp4视频获取视频信息：时长、封面，以及视频文件后缀
        var source = path
        val retriever = MediaMetadataRetriever()
        try {
        retriever.setDataSource(path)
        val frameAtTime = retriever.frameAtTime
        var time =
            retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
        // A missing, empty or non-positive duration becomes "0", so the later toLong() / 1000
        // gives 0 seconds; a value such as "12345" is kept and later becomes 12.
        if (time == null || time.isEmpty() || time.toInt() <= 0) {
            time = 0.toString()
        }
        var fileSuffix = ""
        var suffix = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE)
        if (suffix != null) {
            LogHelper.d(service.TAG, "fileSuffix=" + suffix)

            // Takes the part after the last slash, so "video/mp4" gives ".mp4" and "video/webm"
            // gives ".webm". A value with no slash falls back to ".mp4".
            suffix = if (suffix.isEmpty() || !suffix.contains("/"))
                ".mp4"
            else "." + suffix.substringAfterLast("/")
            fileSuffix = suffix
        }
        if (fileSuffix == null || fileSuffix!!.isEmpty()) fileSuffix = ".mp4"
        var fName = data.fileName

        // When the stored name has no extension, the file on disk is renamed to carry the suffix.
        // Source then points at the renamed path, so the thumbnail step below reads the new
        // location.
        if (!fName.contains(".")) {
            File(source).renameTo(File(source + fileSuffix))
            source = path + fileSuffix!!
        }
        LogHelper.d(service.TAG, StringBuilder("根据mp4视频文件获取视频信息  hasBitmap:")
            .append(frameAtTime != null).append("   拓展名：").append(fileSuffix)
            .append("   时长=").append(time.toLong() / 1000).toString())
        // 生成视频封面图
        val thumbnailPath = AppConfig3.thumbnailPath
        FileUtil.makeDirectories(thumbnailPath)

        val thumbPairs = BrowserHelp.getInstance()
            .saveBitmapToFile(source, frameAtTime, thumbnailPath, "")
        LogHelper.log(service.TAG, "onTransformFinished:--- " + thumbPairs.first)

        if (data.suffix == null || data.suffix!!.isEmpty()) data.suffix = fileSuffix
        // Duration is stored in seconds: 65000 ms becomes 65.
        if (data.duration == 0L) data.duration = time.toLong() / 1000
        // This is the same no-dot test as the rename above, so the record's fileName and
        // originalPath get the suffix that was added to the file on disk.
        if (!data.fileName.contains(".")) {
            data.fileName += fileSuffix
            data.originalPath += fileSuffix

        }
        if (data.cover == null || data.cover!!.isEmpty()) data.cover = thumbPairs.first

        // The MIME type comes from originalPath. When that is empty, it comes from a name built
        // from currentDir and fileName, and a null result is stored as an empty string.
        if (data.mimeType == null || data.mimeType!!.isEmpty()) {
            data.mimeType = MimeTypeHelper.getMimeType(
                if (data.originalPath == null || data.originalPath!!.isEmpty())
                    FileMaskNameBuilder.buildNameWithSuffix(
                        data,
                        StringBuilder().append(data.currentDir).append(File.separator)
                            .append(data.fileName).append(File.separator)
                    )
                else
                    data.originalPath
            ) ?: ""
        }

        // One write persists every field filled above, keyed by id, with 0 used when id is null.
        appDb.fileDao.updateCoverTwo(
            data.id ?: 0L,
            data.suffix,
            data.duration,
            data.fileName,
            data.originalPath,
            data.cover,
            data.mimeType
        )
        // This is reached only when no step threw; an exception reaches the caller after the
        // retriever is released.
        return true
        } finally {
            // Released only after the frame has been saved, or once probing has failed.
            retriever.release()
        }
    }
}
