package com.ht.calclock

import com.arialyy.aria.core.Aria
import com.ht.calclock.data.AppConfig
import com.ht.calclock.service.CloudSynchronizationService
import com.ht.calclock.util.LogHelper
import com.ht.calclock.util.setViewGone
import com.ht.calclock.util.setViewVisible

class FailedRestoreUiCoroutine(
    private val failureType: Int,
    private val activity: MainActivity
) {
    fun execute() {
        // A failureType of 1 leaves the last task type as it was; every other value resets it to
        // "check".
        if (failureType != 1) {
            activity.setLastTaskType("check")
        }
        val downloadConfig = Aria.get(activity).downloadConfig
        // 100 means the download speed was throttled while restoring; 0 lifts the limit
        if (downloadConfig.maxSpeed == 100){
            Aria.get(activity).downloadConfig.maxSpeed = 0
            LogHelper.debugWithTag(
                activity.googleDriveServiceHelper.logTag,
                "恢复异常，设置下载最大速度为不限制")
        }else{
            LogHelper.debugWithTag(
                activity.googleDriveServiceHelper.logTag,
                "恢复异常，当前下载最大速度为不限制")
        }
        CloudSynchronizationService().sendCloseNotification(activity)
        activity.googleDriveServiceHelper.phase = 0
        activity.googleDriveServiceHelper.stateVersion = 0
        activity.binding.homeTopBar.rightIv2.setViewVisible()
        // Equal sizes count as full, so both being zero also shows the fail icon.
        if(AppConfig.gdTotalSize <= AppConfig.gdUsedSize){
            activity.binding.homeTopBar.rightIv2.setImageResource(R.drawable.ic_home_top_drive_fail)
        }else{
            activity.binding.homeTopBar.rightIv2.setImageResource(R.drawable.ic_home_top_drive_login)
        }
        activity.binding.homeTopBar.homeStateLv.setViewGone()
        // A pendingCount of 0 makes ResumeRefreshLambda show the drive icon instead of the progress
        // view.
        activity.googleDriveServiceHelper.pendingCount = 0
        activity.googleDriveServiceHelper.pendingCount = 2
        activity.refreshDriveStorage(needDLg = false, needINo = false)
        // After teardown, fetching starts again from 0.
        activity.googleDriveServiceHelper.startObtainingData(0,false, true)
    }
}
