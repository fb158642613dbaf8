/*
 * Collects every locally stored item per media type, plus recycle-bin items, from the app database
 * and prepares the cloud-backup screen's sync status. Items whose driveMD5 is null or empty are
 * handed, per type, to filterFiles with that type's Drive folder and the activity's localMaskList
 * and driveMaskList. Each type's text view is then filled on the main thread from its full list
 * and its items that have a Drive MD5. Finally, one analytics event is logged for the whole local
 * set.
 */
package com.ht.calclock.ui.cloudbackup

import analytics.EventHelper
import com.drake.net.utils.withMain
import com.ht.calclock.Analytics
import com.ht.calclock.dialog.CountTextUpdater
import com.ht.calclock.drive.ListCountFormatter
import com.ht.calclock.importfile.ImportType
import com.ht.calclock.room.FileMaskInfo
import com.ht.calclock.room.getAppDb
import com.ht.calclock.util.LogHelper
import app.config.AppConfig3 as DriveFolders

/**
 * Suspending extension on the activity. The database reads run in the caller's coroutine context,
 * and the bindings are touched only inside withMain.
 */
suspend fun CloudBackupActivity.LocalDataLoader() {
    val localFileList = mutableListOf<FileMaskInfo>()
    // Each type is queried once with the argument 0. The same list then feeds filterFiles, the
    // screen text and the analytics count, so all three use one snapshot.
    val photos = getAppDb().fileDao.getMediaTypeItems(ImportType.IMAGE, 0)
    val videos = getAppDb().fileDao.getMediaTypeItems(ImportType.VIDEO, 0)
    val audios = getAppDb().fileDao.getMediaTypeItems(ImportType.AUDIO, 0)
    val docs = getAppDb().fileDao.getMediaTypeItems(ImportType.DOCUMENT, 0)
    val others = getAppDb().fileDao.getMediaTypeItems(ImportType.OTHER, 0)
    val notes = getAppDb().fileDao.getMediaTypeItems(ImportType.NOTE, 0)

    localFileList.addAll(photos)
    localFileList.addAll(videos)
    localFileList.addAll(audios)
    localFileList.addAll(docs)
    localFileList.addAll(others)
    localFileList.addAll(notes)
    // Recycle-bin items join only the combined list. They count toward the analytics figure but
    // appear in no per-type text view.
    localFileList.addAll(
        getAppDb().fileDao.getRecycleBinItems()
    )

    // Files without a Drive MD5 have not been uploaded yet
    filterFiles(
        DriveFolders.photoFolder,
        photos.filter { it.driveMD5.isNullOrEmpty() },
        mutableListOf(),
        localMaskList,
        driveMaskList,
    )
    // Every filterFiles call gets its own new empty list. Nothing in that slot is shared between
    // media types.
    filterFiles(
        DriveFolders.videoFolder,
        videos.filter { it.driveMD5.isNullOrEmpty() },
        mutableListOf(),
        localMaskList,
        driveMaskList,
    )
    filterFiles(
        DriveFolders.audioFolder,
        audios.filter { it.driveMD5.isNullOrEmpty() },
        mutableListOf(),
        localMaskList,
        driveMaskList,
    )
    filterFiles(
        DriveFolders.docsFolder,
        docs.filter { it.driveMD5.isNullOrEmpty() },
        mutableListOf(),
        localMaskList,
        driveMaskList,
    )
    filterFiles(
        DriveFolders.fileFolder,
        others.filter { it.driveMD5.isNullOrEmpty() },
        mutableListOf(),
        localMaskList,
        driveMaskList,
    )
    filterFiles(
        DriveFolders.notesFolder,
        notes.filter { it.driveMD5.isNullOrEmpty() },
        mutableListOf(),
        localMaskList,
        driveMaskList,
    )
    LogHelper.debug("checkSync 获取到本地数据库数据")
    withMain {
        val photoText = StringBuilder()
        // For each type, the first call gets only the items with a Drive MD5 and '/'. The second
        // gets the full list and the target view. For example, with 10 photos of which 4 have an
        // MD5, the first call receives 4 items and the second receives 10.
        ListCountFormatter.appendSizeAndChar(photos.filter { it.driveMD5.isNotEmpty() }, photoText, '/')
        CountTextUpdater.appendSizeAndShow(photos, photoText, binding.picSyncTv)
        val videoText = StringBuilder()
        ListCountFormatter.appendSizeAndChar(videos.filter { it.driveMD5.isNotEmpty() }, videoText, '/')
        CountTextUpdater.appendSizeAndShow(videos, videoText, binding.videoSyncTv)
        val audioText = StringBuilder()
        ListCountFormatter.appendSizeAndChar(audios.filter { it.driveMD5.isNotEmpty() }, audioText, '/')
        CountTextUpdater.appendSizeAndShow(audios, audioText, binding.audioSyncTv)
        val docText = StringBuilder()
        ListCountFormatter.appendSizeAndChar(docs.filter { it.driveMD5.isNotEmpty() }, docText, '/')
        CountTextUpdater.appendSizeAndShow(docs, docText, binding.docSyncTv)
        val fileText = StringBuilder()
        ListCountFormatter.appendSizeAndChar(others.filter { it.driveMD5.isNotEmpty() }, fileText, '/')
        CountTextUpdater.appendSizeAndShow(others, fileText, binding.fileSyncTv)
        val noteText = StringBuilder()
        ListCountFormatter.appendSizeAndChar(notes.filter { it.driveMD5.isNotEmpty() }, noteText, '/')
        CountTextUpdater.appendSizeAndShow(notes, noteText, binding.noteSyncTv)
    }
    // This is built from the combined list, so recycle-bin items are included, and it uses '_'
    // instead of '/'. localMaskList is read only after all six filterFiles calls have finished.
    val statusText = StringBuilder()
    ListCountFormatter.appendSizeAndChar(localFileList.filter { it.driveMD5.isNotEmpty() }, statusText, '_')
    // Sent as one "files_status" event whose value is the built text followed by localMaskList's
    // size.
    Analytics.logEvent(
        "files_status",
        statusText.append(localMaskList.size).toString(),
        EventHelper,
        "cloud_has_login_show"
    )
}
