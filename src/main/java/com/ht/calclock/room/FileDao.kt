/*
 * Declares the Room access layer for the calc_file table, which holds imported media, notes and
 * download records that share one row type. Most queries pick rows by flags: source,
 * downloadStatus (1 is the split the complete/incomplete queries use), recycle-bin timestamps,
 * isExists and isNoShow. The methods with bodies combine these queries with disk deletion and
 * EventBus posts. insertDownloaderInfo clears earlier rows for the same task or link before
 * inserting. searchLinkageTaskIdAndUpdate copies a download task's entity state into the matching
 * row. deleteData and beginRemove either hide rows or remove them together with their files.
 */
package com.ht.calclock.room

import analytics.EventHelper
import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.ht.calclock.App
import com.arialyy.aria.core.task.DownloadTask
import com.ht.calclock.data.AppConfig
import com.ht.calclock.importfile.ImportType
import com.ht.calclock.util.CoroutineUtils
import com.ht.calclock.util.FileUtil
import com.ht.calclock.util.LogHelper
import com.ht.calclock.util.NetworkStatus
import com.ht.calclock.util.TimeZoneHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import com.ht.calclock.events.DeleteDownloaderEvent
import com.ht.calclock.events.FileInsertedEvent
import com.ht.calclock.events.FileMaskEvent
import java.io.File

/**
 * Room generates the annotated methods. The methods with bodies run their queries on the calling
 * thread, except insertDownloaderInfo, which hands its work to CoroutineUtils.async.
 */
@Dao
interface FileDao {

    @Query("SELECT * FROM calc_file")
    fun loadAll(): MutableList<FileMaskInfo>

    @Query("SELECT * FROM calc_file WHERE id = :id")
    fun queryDataById(id: Long): FileMaskInfo?

    @Query("SELECT * FROM calc_file WHERE downloadLink = :downloadLink AND source == 2")
    fun queryDownloadLink(downloadLink: String): FileMaskInfo?

    @Query("SELECT * FROM calc_file WHERE currentPath LIKE '%' || :currentPath || '%'")
    fun queryDataByCurrentPathLike(currentPath: String): List<FileMaskInfo>

    @Query("SELECT * FROM calc_file WHERE currentPath = :currentPath")
    fun queryDataByCurrentPath(currentPath: String): List<FileMaskInfo>

    @Query("SELECT * FROM calc_file WHERE linkageTaskId = :linkageTaskId AND source == 2")
    fun queryDataByLinkageTaskId(linkageTaskId: String): FileMaskInfo?

    @Query("SELECT * FROM calc_file WHERE (linkageTaskId = :linkageTaskId OR downloadLink = :downloadLink) AND source == 2")
    fun queryDataByLinkageTaskIdOrDownloadLink(
        linkageTaskId: String,
        downloadLink: String
    ): MutableList<FileMaskInfo>

    /**
     * REPLACE means a row whose primary key already exists is overwritten instead of failing. The
     * returned Long is the row id of the written row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(history: FileMaskInfo): Long

    /**
     * Uses the same WHERE filter as getMediaTypeItems, so for a given type the count equals that
     * list's size. A row counts only when it has status 1 or source 1, is not exported, has no
     * delete flags or timestamps, is marked isExists and has no drive deletion time.
     */
    @Query("SELECT COUNT(*) FROM calc_file WHERE fileType = :mFileType AND (downloadStatus = 1 or source == 1) AND exportTimestamp = 0 AND isDelete = 0 AND deleteTimestamp = 0 AND isExists = 1 AND deleteDriveTime = 0")
    fun getMediaTypeItemCount(mFileType: ImportType): Int

    /**
     * Each CASE yields NULL unless sortType matches, so only one key really orders the rows. For
     * sortType 2 the two updateTime keys are NULL for every row, and size ascending decides. A
     * sortType outside 0..3 leaves every key NULL, and the order is then unspecified.
     */
    @Query(
        "SELECT * FROM calc_file WHERE fileType = :mFileType AND (downloadStatus = 1 OR source == 1) AND exportTimestamp = 0 AND isDelete = 0 AND deleteTimestamp = 0 AND isExists = 1 AND deleteDriveTime = 0 " +
                "ORDER BY " +
                "CASE WHEN :sortType = 0 THEN updateTime END ASC, " +  // 时间正序
                "CASE WHEN :sortType = 1 THEN updateTime END DESC, " +  // 时间逆序
                "CASE WHEN :sortType = 2 THEN size END ASC, " +  // 大小正序
                "CASE WHEN :sortType = 3 THEN size END DESC"     // 大小逆序
    )
    fun getMediaTypeItems(mFileType: ImportType, sortType: Int): MutableList<FileMaskInfo>


