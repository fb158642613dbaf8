/*
 * Reads the file records returned by the DAO's incomplete-quantity query when
 * AppConfig.canBackupDB is set, and sets the status of each one other than 0 or 7 to 2.
 */
package com.ht.calclock

import com.ht.calclock.data.AppConfig
import com.ht.calclock.room.appDb
import com.ht.calclock.util.LogHelper

fun resetIncompleteDownloads() {
    if (AppConfig.canBackupDB) {
        val incompleteImageList =
            appDb.fileDao.searchIncompleteQuantityList()
        for (file in incompleteImageList) {
            LogHelper.debug("downloadStatus,$file")
            if (file.downloadStatus != 0 && file.downloadStatus != 7) {
                file.downloadStatus = 2
                // The status is set both on the loaded object and in the database, stamped with
                // the current time; a null id is sent as 0.
                appDb.fileDao.updateImageOneStatus(
                    file.id ?: 0,
                    2,
                    System.currentTimeMillis()
                )
            }
        }
    }
}
