/*
 * Records a failed image copy by resetting the item to status 0, stamping its completion time and
 * writing status 0 to the database.
 */
package com.ht.calclock.service

import com.ht.calclock.room.FileMaskInfo
import com.ht.calclock.room.appDb

class CopyImageFailJob(private val data: FileMaskInfo) {
    fun run() {
        data.downloadStatus = 0
        data.completionTimestamp =
            System.currentTimeMillis()
        appDb.fileDao.updateImageOneStatus(
            data.id ?: 0,
            0,
            System.currentTimeMillis()
        )
    }
}
