package com.ht.calclock.ui.cloudbackup

import com.drake.net.utils.withMain
import com.ht.calclock.util.LogHelper
import com.ht.calclock.events.DriveObtainDataEvent

/**
 * Logs the sync state, runs the check, then logs the backup and delete list sizes.
 */
suspend fun CloudBackupActivity.driveObtainDataEventCoroutine(event: DriveObtainDataEvent) {
    LogHelper.debug("checkSync,DriveObtainDataEvent 开始")
    val driveHelper = CloudBackupActivity.getDriveHelperOf(this)
    LogHelper.debug(
        "checkSync,DriveObtainDataEvent 获取drive数据状态 " + CloudBackupActivity.getDriveHelperOf(
            this
        ).syncState
    )
    withMain {
        driveSyncCheckCoroutine(event)
    }
    // These sizes are read after the withMain call returns.
    LogHelper.debug(
        "checkSync,DriveObtainDataEvent 完成 dataToBeSynchronizedList," + driveHelper.toBackupList.size + " sizeLimitList," +
                driveHelper.toDeleteList.size
    )
}
