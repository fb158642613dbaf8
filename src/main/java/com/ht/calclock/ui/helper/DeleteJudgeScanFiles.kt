/*
 * Scans a folder one level deep when constructed, adding every direct file and each subfolder's
 * entries to allFileList, while unexpectedFile ends up holding the last direct file listed.
 */
package com.ht.calclock.ui.helper

import com.ht.calclock.data.FolderData
import java.io.File
import kotlin.jvm.internal.Ref

private class DeleteJudgeScanFiles(
    val folderData: FolderData,
    val allFileList: MutableList<File>,
    val unexpectedFile: Ref.ObjectRef<File?>,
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