    @Query(
        "SELECT * FROM calc_file WHERE currentParentDir = :dirPath AND fileType = :type AND " +
                "(downloadStatus = 1 or source == 1) AND exportTimestamp = 0 AND isDelete = 0 AND deleteTimestamp = 0 AND deleteTimestamp = 0 AND isExists = 1 AND deleteDriveTime = 0 ORDER BY " +
                "CASE WHEN :sortType = 0 THEN updateTime END ASC, " +  // 时间正序
                "CASE WHEN :sortType = 1 THEN updateTime END DESC, " +  // 时间逆序
                "CASE WHEN :sortType = 2 THEN size END ASC, " +  // 大小正序
                "CASE WHEN :sortType = 3 THEN size END DESC"      // 大小逆序
    )
    /**
     * Applies the same visibility filter and sort switch as getMediaTypeItems, limited to one
     * parent directory. The default sortType 1 puts the newest updateTime first.
     */
    fun queryFolder(
        dirPath: String,
        type: ImportType,
        sortType: Int = 1
    ): MutableList<FileMaskInfo>

    @Query(
        "SELECT * FROM calc_file WHERE" +
                " currentParentDir = :currentParentDir AND (downloadStatus = 1 or source == 1) AND isDelete = 0 AND deleteTimestamp != 0 AND isExists = 1 ORDER BY deleteTimestamp DESC"
    )
    /**
     * The recycle bin for one directory holds rows with a nonzero deleteTimestamp while isDelete
     * is still 0, most recently deleted first. currentParentDir is matched by equality, not by
     * pattern.
     */
    fun fuzzyRecycleBinItems(currentParentDir: String): MutableList<FileMaskInfo>

    @Query(
        "SELECT * FROM calc_file WHERE (downloadStatus = 1 or source == 1) AND isDelete = 0 AND deleteTimestamp != 0 AND isExists = 1 " +
                " ORDER BY deleteTimestamp DESC"
    )
    /**
     * Returns the same recycle-bin rows as fuzzyRecycleBinItems, across all directories.
     */
    fun getRecycleBinItems(): MutableList<FileMaskInfo>

    @Query(
        "SELECT COUNT(*) FROM calc_file WHERE (downloadStatus = 1 or source == 1) AND isDelete = 0 AND deleteTimestamp != 0 AND isExists = 1 " +
                " ORDER BY deleteTimestamp DESC"
    )
    /**
     * Counts exactly the rows getRecycleBinItems returns; the ORDER BY has no effect on a count.
     */
    fun getRecycleBinItemCount(): Int

    /**
     * Excludes only recycle-bin rows. Export, isDelete and isExists are not checked here.
     */
    @Query("SELECT * FROM calc_file WHERE (downloadStatus = 1 or source == 1) AND deleteTimestamp = 0")
    fun getAllNormalData(): MutableList<FileMaskInfo>

    @Query("SELECT * FROM calc_file WHERE (downloadStatus = 1 or source == 1) AND deleteDriveTime != 0")
    fun getAllDriveTimeData(): MutableList<FileMaskInfo>

    @Query("DELETE FROM calc_file WHERE id = :id")
    fun deleteById(id: Long)

    /**
     * Removes every source-2 row whose status is not 1. Only rows are removed; files on disk are
     * left as they are.
     */
    @Query("DELETE FROM calc_file WHERE downloadStatus != 1  AND source == 2")
    fun deleteItemsIncomplete()

    @Query("SELECT * FROM calc_file WHERE source == 2 AND downloadStatus != 1 ORDER BY createTimestamp DESC")
    @Transaction
    fun searchIncompleteQuantityList(): MutableList<FileMaskInfo>

    @Query("SELECT * FROM calc_file WHERE source == 2 AND downloadStatus != 1 AND fileType == :type ORDER BY createTimestamp DESC")
    @Transaction
    fun searchIncompleteImgQuantity(type: ImportType = ImportType.IMAGE): MutableList<FileMaskInfo>

