/*
 * Builds the backup and delete lists by calling syncCategory in turn for photo, video, audio,
 * docs, other files and notes. Each call pairs one local list with the cloud files whose fileType
 * equals that folder constant. All six calls share the same toBackupList and toDeleteList, so
 * entries from every category gather in those two lists. The returned Boolean comes from
 * reconcileFiles over the full local and cloud sets.
 */
package com.ht.calclock.drive

import com.ht.calclock.data.AppConfig
import app.config.AppConfig3 as DriveConstants

suspend fun GoogleDriveServiceHelper.updateCategoryLists(): Boolean {
    // the root id is read again for every category
    syncCategory(
        rootId = AppConfig.gdFileId,
        folderId = DriveConstants.PHOTO_FOLDER,
        localList = imageFiles,
        cloudList = cloudFiles.filter { it.fileType == DriveConstants.PHOTO_FOLDER },
        toBackupList = toBackupList,
        toDeleteList = toDeleteList
    )

    syncCategory(
        rootId = AppConfig.gdFileId,
        folderId = DriveConstants.VIDEO_FOLDER,
        localList = videoFiles,
        cloudList = cloudFiles.filter { it.fileType == DriveConstants.VIDEO_FOLDER },
        toBackupList = toBackupList,
        toDeleteList = toDeleteList
    )

    syncCategory(
        rootId = AppConfig.gdFileId,
        folderId = DriveConstants.AUDIO_FOLDER,
        localList = audioFiles,
        cloudList = cloudFiles.filter { it.fileType == DriveConstants.AUDIO_FOLDER },
        toBackupList = toBackupList,
        toDeleteList = toDeleteList
    )

    syncCategory(
        rootId = AppConfig.gdFileId,
        folderId = DriveConstants.DOCS_FOLDER,
        localList = documentFiles,
        cloudList = cloudFiles.filter { it.fileType == DriveConstants.DOCS_FOLDER },
        toBackupList = toBackupList,
        toDeleteList = toDeleteList
    )

    syncCategory(
        rootId = AppConfig.gdFileId,
        folderId = DriveConstants.FILE_FOLDER,
        localList = otherFiles,
        cloudList = cloudFiles.filter { it.fileType == DriveConstants.FILE_FOLDER },
        toBackupList = toBackupList,
        toDeleteList = toDeleteList
    )

    syncCategory(
        rootId = AppConfig.gdFileId,
        folderId = DriveConstants.NOTES_FOLDER,
        localList = noteFiles,
        cloudList = cloudFiles.filter { it.fileType == DriveConstants.NOTES_FOLDER },
        toBackupList = toBackupList,
        toDeleteList = toDeleteList
    )
    return reconcileFiles(localFiles, cloudFiles)
}
