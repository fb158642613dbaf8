/*
 * Copies a downloaded file from its cache path into the record's current directory under a
 * generated name, then stores the result in the database. First it sets status 3 on the record,
 * both in memory and through fileDao, and refreshes the service notification. It then normalises
 * the suffix, builds the name and copies the stream. On success it fills in paths, time, MIME
 * type, name and MD5, writes them with updateDownloadMove and calls service.onFileMoved; otherwise
 * it logs and calls service.copyImageTask. Both calls take the download link of the first entry of
 * list, so list must not be empty.
 */
package com.ht.calclock.service

import java.io.File

import kotlinx.coroutines.CoroutineScope

import com.ht.calclock.importfile.ImportType
import com.ht.calclock.room.FileMaskInfo
import com.ht.calclock.room.appDb
import com.ht.calclock.util.DesCipher
import com.ht.calclock.util.FileUtil
import com.ht.calclock.util.LogHelper
import com.ht.calclock.util.MimeTypeHelper
import com.ht.calclock.util.TimeZoneHelper

/**
 * 执行缓存到正式目录的文件拷贝。
 */
class CopyTaskCoroutine(
    private val info: FileMaskInfo,
    private val service: DownloadService,
    private val additionalIdentification: String,
    private val list: List<FileMaskInfo>
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        info.downloadStatus = 3
        // A null id is written as 0L, together with the current time.
        appDb.fileDao.updateImageOneStatus(info.id ?: 0L, 3, System.currentTimeMillis())
        service.refreshNotification()
        val source = File(info.cacheUrl)
        // The folder hint depends only on whether the type is IMAGE; every other type gets
        // "/video/".
        info.suffix = TimeZoneHelper.resolveExtension(
            info.suffix,
            if (info.fileType == ImportType.IMAGE) "/photo/" else "/video/"
        )
        // A suffix that already starts with a dot is used as is; otherwise FileMaskNameBuilder
        // builds it from info, starting from a StringBuilder that holds ".".
        val suffixWithDot = if (info.suffix.startsWith(".")) {
            info.suffix
        } else {
            FileMaskNameBuilder.buildNameWithSuffix(info, StringBuilder("."))
        }
        // Each branch joins the current millis, a type marker (_i_, _v_, _a_, _d_, or _u_ for any
        // other type), eight random characters and the dotted suffix. For example, <millis>_i_<8
        // chars>.jpg is passed through DesCipher.decrypt.
        val baseFileName = when (info.fileType) {
            ImportType.IMAGE -> DesCipher.decrypt(
                System.currentTimeMillis().toString() +
                    "_i_" +
                    TimeZoneHelper.randomString(8) +
                    suffixWithDot
            )

            ImportType.VIDEO -> DesCipher.decrypt(
                System.currentTimeMillis().toString() +
                    "_v_" +
                    TimeZoneHelper.randomString(8) +
                    suffixWithDot
            )

            ImportType.AUDIO -> DesCipher.decrypt(
                System.currentTimeMillis().toString() +
                    "_a_" +
                    TimeZoneHelper.randomString(8) +
                    suffixWithDot
            )

            ImportType.DOCUMENT -> DesCipher.decrypt(
                System.currentTimeMillis().toString() +
                    "_d_" +
                    TimeZoneHelper.randomString(8) +
                    suffixWithDot
            )

            else -> DesCipher.decrypt(
                System.currentTimeMillis().toString() +
                    "_u_" +
                    TimeZoneHelper.randomString(8) +
                    suffixWithDot
            )
        }
        // additionalIdentification is appended after the whole name, suffix included.
        val destination = File(
            info.currentDir + File.separator + baseFileName + additionalIdentification
        )
        val success = FileUtil.copyFileStream(
            source,
            File(info.currentDir + File.separator + baseFileName + additionalIdentification)
        )
        // The record is updated only when the copy reports success and the destination file
        // exists.
        if (success && destination.exists()) {
            info.currentPath = destination.absolutePath
            info.originalPath = source.absolutePath
            info.updateTime = System.currentTimeMillis()
            if (info.mimeType.isNullOrEmpty()) {
                info.mimeType = MimeTypeHelper.getMimeType(info.suffix) ?: ""
            }
            // Only the text after the last dot is dropped; a name with no dot stays whole.
            info.fileName = info.fileName.substringBeforeLast(".")
            info.fileMD5 = FileUtil.computeMd5(destination)
            // The value 1 is written with the dotted suffix, and a null id again becomes 0L.
            appDb.fileDao.updateDownloadMove(
                info.id ?: 0L,
                1,
                suffixWithDot,
                info.fileName,
                info.currentPath,
                info.originalPath,
                info.updateTime,
                info.mimeType,
                info.fileMD5
            )
            // If the row read back still has no current path, the whole info object is written
            // with update.
            appDb.fileDao.queryDataById(info.id ?: 0L)?.run {
                if (currentPath.isNullOrEmpty()) {
                    appDb.fileDao.update(info)
                }
            }
            LogHelper.debugWithTag(
                service.TAG,
                StringBuilder("复制成功-:").append(info)
                    .append(" \n 数据库-:")
                    .append(appDb.fileDao.queryDataById(info.id ?: 0L))
                    .toString()
            )
            service.onFileMoved(info, list.first().downloadLink)
        } else {
            LogHelper.debugWithTag(
                service.TAG,
                StringBuilder("复制失败,")
                    .append(source.exists())
                    .append(' ')
                    .append(success)
                    .append(' ')
                    .append(destination.exists())
                    .append(' ')
                    .append(info)
                    .toString()
            )
            service.copyImageTask(info, list.first().downloadLink)
        }
    }
}