    /**
     * Uses the same filter as searchIncompleteQuantityList, so it returns that list's size.
     */
    @Query("SELECT COUNT(*) FROM calc_file WHERE source == 2 AND downloadStatus != 1")
    @Transaction
    fun searchIncompleteQuantity(): Int

    @Query("SELECT * FROM calc_file WHERE source == 2 AND downloadStatus != 1 AND fileType == :type ORDER BY createTimestamp DESC")
    @Transaction
    fun searchIncompleteVideoQuantity(type: ImportType = ImportType.VIDEO): MutableList<FileMaskInfo>

    @Query("SELECT * FROM calc_file WHERE source == 2 AND downloadStatus == 1 AND fileType == :type  AND isNoShow == 0 ORDER BY completionTimestamp DESC")
    @Transaction
    fun searchCompleteImgQuantity(type: ImportType = ImportType.IMAGE): MutableList<FileMaskInfo>

    /**
     * Status 9 is in the set; searchLinkageTaskIdAndUpdate assigns 9 to finished m3u8 videos, so
     * those rows are included.
     */
    @Query("SELECT * FROM calc_file WHERE source == 2 AND downloadStatus IN (3, 4, 5, 6, 9)")
    fun getFilesWithStatus3or4or5or6List(): MutableList<FileMaskInfo>

    @Query("SELECT COUNT(*) FROM calc_file WHERE source == 2 AND downloadStatus IN (3, 4, 5, 6, 9)")
    fun getFilesWithStatus3or4or5or6(): Int

    @Query("SELECT * FROM calc_file WHERE source == 2 AND downloadStatus == 1 AND fileType == :type  AND isNoShow == 0 ORDER BY completionTimestamp DESC")
    @Transaction
    fun searchCompleteVideoQuantity(type: ImportType = ImportType.VIDEO): MutableList<FileMaskInfo>

    /**
     * Unlike getAllDownloaderQuantity, this keeps only status-1 rows, newest completion first.
     */
    @Query("SELECT * FROM calc_file WHERE source == 2 AND downloadStatus == 1 AND isNoShow == 0  ORDER BY completionTimestamp DESC")
    fun searchCompleteAndShowQuantity(): MutableList<FileMaskInfo>

    @Query("SELECT * FROM calc_file WHERE source == 2 AND isNoShow == 0")
    fun getAllDownloaderQuantity(): MutableList<FileMaskInfo>

    @Query("UPDATE calc_file SET downloadStatus = :downloadStatus ,updateTime = :newUpdateTime WHERE id = :fileId")
    fun updateImageOneStatus(fileId: Long, downloadStatus: Int, newUpdateTime: Long)

    /**
     * Same as updateImageOneStatus, but also stamps completionTimestamp with the same time value.
     */
    @Query("UPDATE calc_file SET downloadStatus = :downloadStatus ,updateTime = :newUpdateTime ,completionTimestamp = :newUpdateTime WHERE id = :fileId")
    fun updateImageOneStatusAndComplete(fileId: Long, downloadStatus: Int, newUpdateTime: Long)

    /**
     * This overload writes only rotate and updateTime.
     */
    @Query("UPDATE calc_file SET rotate = :mRotate ,updateTime = :newUpdateTime WHERE id = :fileId ")
    fun updateRecycleBinRecovery(fileId: Long, mRotate: Float, newUpdateTime: Long)

    /**
     * Passing 0 as newDeleteTimestamp takes the row out of the recycle-bin queries, which require
     * a nonzero value. A nonzero value puts it in.
     */
    @Query("UPDATE calc_file SET deleteTimestamp = :newDeleteTimestamp, updateTime = :newUpdateTime, deleteDriveTime =:deleteDriveTime  WHERE id = :fileId")
    fun updateRecycleBinRecovery(
        fileId: Long,
        newDeleteTimestamp: Long,
        newUpdateTime: Long,
        deleteDriveTime:Long
    )

    @Query("UPDATE calc_file SET originalPath = :originalPath WHERE id = :fileId")
    fun updateOriginalPath(fileId: Long, originalPath: String)

