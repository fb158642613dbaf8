/*
 * Fills a null or empty originalPath with originalDir, the separator and fileName, then saves the
 * record through fileDao; a path that is already set is left as it is.
 */
package com.ht.calclock.service

import java.io.File

import kotlinx.coroutines.CoroutineScope

import com.ht.calclock.room.FileMaskInfo
import com.ht.calclock.room.appDb

/**
 * 修复原始路径为空的记录。
 */
class UpdateOriginalPathCoroutine(
    private val info: FileMaskInfo
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        if (info.originalPath.isNullOrEmpty()) {
            info.originalPath = info.originalDir + File.separator + info.fileName
            appDb.fileDao.update(info)
        }
    }
}
