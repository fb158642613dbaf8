/*
 * Picks one path for the callback when constructed: the recorded loose file if one is set,
 * otherwise the first scanned file, then the first listed path, else an empty string.
 */
package com.ht.calclock.ui.helper

import java.io.File
import kotlin.jvm.internal.Ref

private class DeleteJudgePathSelector(
    val unexpectedFile: Ref.ObjectRef<File?>,
    val callback: (String) -> Unit,
    val allFileList: List<File>,
    val pathList: List<String>,
) {
    init {
        if (unexpectedFile.element != null) {
            callback(unexpectedFile.element!!.absolutePath?:"")
        } else {
            // Scanned files come before pathList here.
            val fileListAndPathListNames = allFileList.map { it.absolutePath } + pathList
            if (fileListAndPathListNames.isNotEmpty()) {
                callback(fileListAndPathListNames.first() ?: "")
            } else {
                callback("")
            }
        }
    }
}