    /**
     * Writes the status, name, paths, mime type and MD5 in one statement, so readers never see the
     * new status with the old location.
     */
    @Query("UPDATE calc_file SET downloadStatus = :mDownloadStatus,suffix = :mSuffix,fileName = :mFileName,currentPath = :mCurrentPath ,originalPath = :mOriginalPath, updateTime = :newUpdateTime,mimeType =:mMimeType,fileMD5 =:mFileMD5 WHERE id = :fileId")
    fun updateDownloadMove(
        fileId: Long,
        mDownloadStatus: Int,
        mSuffix: String,
        mFileName: String,
        mCurrentPath: String,
        mOriginalPath: String,
        newUpdateTime: Long,
        mMimeType: String,
        mFileMD5: String
    )

    @Query("UPDATE calc_file SET fileMD5 = :md5  WHERE id = :fileId")
    fun updateFileMD5(fileId: Long, md5: String)


    @Query("UPDATE calc_file SET suffix = :suffix, cover = :cover ,duration = :duration ,fileName = :fileName,originalPath = :originalPath,mimeType = :mimeType WHERE id = :fileId")
    fun updateCoverTwo(
        fileId: Long,
        suffix: String,
        duration: Long,
        fileName: String,
        originalPath: String,
        cover: String,
        mimeType: String
    )

    @Query("UPDATE calc_file SET size = :size, cover = :cover ,duration = :duration WHERE id = :fileId")
    fun updateCover(fileId: Long, size: Long, cover: String, duration: Long)

    @Query("UPDATE calc_file SET size = :size WHERE id = :fileId")
    fun updateSize(fileId: Long, size: Long)

    @Query("UPDATE calc_file SET driveMD5 = :md5, driveFileId = :driveId  WHERE id = :fileId")
    fun updateDriveMD5(fileId: Long, md5: String, driveId: String)

    @Query("UPDATE calc_file SET taskId = :taskId , linkageTaskId = :mLinkageTaskId WHERE id = :fileId")
    fun updateFileTaskId(fileId: Long, taskId: Long, mLinkageTaskId: String)


    @Query("UPDATE calc_file SET taskId = :taskId WHERE id = :fileId")
    fun updateTaskId(fileId: Long, taskId: Long)

    @Query("UPDATE calc_file SET isCopy = :isCopy, cacheUrl = :cacheUrl,downloadStatus = :downloadStatus, updateTime = :newUpdateTime WHERE id = :fileId")
    fun updateImageStatus(
        fileId: Long,
        isCopy: Boolean,
        cacheUrl: String,
        downloadStatus: Int,
        newUpdateTime: Long
    )

    /**
     * Rows set to true drop out of every query here that filters on isNoShow == 0.
     */
    @Query("UPDATE calc_file SET isNoShow = :newIsNoShow, updateTime = :newUpdateTime WHERE id = :fileId")
    fun updateNoShow(fileId: Long, newIsNoShow: Boolean, newUpdateTime: Long)

    @Query("UPDATE calc_file SET fileName = :mFileName ,originalPath = :mOriginalPath, updateTime = :newUpdateTime WHERE id = :fileId")
    fun updateFileName(fileId: Long, mFileName: String, mOriginalPath: String, newUpdateTime: Long)


    /**
     * Returns the row with the highest id, or null when the table is empty.
     */
    @Query("SELECT * FROM calc_file ORDER BY id DESC LIMIT 1")
    fun getMaxIdRecord(): FileMaskInfo?

    @Query("SELECT * FROM calc_file WHERE CAST(size AS TEXT) GLOB '*[A-Za-z]*'")
    fun getRecordsWithStringSize(): MutableList<FileMaskInfo>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertFiles(files: List<FileMaskInfo>)

    @Update
    fun updateFiles(files: List<FileMaskInfo>)

    @Delete
    fun deleteFiles(files: List<FileMaskInfo>)

    @Query("SELECT * FROM calc_file WHERE downloadLink = :downloadLink AND source == 2")
    fun selectByUrl(downloadLink: String): List<FileMaskInfo>

    @Query("SELECT * FROM calc_file WHERE currentParentDir = :currentParentDir ORDER BY updateTime DESC")
    fun getItemsByFolder(currentParentDir: String): MutableList<FileMaskInfo>

    /**
     * Only source-2 rows are deleted, matching the lookups by downloadLink.
     */
    @Query("DELETE FROM calc_file WHERE downloadLink = :downloadLink AND source == 2")
    fun deleteByDownloadLink(downloadLink: String)


