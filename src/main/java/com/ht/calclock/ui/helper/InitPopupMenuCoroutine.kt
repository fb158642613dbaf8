/*
 * Checks a folder before deletion: an unexpected file, or any path on disk that is missing from
 * pathList, shows the blocked dialog and stops. Otherwise it opens a FolderDeleteErrorDialog wired
 * to a RecycleBinDeleteAction.
 */
package com.ht.calclock.ui.helper

import com.ht.calclock.data.FolderData
import com.ht.calclock.room.FileMaskInfo
import com.ht.calclock.ui.dialog.FolderDeleteErrorDialog
import java.io.File
import kotlin.jvm.internal.Ref

fun AllFolderHelper.initPopupMenuCoroutine(
    unexpectedFile: Ref.ObjectRef<File?>,
    allFileList: MutableList<File>,
    pathList: MutableList<String>,
    folderData: FolderData,
    recycleBinItems: List<FileMaskInfo>
) {
    if (unexpectedFile.element != null) {
        /*提示文件夹出现出现不明文件，操作停止*/
        blockedDialog.show()
        return
    }
    // Keeps only the paths that pathList lacks, so disk files a and b with pathList [a] leave [b],
    // and that blocks.
    val diffPath = allFileList.map {
        it.absolutePath
    }.minus(pathList)
    if (diffPath.isNotEmpty()) {
        /*文件不匹配*/
        blockedDialog.show()
        return
    }
    //开始删除的流程
    FolderDeleteErrorDialog(
        context,
        2,
        RecycleBinDeleteAction(folderData, recycleBinItems, this)
    ).show()
}
