/*
 * Moves files listed in a JSON task file to a target folder, or back to their original locations,
 * as a background WorkManager job. doWork reads the task file path, target folder and action type
 * from input data, parses the list with FileMaskInfoListToken and checks free space. It then moves
 * each file, updates or deletes its database row, reports progress and asks the media scanner to
 * index the moved files. Output data gives failureType 0 for a missing task file, 1 for low space,
 * 2 for a stop request and -1 for any exception, or successType 1 with the moved count.
 */
package com.ht.calclock.worker

import android.content.Context
import android.media.MediaScannerConnection
import android.text.TextUtils
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.google.gson.Gson
import com.ht.calclock.App
import com.ht.calclock.data.AppConfig
import com.ht.calclock.room.FileMaskInfo
import com.ht.calclock.room.appDb
import com.ht.calclock.util.FileUtil
import com.ht.calclock.util.LogHelper
import com.ht.calclock.util.TimeZoneHelper
import com.ht.calclock.util.cache.ImageCacheManager
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 文件修改和导出
 * */
class FileExportWorker(appContext: Context, params: WorkerParameters) :
    CoroutineWorker(appContext, params) {

    /**
     * Runs on the IO dispatcher because it reads files, moves them and writes to the database. Any
     * exception inside the try ends as failureType -1, with the message in error.
     */
    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        val targetDirPath = inputData.getString("targetDirPath")
        val actionType = inputData.getString("actionType")
        val taskFile = inputData.getString("taskFile")
        try {
            if (!File(taskFile).exists()) {
                LogHelper.debugWithTag("FileExportWorker", "文件不存在")
                return@withContext Result.failure(
                    Data.Builder()
                        .put("failureType", 0)
                        .build()
                )
            }

            val json = File(taskFile).readText()
            val list =
                Gson().fromJson<List<FileMaskInfo>>(json, FileMaskInfoListToken().type)

            if (TextUtils.isEmpty(targetDirPath)) {
                LogHelper.debugWithTag("reMaskFile", "targetDirPath为空 还原原始路径")

                // maxBy throws on an empty list, and the outer catch turns that into failureType
                // -1.
                val fileMaxMask = list.maxBy { it.size }
                // 如果 originalPath 的目录不存在创建一个
                for (fileMaskInfo in list) {
                    val dir = File(fileMaskInfo.originalPath).parentFile
                    if (dir == null) continue
                    if (!dir.exists()) dir.mkdirs()
                }

                // 仅在存在非空原始路径时检查剩余空间
                var availableSpace: Long? = null
                // Only the parent folder of the first entry with a non-empty originalPath is
                // measured. If no entry has one, availableSpace stays null and the space check is
                // skipped.
                for (fileMaskInfo in list) {
                    if (TextUtils.isEmpty(fileMaskInfo.originalPath)) continue
                    availableSpace =
                        TimeZoneHelper.getAvailableBytes(File(fileMaskInfo.originalPath).parent)
                    break
                }
                // Only the largest single file is compared, against 88% of free space. With 10,000
                // bytes free the limit is 8,800, so a 9,000-byte file fails with failureType 1.
                if (availableSpace != null && fileMaxMask.size > availableSpace * 0.88f) {
                    LogHelper.debugWithTag("reMaskFile", "检查剩余空间是否充足 空间不足")
                    return@withContext Result.failure(
                        Data.Builder()
                            .put("failureType", 1)
                            .build()
                    )
                }
            } else {
                LogHelper.debugWithTag("reMaskFile", "fixed 路径修正")
                val targetDir = File(targetDirPath)
                if (!targetDir.exists()) {
                    targetDir.mkdirs()
                }
                val fileMaxMask = list.maxBy { it.size }
                // Uses the same largest-file rule as above, measured on the target folder after it
                // has been created.
                if (fileMaxMask.size > TimeZoneHelper.getAvailableBytes(targetDir.absolutePath) * 0.88f) {
                    LogHelper.debugWithTag("reMaskFile", "检查剩余空间是否充足 空间不足")
                    return@withContext Result.failure(
                        Data.Builder()
                            .put("failureType", 1)
                            .build()
                    )
                }
            }

            val saveFileList = ArrayList<String>()
            val mimeTypeList = ArrayList<String>()
            val publicCameraDir = TimeZoneHelper.getPicturesDirectory(App.getAppContext())
            // A missing pictures or movies folder gives an empty path here. Because contains with
            // an empty string is always true, every entry would then take the first branch below.
            val picPath = publicCameraDir?.absolutePath ?: ""
            val publicVideoDir = TimeZoneHelper.getMoviesDirectory(App.getAppContext())
            val videoPath = publicVideoDir?.absolutePath ?: ""
            LogHelper.debug("reMaskFile 图片修正路径是:$picPath 视频修正路径是:$videoPath")
            for ((index, fileMaskInfo) in list.withIndex()) {
                // Checked before each file. Files already moved stay moved and their rows stay
                // changed, and count reports how many were saved.
                if (isStopped) {
                    return@withContext Result.failure(
                        Data.Builder()
                            .put("failureType", 2)
                            .put("count", saveFileList.size)
                            .build()
                    )
                }
                val path = if (TextUtils.isEmpty(targetDirPath)) {
                    LogHelper.debug("reMaskFile targetDirPath为空 ${fileMaskInfo.originalPath}")
                    // Files under the app's own pictures, movies or image cache folders go to the
                    // folder chosen by actionType. The match is case-sensitive.
                    if (fileMaskInfo.originalPath.contains(picPath, false)
                        || fileMaskInfo.originalPath.contains(videoPath, false)
                        || fileMaskInfo.originalPath.contains(
                            ImageCacheManager.cacheDirPath,
                            false
                        )
                    ) {
                        val desFile1 = TimeZoneHelper.getFolderNameForType(actionType ?: "")
                        LogHelper.debug("reMaskFile 原始路径是app内拍照/拍视频路径 设置修正路径:$desFile1 $fileMaskInfo")
                        desFile1
                    } else if (TextUtils.isEmpty(fileMaskInfo.originalPath)) {
                        val desFile1 = TimeZoneHelper.getFolderNameForType(actionType ?: "")
                        LogHelper.debug("reMaskFile 原始路径和目标路径都为空 设置修正路径:$desFile1 $fileMaskInfo")
                        desFile1
                    } else {
                        // Entries with source 2 also go to the actionType folder instead of their
                        // original parent.
                        if (fileMaskInfo.source == 2) {
                            TimeZoneHelper.getFolderNameForType(actionType ?: "")
                        } else {
                            File(fileMaskInfo.originalPath).parent ?: ""
                        }
                    }
                } else {
                    targetDirPath ?: ""
                }
                LogHelper.debug("reMaskFile 目标路径:$path 文件信息:$fileMaskInfo")

                // Called for every entry before the move, including entries that are skipped when
                // renameFileUnique returns null.
                AppConfig.setExportList(fileMaskInfo)
                // A null result skips the entry: its row is left unchanged and it is neither
                // counted nor scanned.
                val newFile = FileUtil.renameFileUnique(
                    File(fileMaskInfo.currentPath),
                    path,
                    fileMaskInfo.fileName,
                    fileMaskInfo.suffix
                ) ?: continue
                // 如果是原始文件则不删除直接更新
                if (fileMaskInfo.source == 2) {
                    fileMaskInfo.exportTimestamp = System.currentTimeMillis()
                    appDb.getFileDao().update(fileMaskInfo)
                } else {
                    // A missing id falls back to 0, and the entity itself is then deleted as well.
                    appDb.getFileDao().deleteById(fileMaskInfo.id ?: 0L)
                    appDb.getFileDao().delete(fileMaskInfo)
                }
                LogHelper.debug("reMaskFile 删除数据库:$path 文件信息:$fileMaskInfo")
                // Both lists grow together, so each path keeps its MIME type at the same index for
                // scanFile.
                saveFileList.add(newFile.absolutePath)
                mimeTypeList.add(fileMaskInfo.mimeType)

                // Set once any file has been moved and its row changed.
                if (!AppConfig.operateDatabaseDB) {
                    AppConfig.operateDatabaseDB = true
                }

                if (!isStopped) {
                    // progress is the 0-based index, so with 5 files the last report is 4 of total
                    // 5.
                    setProgressAsync(
                        workDataOf(
                            "progress" to index,
                            "total" to list.size
                        )
                    )
                }
            }
            // The scan is started on the main thread and its exceptions are ignored, so they never
            // change the result.
            withContext(Dispatchers.Main) {
                try {
                    MediaScannerConnection.scanFile(
                        App.getAppContext(),
                        saveFileList.toTypedArray(),
                        mimeTypeList.toTypedArray()
                    ) { _, _ ->
                    }
                } catch (e: Exception) {
                    // ignore
                }
            }
            // count is the number of files actually moved, which can be lower than the list size.
            return@withContext Result.success(
                Data.Builder()
                    .put("successType", 1)
                    .put("count", saveFileList.size)
                    .build()
            )
        } catch (e: Exception) {
            LogHelper.info("reMaskFile " + e.message)
            return@withContext Result.failure(
                Data.Builder()
                    .put("failureType", -1)
                    .put("error", e.message)
                    .build()
            )
        }
    }

}
