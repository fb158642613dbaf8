/*
 * Plain holder for a folder's name, path, File, import type, optional mask record, item count and
 * settable creation time.
 */
package com.ht.calclock.data

import com.ht.calclock.importfile.ImportType
import com.ht.calclock.room.FileMaskInfo
import java.io.File

class FolderData(
    val folderName: String,
    val folderPath: String,
    val file: File,
    val actionType: ImportType,
    val data: FileMaskInfo?,
    val size: Int = 0
) {
    var createTime: Long = 0L
}
