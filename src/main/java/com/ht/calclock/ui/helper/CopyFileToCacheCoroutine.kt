/*
 * Gets a copy of a file into the nomedia folder and appends it to fileList. A copy already there
 * under fileName plus suffix is reused without copying. Otherwise currentPath is copied under that
 * name. If the list is still empty afterwards, the copy is retried under a random 8-character
 * name.
 */
package com.ht.calclock.ui.helper

import app.config.AppConfig3
import com.ht.calclock.room.FileMaskInfo
import com.ht.calclock.service.FileMaskNameBuilder
import com.ht.calclock.util.FileUtil
import com.ht.calclock.util.TimeZoneHelper
import java.io.File

/**
 * 复制文件，结果加入 fileList
 */
internal fun copyFileToCache(
    data: FileMaskInfo,
    fileList: MutableList<File>
) {
    val path = AppConfig3.nomediaPath + File.separator + data.fileName
    // The full name is built twice from the same path, once to test for the file and once to add
    // it.
    if (File(FileMaskNameBuilder.buildNameWithSuffix(data, StringBuilder(path))).exists()) {
        val f = File(FileMaskNameBuilder.buildNameWithSuffix(data, StringBuilder(path)))
        fileList.add(f)
    } else {
        val file = File(data.currentPath)
        val tempFile = FileUtil.copyFile(
            file,
            AppConfig3.nomediaPath,
            FileMaskNameBuilder.buildNameWithSuffix(
                data,
                StringBuilder(data.fileName)
            ),
            true
        )
        tempFile?.let { f -> fileList.add(f) }
        // The retry depends on the list being empty, so it is skipped when the caller passed a
        // non-empty list, even if the first copy failed.
        if (fileList.isEmpty()) {
            val file1 = File(data.currentPath)
            val tempFile1 = FileUtil.copyFile(
                file1, AppConfig3.nomediaPath,
                FileMaskNameBuilder.buildNameWithSuffix(data, StringBuilder(TimeZoneHelper.randomString(8))),
                true
            )
            tempFile1?.let { f -> fileList.add(f) }
        }
    }
}
