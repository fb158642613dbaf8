package com.ht.calclock.ui.cloudbackup

import com.drake.net.utils.withMain
import com.arialyy.aria.util.NetUtils
import com.ht.calclock.data.AppConfig
import com.ht.calclock.data.DriveThreeBean
import com.ht.calclock.dialog.CountTextUpdater
import com.ht.calclock.drive.ListCountFormatter
import com.ht.calclock.util.LogHelper
import app.config.AppConfig3
import com.ht.calclock.events.DriveObtainDataEvent

/**
 * Fills the per-category count labels from the drive data, then picks one status state. Type 2
 * events stop once the counts are shown.
 */
suspend fun CloudBackupActivity.driveSyncCheckCoroutine(event: DriveObtainDataEvent) {
    val driveHelper = CloudBackupActivity.getDriveHelperOf(this)
    // Six passes split cloudFiles by folder type. A file whose type matches none of the six
    // folders is counted in no list.
    val list1 = mutableListOf<DriveThreeBean>()
    driveHelper.cloudFiles.forEach {
        if (it.fileType == AppConfig3.photoFolder) list1.add(it)
    }
    val list2 = mutableListOf<DriveThreeBean>()
    driveHelper.cloudFiles.forEach {
        if (it.fileType == AppConfig3.videoFolder) list2.add(it)
    }
    val list3 = mutableListOf<DriveThreeBean>()
    driveHelper.cloudFiles.forEach {
        if (it.fileType == AppConfig3.audioFolder) list3.add(it)
    }
    val list4 = mutableListOf<DriveThreeBean>()
    driveHelper.cloudFiles.forEach {
        if (it.fileType == AppConfig3.docsFolder) list4.add(it)
    }
    val list5 = mutableListOf<DriveThreeBean>()
    driveHelper.cloudFiles.forEach {
        if (it.fileType == AppConfig3.fileFolder) list5.add(it)
    }
    val list6 = mutableListOf<DriveThreeBean>()
    driveHelper.cloudFiles.forEach {
        if (it.fileType == AppConfig3.notesFolder) list6.add(it)
    }
    CountTextUpdater.updateCount(
        driveHelper.imageFiles,
        StringBuilder().also { ListCountFormatter.appendSizeAndChar(list1, it, '/') },
        binding.tvImageCount
    )
    CountTextUpdater.updateCount(
        driveHelper.videoFiles,
        StringBuilder().also { ListCountFormatter.appendSizeAndChar(list2, it, '/') },
        binding.tvVideoCount
    )
    CountTextUpdater.updateCount(
        driveHelper.audioFiles,
        StringBuilder().also { ListCountFormatter.appendSizeAndChar(list3, it, '/') },
        binding.tvAudioCount
    )
    CountTextUpdater.updateCount(
        driveHelper.documentFiles,
        StringBuilder().also { ListCountFormatter.appendSizeAndChar(list4, it, '/') },
        binding.tvDocumentCount
    )
    CountTextUpdater.updateCount(
        driveHelper.otherFiles,
        StringBuilder().also { ListCountFormatter.appendSizeAndChar(list5, it, '/') },
        binding.tvOtherCount
    )
    // Notes skip CountTextUpdater: the text is the list6 builder followed directly by
    // noteFiles.size.
    binding.tvNoteCount.text = StringBuilder().also { ListCountFormatter.appendSizeAndChar(list6, it, '/') }
        .append(driveHelper.noteFiles.size).toString()
    LogHelper.debug("checkSync,DriveObtainDataEvent 显示完成")
    if (event.type == 2) {
        return
    }
    // Order matters: a non-empty toBackupList is tested first and hides the restore, delete and
    // last-sync states. Under auto sync, pending backups change the state only when Wi-Fi-only is
    // on and the device is off Wi-Fi.
    if (AppConfig.isAutomaticSync) {
        if (driveHelper.toBackupList.isNotEmpty()) {
            if (AppConfig.isSyncOnlyWiFi && !NetUtils.isWifi(this))
                withMain { showBackupFailedState() }
        } else {
            if (driveHelper.localFiles.size == 0) {
                if (driveHelper.toRestoreList.isNotEmpty()) {
                    withMain { showRestoreHintState() }
                } else {
                    withMain { showNoLocalFilesState() }
                }
            } else if (driveHelper.toDeleteList.isNotEmpty()) {
                withMain { noMatchingFilesStateUpdate() }
            } else {
                // A gdLastSyncTime of 0 selects the completed state instead of the last-sync one.
                if (AppConfig.gdLastSyncTime == 0L) {
                    withMain { showSyncCompletedState() }
                } else {
                    withMain { lastSyncStateUpdate() }
                }
            }
        }
    } else {
        // With flag set, only an empty local file list changes the state, and every later check is
        // skipped.
        if (event.flag) {
            if (driveHelper.localFiles.size == 0) {//检查localFiles
                withMain { noLocalFilesStateUpdate() }
            }
            return
        }

        // Tested before the backup lists and returns early, so a full cloud hides every other
        // state. This also holds when both sizes are 0.
        if (AppConfig.gdTotalSize <= AppConfig.gdUsedSize) {
            withMain { cloudFullStateUpdate() }
            return
        }
        if (driveHelper.toBackupList.isNotEmpty()) {
            if (AppConfig.gdLastSyncTime == 0L) {
                withMain { autoSyncOffStateUpdate() }
            } else {
                withMain { lastSyncDisplayUpdate() }
            }
        } else {
            if (driveHelper.localFiles.size == 0) {
                if (driveHelper.toRestoreList.isNotEmpty()) {
                    withMain { noLocalFilesDisplayUpdate() }
                }else{
                    withMain { showNoLocalFilesHiddenSubtitleState() }
                }
            } else if (driveHelper.toDeleteList.isNotEmpty()) {
                withMain { showNoMatchingFilesState() }
            } else {
                if (AppConfig.gdLastSyncTime == 0L) {
                    withMain { showAutoSyncOffState() }
                } else {
                    withMain { showLastSyncDateState() }
                }
            }
        }
    }
}
