package com.ht.calclock.drive

import Q7.c_2
import analytics.EventHelper
import com.ht.calclock.util.LogHelper
import events.DriveObtainDataEvent
import events.SyncCheckEvent

suspend fun GoogleDriveServiceHelper.onDriveDataObtained(
    isRefreshOnly: Boolean,
    operationType: Int,
    isManual: Boolean
) {
    LogHelper.d(tag, "checkSync,startObtainingData 获取drive子文件数据成功 当前状态:" + syncState)
    // A refresh-only run posts SyncCheckEvent(0) and skips both the analytics and
    // DriveObtainDataEvent.
    if (isRefreshOnly) {
        c_2.f().q(SyncCheckEvent(0))
    } else {
        // operation type 2 = restore
        if (operationType == 2) {
            EventHelper.trackEvent(
                "cloud_sync_check",
                mapOf(Pair("type", "to_restore"), Pair("start", if (isManual) "manual" else "auto"))
            )
        } else {
            EventHelper.trackEvent(
                "cloud_sync_check",
                mapOf(Pair("type", "to_backup"), Pair("start", if (isManual) "manual" else "auto"))
            )
        }
        c_2.f().q(DriveObtainDataEvent(operationType, isManual))
    }
}
