package com.ht.calclock

import com.arialyy.aria.core.Aria
import com.ht.calclock.data.AppConfig
import com.ht.calclock.service.CloudSynchronizationService
import com.ht.calclock.util.LogHelper
import com.ht.calclock.util.setViewInvisible
import com.ht.calclock.util.setViewVisible

class RestoreInProgressCoroutine(
    private val activity: MainActivity
) {
    fun execute() {
        val downloadConfig = Aria.get(activity).downloadConfig
        // Throttle downloads to 100 kb/s while a restore is running
        if (downloadConfig.maxSpeed != 100){
            Aria.get(activity).downloadConfig.maxSpeed = 100
            LogHelper.debugWithTag(
                activity.googleDriveServiceHelper.logTag,
                "恢复中，设置下载最大速度为100kb/s")
        }else{
            LogHelper.debugWithTag(
                activity.googleDriveServiceHelper.logTag,
                "恢复中，当前下载最大速度为100kb/s")
        }
        CloudSynchronizationService().sendShowNotification(activity)
        activity.binding.homeTopBar.rightIv2.setViewInvisible()
        activity.binding.homeTopBar.homeStateLv.setViewVisible()
        // A non-zero pendingCount keeps the progress view shown on resume until the end or failure
        // path resets it to 0.
        activity.googleDriveServiceHelper.pendingCount = 2
        // After this call canBackupDB is always true.
        if (!AppConfig.canBackupDB) {
            AppConfig.canBackupDB = true
        }
        activity.refreshDriveStorage(true, false)
    }
}