    @Delete
    @Transaction
    fun delete(vararg history: FileMaskInfo)

    @Update
    fun update(vararg history: FileMaskInfo)

    /**
     * The note queries compare fileType to the text 'NOTE' instead of binding an ImportType
     * parameter.
     */
    @Query("select count(id) From calc_file where fileType = 'NOTE' and isDelete = 0 and deleteTimestamp = 0")
    fun queryAllNotesCount(): Int

    @Query("select * From calc_file where fileType = 'NOTE' and isDelete = 0 and deleteTimestamp = 0")
    fun queryAllNotes(): MutableList<FileMaskInfo>

    /**
     * Also returns notes in the recycle bin or flagged isDelete.
     */
    @Query("select * From calc_file where fileType = 'NOTE'")
    fun queryAllNotesWithRecycle(): MutableList<FileMaskInfo>

    @Query("select * From calc_file where fileType = 'NOTE' and isDelete = 0 and deleteTimestamp = 0 and currentPath = :path")
    fun queryNoteByPath(path: String): FileMaskInfo?

    @Query("update calc_file set currentDir = :newDir where currentDir = :oldDir and fileType = 'NOTE'")
    fun updateNoteDir(oldDir: String, newDir: String)

    /**
     * Moves all listed ids to newDir in one statement.
     */
    @Transaction
    @Query("update calc_file set currentDir = :newDir where id in (:id)")
    fun updateNoteDir(newDir: String, id: MutableList<Long>)

    /**
     * The LiveData emits again whenever calc_file changes. A note counts as pinned when pinnedTime
     * > 0, which togglePin sets.
     */
    @Query("select * From calc_file where fileType = 'NOTE' and pinnedTime > 0 and isDelete = 0 and deleteTimestamp = 0")
    fun queryAllPinnedNotes(): LiveData<MutableList<FileMaskInfo>>

    @Query("select * From calc_file where currentDir = :currentDir and fileType = 'NOTE' and isDelete = 0 and deleteTimestamp = 0")
    fun queryNotesByFolder(currentDir: String): MutableList<FileMaskInfo>

    /**
     * A null folderName skips the folder filter. The keyword is a substring match on fileName or
     * plainText, so % or _ inside it act as wildcards. Results are ordered newest updateTime
     * first.
     */
    @Query("select * From calc_file where fileType = 'NOTE'  and (:folderName IS NULL or currentDir = :folderName)and (fileName like '%' || :keyword || '%' or plainText like '%' || :keyword || '%')and isDelete = 0 and deleteTimestamp = 0 order by updateTime desc")
    fun searchNote(keyword: String, folderName: String? = null): MutableList<FileMaskInfo>

    fun updateNoteDir(newDir: String, vararg note: FileMaskInfo) {
        // mapNotNull drops notes whose id is null, so those notes are not moved.
        updateNoteDir(newDir, note.mapNotNull { it.id }.toMutableList())
    }

    /**
     * Matches on linkageTaskId alone, with no source filter, so every row holding that task id
     * receives these values.
     */
    @Query("UPDATE calc_file SET downloadRate = :downloadRate, convertSpeed = :convertSpeed, downloadStatus = :downloadStatus, downloadProgress = :downloadProgress, completionTimestamp = :completionTimestamp, percent = :percent, size = :size, convertFileSize = :convertFileSize, currentSize = :currentSize, downloadCount = :downloadCount WHERE linkageTaskId = :linkageTaskId")
    fun updateFileAttributes(
        linkageTaskId: String,
        downloadRate: Long,
        convertSpeed: String,
        downloadStatus: Int,
        downloadProgress: Long,
        completionTimestamp: Long,
        percent: Int,
        size: Long,
        convertFileSize: String,
        currentSize: String,
        downloadCount : Int
    )

    /**
     * Posts DeleteDownloaderEvent on the calling thread before any change. With
     * isDeleteSourceFile, the row and its file go through beginRemove, which deletes the row, so
     * the noShow flag is never stored. Otherwise the row stays and is written back with noShow
     * set.
     */
    fun deleteData(data: FileMaskInfo, isDeleteSourceFile: Boolean = false) {
        EventBus.getDefault().post(DeleteDownloaderEvent(data))
        if (isDeleteSourceFile) {
            data.noShow = true
            beginRemove(false, false, listOf(data), true)
        } else {
            data.noShow = true
            update(data)
        }
    }

