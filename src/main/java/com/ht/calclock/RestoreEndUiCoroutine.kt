package com.ht.calclock

import com.arialyy.aria.core.Aria
import com.ht.calclock.data.AppConfig
import com.ht.calclock.service.CloudSynchronizationService
import com.ht.calclock.util.LogHelper
import com.ht.calclock.util.setViewGone
import com.ht.calclock.util.setViewVisible

class RestoreEndUiCoroutine(
    private val activity: MainActivity,
    private val isEmpty: Boolean
) {
    fun execute() {
        LogHelper.debugWithTag(
            activity.googleDriveServiceHelper.logTag,
            "恢复结束，isEmpty,$isEmpty"
        )
        // Unlike the failure path, this always resets the last task type to "check".
        activity.setLastTaskType("check")
        val downloadConfig = Aria.get(activity).downloadConfig
        // 100 means the download speed was throttled while restoring; 0 lifts the limit
        if (downloadConfig.maxSpeed == 100){
            Aria.get(activity).downloadConfig.maxSpeed = 0
            LogHelper.debugWithTag(
                activity.googleDriveServiceHelper.logTag,
                "恢复结束，设置下载最大速度为不限制")
        }else{
            LogHelper.debugWithTag(
                activity.googleDriveServiceHelper.logTag,
                "恢复结束，当前下载最大速度为不限制")
        }
        CloudSynchronizationService().sendCloseNotification(activity)
        activity.googleDriveServiceHelper.phase = 0
        activity.googleDriveServiceHelper.stateVersion = 0
        activity.binding.homeTopBar.rightIv2.setViewVisible()
        // Equal sizes, including both zero, count as full and show the fail icon.
        if(AppConfig.gdTotalSize <= AppConfig.gdUsedSize){
            activity.binding.homeTopBar.rightIv2.setImageResource(R.drawable.ic_home_top_drive_fail)
        }else{
            activity.binding.homeTopBar.rightIv2.setImageResource(R.drawable.ic_home_top_drive_login)
        }
        activity.binding.homeTopBar.homeStateLv.setViewGone()
        // Setting pendingCount back to 0 lets ResumeRefreshLambda show the drive icon again instead
        // of the progress view.
        activity.googleDriveServiceHelper.pendingCount = 0
        activity.googleDriveServiceHelper.pendingCount = 2
        // Same flags as the failure path: needDLg = false, needINo = false.
        activity.refreshDriveStorage(false, false)
        activity.googleDriveServiceHelper.startObtainingData(0, false,true)
    }
}
