/*
 * For each FileMaskInfo in datas, appends to the caller's fileList a File under
 * AppConfig3.nomediaPath named fileName plus suffix. An existing file with that name is reused
 * without copying. Otherwise currentPath is copied there, and if that copy returns null, a second
 * copy is tried under a random eight-character name with the same suffix.
 */
package com.ht.calclock.ui.helper

import com.ht.calclock.room.FileMaskInfo
import com.ht.calclock.util.FileUtil
import com.ht.calclock.util.TimeZoneHelper
import app.config.AppConfig3
import java.io.File

class ShareCopyFileTask(
    private val datas: Array<FileMaskInfo>,
    private val fileList: MutableList<File>,
) {
    fun execute() {
        datas.forEach {
            val path =
                AppConfig3.nomediaPath + File.separator + it.fileName + it.suffix
            if (File(path).exists()) {
                val pathFile =
                    File(
                        AppConfig3.nomediaPath + File.separator + it.fileName + it.suffix,
                    )
                fileList.add(pathFile)
            } else {
                // Comparing the list size afterwards shows whether the first copy produced a file;
                // if both copies return null, the entry is left out of fileList.
                val sizeBefore = fileList.size
                FileUtil
                    .copyFile(
                        File(it.currentPath),
                        AppConfig3.nomediaPath,
                        it.fileName + it.suffix,
                        true,
                    )?.let { file -> fileList.add(file) }
                if (fileList.size == sizeBefore) {
                    FileUtil
                        .copyFile(
                            File(it.currentPath),
                            AppConfig3.nomediaPath,
                            TimeZoneHelper.randomString(8) + it.suffix,
                            true,
                        )?.let { file -> fileList.add(file) }
                }
            }
        }
    }
}
