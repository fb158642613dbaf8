/*
 * Collects a folder's direct files and its subfolders' entries into allFileList when constructed;
 * the non-null unexpectedFile is overwritten with each direct file, so it keeps the last.
 */
package com.ht.calclock.ui.helper

import com.ht.calclock.data.FolderData
import java.io.File
import kotlin.jvm.internal.Ref

private class InitPopupMenuScanFiles(
    val folderData: FolderData,
    val allFileList: MutableList<File>,
    val unexpectedFile: Ref.ObjectRef<File>,
) {
    init {
        folderData.file.listFiles()!!.forEach {
            if (it.isFile) {
                allFileList.add(it)
                unexpectedFile.element = it
            } else {
                it.listFiles()!!.forEach { itt -> allFileList.add(itt) }
            }
        }
    }
}
