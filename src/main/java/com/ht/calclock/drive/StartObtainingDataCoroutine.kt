/*
 * Announces that Drive folder data has been fetched. A refresh-only run posts SyncCheckEvent(0)
 * and stops there. A real run records a cloud_sync_check event tagged restore or backup and manual
 * or auto, then posts DriveObtainDataEvent so subscribers can carry on with the operation.
 */
package com.ht.calclock.drive

import org.greenrobot.eventbus.EventBus
import analytics.EventHelper
import com.ht.calclock.util.LogHelper
import com.ht.calclock.events.DriveObtainDataEvent
import com.ht.calclock.events.SyncCheckEvent

suspend fun GoogleDriveServiceHelper.onDriveDataObtained(
    isRefreshOnly: Boolean,
    operationType: Int,
    isManual: Boolean
) {
    LogHelper.d(logTag, "checkSync,startObtainingData 获取drive子文件数据成功 当前状态:" + syncState)
    if (isRefreshOnly) {
        EventBus.getDefault().post(SyncCheckEvent(0))
    } else {
        // operation type 2 = restore
        if (operationType == 2) {
            EventHelper.trackEvent(
                "cloud_sync_check",
                mapOf(Pair("type", "to_restore"), Pair("start", if (isManual) "manual" else "auto"))
            )
        } else {
            // Every type other than 2, including a check, is tagged to_backup.
            EventHelper.trackEvent(
                "cloud_sync_check",
                mapOf(Pair("type", "to_backup"), Pair("start", if (isManual) "manual" else "auto"))
            )
        }
        EventBus.getDefault().post(DriveObtainDataEvent(operationType, isManual))
    }
}
