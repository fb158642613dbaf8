/*
 * Records a finished image copy. One timestamp is used for both the in-memory completion time and
 * the database update, so the two always match.
 */
package com.ht.calclock.service

import com.ht.calclock.room.FileMaskInfo
import com.ht.calclock.room.appDb

class CopyImageSuccessJob(private val data: FileMaskInfo) {
    fun run() {
        val completionTimestamp = System.currentTimeMillis()
        data.downloadStatus = 1
        data.completionTimestamp = completionTimestamp
        appDb.fileDao.updateImageOneStatusAndComplete(
            data.id ?: 0, 1, completionTimestamp
        )
    }
}
