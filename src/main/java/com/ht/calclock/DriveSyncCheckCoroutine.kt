package com.ht.calclock

import analytics.EventHelper
import com.drake.net.utils.withMain
import com.arialyy.aria.util.NetUtils
import com.ht.calclock.data.AppConfig
import com.ht.calclock.util.LogHelper
import com.ht.calclock.events.DriveObtainDataEvent

/**
 * Acts only when syncState is 2. A taskId of 2 takes the restore path; any other taskId takes the
 * backup path, which AppConfig.isAutomaticSync splits in two.
 */
private suspend fun MainActivity.driveSyncCheck(event: DriveObtainDataEvent) {
    LogHelper.debug(
        "_GoogleDriveHelper,checkSync,Main，DriveObtainDataEvent 获取drive数据状态 " + googleDriveServiceHelper.syncState
    )
    if (googleDriveServiceHelper.syncState == 2) {
        LogHelper.debug("_GoogleDriveHelper,checkSync,Main, 通知数据：$event")
        if (event.taskId == 2) {
            LogHelper.debug("_GoogleDriveHelper,checkSync,Main, 恢复任务开始")
            // When signed out, nothing is tracked and no restore task starts.
            if (googleDriveServiceHelper.isSignedIn) {
                if (googleDriveServiceHelper.toRestoreList.isNotEmpty()) {
                    // Only the tracked type depends on toRestoreList; CloudSyncNotifyTask starts
                    // even when that list is empty.
                    EventHelper.trackEvent(
                        "cloud_sync_check_result",
                        mapOf("type" to "restore_require")
                    )
                } else {
                    EventHelper.trackEvent(
                        "cloud_sync_check_result",
                        mapOf("type" to "restore_no")
                    )
                }

                // 恢复任务开始
                withMain(CloudSyncNotifyTask(this))
            }
        } else if (AppConfig.isAutomaticSync) {
            val listValue = googleDriveServiceHelper.toBackupList
            if (listValue.isNotEmpty()) {
                // needOpenUi skips the Wi-Fi-only check and starts the silent task, not the retry
                // task.
                if (event.needOpenUi) {
                    LogHelper.debug("_GoogleDriveHelper,checkSync,Main,自动同步 待备份列表不为空 自动开始备份任务")
                    if (googleDriveServiceHelper.isSignedIn) {
                        withMain(SilentCloudSyncTask(this))
                    }
                } else if (AppConfig.isSyncOnlyWiFi && !NetUtils.isWifi(this@driveSyncCheck)) {
                    // Backup is skipped here and no event is tracked.
                    LogHelper.debug("_GoogleDriveHelper,checkSync,Main,自动同步 待备份列表不为空 仅wifi 且是移动网络")
                    // 仅wifi 且是移动网络 什么也不做
                } else {
                    LogHelper.debug("_GoogleDriveHelper,checkSync,Main,自动同步 待备份列表不为空 自动开始备份任务")
                    if (googleDriveServiceHelper.isSignedIn) {
                        withMain(SilentCloudSyncRetryTask(this))
                    }
                }
            } else {
                // Order matters: empty localFiles is checked before toDeleteList, so undo_zero
                // wins even when toDeleteList has entries.
                if (googleDriveServiceHelper.localFiles.isEmpty()) {
                    EventHelper.trackEvent(
                        "cloud_sync_backup_result",
                        mapOf("type" to "undo_zero")
                    )

                    if (googleDriveServiceHelper.toRestoreList.isNotEmpty()) {
                        LogHelper.debug("_GoogleDriveHelper,checkSync,Main,自动同步 待备份列表为空 待恢复列表不为空 本地没有数据 显示可待恢复")

                    } else {
                        LogHelper.debug("_GoogleDriveHelper,checkSync,Main,自动同步 待备份列表为空 本地数据 云端数据都为空 显示没有本地文件，不显示副标题")
                    }
                }
                else if (googleDriveServiceHelper.toDeleteList?.isNotEmpty() == true) {
                    // toDeleteList may be null; null counts as empty and falls through to
                    // undo_no_files.
                    EventHelper.trackEvent(
                        "cloud_sync_backup_result",
                        mapOf("type" to "undo_no_match")
                    )

                    LogHelper.debug("_GoogleDriveHelper,checkSync,Main,自动同步 待备份列表为空 限制列表不为空 本地有数据 显示未匹配")

                } else {
                    EventHelper.trackEvent(
                        "cloud_sync_backup_result",
                        mapOf("type" to "undo_no_files")
                    )

                    // Zero means no sync time is recorded; only the log differs, and the tracked
                    // event is the same.
                    if (AppConfig.gdLastSyncTime == 0L) {
                        LogHelper.debug("_GoogleDriveHelper,checkSync,Main,自动同步 待备份列表为空 限制列表为空 本地有数据 没有上次同步时间 显示备份成功 没有可备份文件")
                    } else {
                        LogHelper.debug("_GoogleDriveHelper,checkSync,Main,自动同步 待备份列表为空 限制列表为空 本地有数据 有上次同步时间 显示上次同步时间")
                    }
                }
            }
        } else {
            // A manual tap starts the forced task whatever toBackupList holds and skips the
            // storage check; only an empty localFiles stops it.
            if (event.needOpenUi) {
                if (googleDriveServiceHelper.localFiles.isEmpty()) {
                    EventHelper.trackEvent(
                        "cloud_sync_backup_result",
                        mapOf("type" to "undo_zero")
                    )

                    LogHelper.debug("_GoogleDriveHelper,checkSync,Main,未开启自动同步 手动点击备份，待备份列表为空 本地没有数据 待恢复列表为空 显示没有本地文件 不显示副标题")
                } else {
                    LogHelper.debug("_GoogleDriveHelper,checkSync,Main,未开启自动同步 手动点击备份，手动任务开始")
                    withMain(ForcedCloudSyncTask(this))
                }
            } else if (AppConfig.gdTotalSize > AppConfig.gdUsedSize) {
                // Reached only when gdTotalSize exceeds gdUsedSize; equal sizes fall through to
                // the space-full branch.
                if (googleDriveServiceHelper.toBackupList.isNotEmpty()) {
                    EventHelper.trackEvent(
                        "cloud_sync_backup_result",
                        mapOf("type" to "undo_auto_off")
                    )
                    if (AppConfig.gdLastSyncTime == 0L) {
                        LogHelper.debug("_GoogleDriveHelper,checkSync,Main,未开启自动同步 未手动点击备份，待备份列表不为空 本地没有同步时间 显示未开启自动同步")
                    } else {
                        LogHelper.debug("_GoogleDriveHelper,checkSync,Main,未开启自动同步 未手动点击备份，待备份列表不为空 本地有同步时间 显示同步时间")
                    }
                } else {
                    // Same order as the automatic branch: empty localFiles first, then
                    // toDeleteList, then undo_no_files.
                    if (googleDriveServiceHelper.localFiles.isEmpty()) {
                        EventHelper.trackEvent(
                            "cloud_sync_backup_result",
                            mapOf("type" to "undo_zero")
                        )
                        if (googleDriveServiceHelper.toRestoreList.isNotEmpty()) {
                            LogHelper.debug("_GoogleDriveHelper,checkSync,Main,未开启自动同步 未手动点击备份，待备份列表为空 本地没有数据 待恢复列表不为空 显示可待恢复")

                        } else {
                            LogHelper.debug("_GoogleDriveHelper,checkSync,Main,未开启自动同步 未手动点击备份，待备份列表为空 本地没有数据 待恢复列表为空 显示没有本地文件 不显示副标题")
                        }
                    } else {
                        if (googleDriveServiceHelper.toDeleteList?.isNotEmpty() == true) {
                            EventHelper.trackEvent(
                                "cloud_sync_backup_result",
                                mapOf("type" to "undo_no_match")
                            )

                            LogHelper.debug("_GoogleDriveHelper,checkSync,Main,未开启自动同步 未手动点击备份，待备份列表为空 本地有数据 限制列表不为空 显示未匹配")

                        } else {
                            EventHelper.trackEvent(
                                "cloud_sync_backup_result",
                                mapOf("type" to "undo_no_files")
                            )

                            if (AppConfig.gdLastSyncTime == 0L) {
                                LogHelper.debug("_GoogleDriveHelper,checkSync,Main,未开启自动同步 未手动点击备份，待备份列表为空 本地没有同步时间 显示未开启自动同步")
                            } else {
                                LogHelper.debug("_GoogleDriveHelper,checkSync,Main,未开启自动同步 未手动点击备份，待备份列表为空 本地有同步时间 显示上次同步时间")
                            }
                        }
                    }
                }
            } else {
                // Reached only with automatic sync off and no UI request, when used size is at or
                // above total, e.g. 15 of 15.
                withMain(DriveSpaceFullUiTask(this))
                LogHelper.debug("_GoogleDriveHelper,checkSync,Main,云端满了")
            }
        }
    }
}
