/*
 * Builds a note's folder path under AppConfig3.notesPath, creating the folder on demand. It
 * exposes that path and a one-character marker through an object, for callers that want named
 * members.
 */
package com.ht.calclock.util

import app.config.AppConfig3
import com.ht.calclock.room.FileMaskInfo
import java.io.File

val marker = "\u2ff3"

/**
 * 返回可用的文件夹地址
 * 文件夹不存在或不是一个文件夹时创建它；路径为空或创建失败时返回空字符串
 */
fun FileMaskInfo.getOrCreateFolderPath(): String {
    if (currentPath.isBlank()) {
        return ""
    }
    val folderPath = AppConfig3.notesPath + File.separator + currentPath
    File(folderPath).apply {
        // If a plain file already sits at the path, mkdirs fails and the function returns an empty
        // string.
        if (!exists() || !isDirectory) {
            val suc = mkdirs()
            LogHelper.debug("create folder. result: $suc / $folderPath")
            if (!suc)
                return ""
        }
    }
    return folderPath
}

/** The marker and the note folder as callers reach them: FileMaskPaths.MARKER, FileMaskPaths.getOrCreateFolderPath(note). */
object FileMaskPaths {
    @JvmField
    val marker = com.ht.calclock.util.marker
    val MARKER = marker

    fun getMarker() = marker
    fun getSpecialMarker() = marker
    fun titleMarker() = marker

    fun getOrCreateFolderPath(note: FileMaskInfo) = note.getOrCreateFolderPath()
    fun mediaPathOf(note: FileMaskInfo) = note.getOrCreateFolderPath()
}