    /**
     * Flips between pinned and unpinned. For example, a pinnedTime of 0 becomes the current
     * millis, and any positive value becomes 0. Then the whole row is saved.
     */
    fun togglePin(fileMaskInfo: FileMaskInfo) {
        val newPinnedTime = if (fileMaskInfo.pinnedTime <= 0) {
            System.currentTimeMillis()
        } else {
            0L
        }
        fileMaskInfo.pinnedTime = newPinnedTime
        update(fileMaskInfo)
    }

    fun beginRemove(
        isSelect: Boolean,
        isInTrash: Boolean,
        fileMaskInfoList: List<FileMaskInfo>,
        isDeleteSourceFile: Boolean
    ) {
        val maskList = fileMaskInfoList
        for (item in maskList) {
            AppConfig.setDeleteList(item)
            //彻底删除文件
            FileUtil.deleteFile(File(item.currentPath))
            // A null id becomes 0L for the delete-by-id query.
            deleteById(item.id ?: 0L)
            delete(item)
            if (!AppConfig.operateDatabaseDB) {
                AppConfig.operateDatabaseDB = true
            }
        }
    }

    /**
     * Video rows that share a linkageTaskId or downloadLink with earlier source-2 rows replace
     * them: the old rows and files are deleted and the new row is inserted with reDown true. Other
     * types are inserted directly with reDown false. FileInsertedEvent follows on the main thread.
     */
    fun insertDownloaderInfo(
        data: FileMaskInfo,
        isIgnore: Boolean = false,
        callback: (FileMaskInfo) -> Unit = {}
    ) {
        val scope = CoroutineUtils.async {
            LogHelper.debugStatic("insertDownloaderInfo1: ", "$data")
            if (data.fileType == ImportType.VIDEO) {
                // The suffix is normalised before any lookup or insert, so the stored row carries
                // the resolved extension.
                data.suffix = TimeZoneHelper.resolveExtension(
                    data.suffix, "/video/"
                )
                // Rows match by task id or by link. The source filter in this query applies to
                // both branches.
                val dataList = queryDataByLinkageTaskIdOrDownloadLink(
                    data.linkageTaskId, data.downloadLink
                )
                LogHelper.debugStatic(
                    "insertDownloaderInfo2: ",
                    "${dataList.size}   ${data.linkageTaskId}  ${data.downloadLink}" +

                            ""
                )
                dataList.forEach {
                    LogHelper.debugStatic(
                        "insertDownloaderInfo3: ",
                        " ${it.linkageTaskId}" +
                                "  ${it.downloadLink}"
                    )
                }
                // With no earlier match, this is a first download and reDown stays false.
                if (dataList.isEmpty()) {
                    LogHelper.debugStatic("insertDownloaderInfo4: ", "${" 插入"}")
                    data.reDown = false
                    data.id = insert(data)
                } else {
                    // 删除同一任务或同一链接的旧记录后重新插入
                    dataList.forEach {
                        LogHelper.debugStatic(
                            "insertDownloaderInfo5: ",
                            data.originalPath + "  " + File(it.currentPath)
                                .exists() + "  " + it.currentPath
                        )
                        // deleteData(it, true) posts DeleteDownloaderEvent for the old row and
                        // runs beginRemove on it a second time.
                        beginRemove(false, false, listOf(it), false)
                        deleteData(it, true)
                    }
                    // Removes any source-2 row still holding the same link after the loop.
                    deleteByDownloadLink(data.downloadLink)
                    // This event is posted before the insert, so data.id does not yet hold the new
                    // row id.
                    withContext(Dispatchers.Main) {
                        EventBus.getDefault().post(FileMaskEvent(data))
                    }
                    data.reDown = true
                    data.id = insert(data)
                }
            } else {
                data.suffix = TimeZoneHelper.resolveExtension(
                    data.suffix, "/photo/"
                )
                data.reDown = false
                // No lookup of existing rows happens for non-video types. Each call adds a row,
                // unless data.id names an existing row, which REPLACE overwrites.
                data.id = insert(data)
            }
            // This event is posted after the insert, so data.id carries the new row id.
            withContext(Dispatchers.Main) {
                EventBus.getDefault().post(FileInsertedEvent(data))
            }
        }
        // The callback receives the same instance the block changed, including its assigned id.
        scope.onSuccess {
            callback(data)
        }

    }

