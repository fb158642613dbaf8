/*
 * Deletes the database records stored under each direct child's path, then removes the folder from
 * disk if it still exists.
 */
package com.ht.calclock.ui.helper

import com.ht.calclock.room.FileMaskInfo
import com.ht.calclock.room.appDb
import com.ht.calclock.util.FileUtil

import java.io.File

fun folderRecycleCoroutine(dirPath: String) {
    val parentDir = File(dirPath)
    // listFiles returns null when the path is not a directory or cannot be read, so no records are
    // deleted.
    val files = File(dirPath).listFiles()?.toList()
    val childList = mutableListOf<List<FileMaskInfo>>()
    files?.forEach {
        val fileList = appDb.getFileDao().queryDataByCurrentPath(it.absolutePath)
        fileList?.let { childList.add(fileList) }
    }
    childList.forEach { appDb.getFileDao().deleteFiles(it) }
    if (parentDir.exists()) FileUtil.deleteFile(parentDir)
}