    /**
     * Copies speed, state, progress and size from the task's entity into the source-2 row with
     * this linkageTaskId. It writes them with updateFileAttributes, posts FileMaskEvent, and
     * returns the row, or null when none matches.
     */
    fun searchLinkageTaskIdAndUpdate(
        linkageTaskId: String,
        task: DownloadTask,
        isFailure: Boolean = false
    ): FileMaskInfo? {
        val data = queryDataByLinkageTaskId(linkageTaskId)
        // With no entity, the row is returned unchanged: nothing is written and no event is
        // posted.
        val mEntity = task.entity ?: return data
        if (data != null) {
            data.downloadRate = mEntity.speed
            data.convertSpeed = mEntity.convertSpeed ?: ""
            // Entity state 1 is remapped for videos. For example, "clip.m3u8" becomes 9, a video
            // with a non-empty cacheUrl becomes 11, and an image stays 1. Any other state is
            // copied as is.
            data.downloadStatus = if (mEntity.state == 1) {
                if (data.fileType == ImportType.VIDEO && data.suffix.endsWith("m3u8")) {
                    9
                } else if (data.fileType == ImportType.VIDEO && data.cacheUrl.isNotEmpty()) {
                    11
                } else {
                    mEntity.state
                }
            } else {
                mEntity.state
            }
            data.downloadProgress = mEntity.currentProgress
            data.completionTimestamp = mEntity.completeTime
            data.percent = mEntity.percent
            // For m3u8 files the size follows currentProgress, and a zero progress keeps the
            // previous size. Other files take the entity's fileSize.
            if (data.suffix.endsWith("m3u8")) {
                if (mEntity.currentProgress != 0L) {
                    data.size = mEntity.currentProgress
                    data.convertFileSize =
                        TimeZoneHelper.formatFileSize(mEntity.currentProgress)
                }
            } else {
                data.size = mEntity.fileSize
                data.convertFileSize = mEntity.convertFileSize ?: ""
            }
            data.currentSize = TimeZoneHelper.formatFileSize(data.downloadProgress)

            // While offline, downloadCount is left untouched in both cases.
            if (NetworkStatus.isAnyNetworkConnected(App.context)) {
                if (isFailure) {
                    data.downloadCount = 3
                } else if (data.downloadStatus == 0) {
                    // Status 0 counts as another attempt and is reported as an expired result. The
                    // type is "images" only for IMAGE; every other type is reported as "videos".
                    data.downloadCount = data.downloadCount + 1
                    EventHelper.trackEvent(
                        "download_task_result", mapOf(
                            "type" to if (data.fileType == ImportType.IMAGE) "images" else "videos",
                            "result" to "expired"
                        )
                    )
                }
            }

            // At status 1 the size is read from disk at currentDir + fileName, joined by plain
            // concatenation, so currentDir must end with a separator. File.length() gives 0 for a
            // missing file. Videos with an m3u8 suffix never reach this step, because they were
            // mapped to 9.
            if (data.downloadStatus == 1) {
                if (data.suffix.endsWith("m3u8")) {
                    data.size = File(data.currentDir + data.fileName).length()
                    data.convertFileSize = TimeZoneHelper.formatFileSize(data.size)
                } else {
                    // Images reread the size only when it is missing: size 0 or an empty formatted
                    // size.
                    if (data.fileType == ImportType.IMAGE && (data.size == 0L || data.convertFileSize.isNullOrEmpty())
                    ) {
                        data.size = File(data.currentDir + data.fileName).length()
                        data.convertFileSize = TimeZoneHelper.formatFileSize(data.size)
                    }
                }
            }
            updateFileAttributes(
                data.linkageTaskId,
                data.downloadRate,
                data.convertSpeed,
                data.downloadStatus,
                data.downloadProgress,
                data.completionTimestamp,
                data.percent,
                data.size,
                data.convertFileSize,
                data.currentSize,
                data.downloadCount
            )
            // Posted on the calling thread, unlike the posts in insertDownloaderInfo, which switch
            // to Dispatchers.Main.
            EventBus.getDefault().post(FileMaskEvent(data))
        }
        return data
    }


}
