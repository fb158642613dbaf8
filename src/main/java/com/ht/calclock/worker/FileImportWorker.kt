/*
 * Runs as a WorkManager background job that moves a batch of files into a target directory under
 * encrypted names, records each moved file in the Room database and removes its MediaStore entry.
 * The batch is listed in a JSON task file. doWork reads the input data and checks the target
 * directory and its free space. It then spreads the items over numbered subfolders of up to 1000
 * files each, starting at the slot given by TimeZoneHelper.getNextFileSlot. The four counter
 * fields are reset at the start of each run and are reported through setProgressAsync after every
 * item and in the final success or failure data.
 */
package com.ht.calclock.worker

import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.ht.calclock.App
import com.ht.calclock.data.AppConfig
import com.ht.calclock.importfile.ImportType
import com.ht.calclock.manager.MediaInfo
import com.ht.calclock.room.FileMaskInfo
import com.ht.calclock.room.appDb
import com.ht.calclock.util.DesCipher
import com.ht.calclock.util.FileUtil
import com.ht.calclock.util.GsonHolder
import com.ht.calclock.util.LogHelper
import com.ht.calclock.util.TimeZoneHelper
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FileImportWorker(appContext: Context, params: WorkerParameters) :
    CoroutineWorker(appContext, params) {

    /**
     * Number of items handled so far, counting both moved and failed items; it is published
     * together with total in the progress data.
     */
    var progress = 0
    var successfulTasks = 0
    var failTasks = 0
    /**
     * Expected item count, taken from the totalTasks input, or from the decoded list size when
     * that input is 0 or absent.
     */
    var total = 0
    override suspend fun doWork(): Result =
        withContext(Dispatchers.IO) {

            // Builds failure output with the counters plus a failureType code: 0 missing task
            // file, 1 no target directory given, 2 directory missing after creation, 3 too little
            // free space, 4 stopped, -1 any exception. failTasks is not included in this data.
            fun failureResult(failureType: Int = -1): Result {
                val data = Data.Builder()
                    .put("progress", progress)
                    .put("total", total)
                    .put("successfulTasks", successfulTasks)
                    .put("failureType", failureType)
                    .build()
                return Result.failure(data)
            }
            // Reset before use so the reported values reflect only this run.
            progress = 0
            successfulTasks = 0
            failTasks = 0
            total = 0
            try {
                total = inputData.getInt("totalTasks", 0)
                val taskFile = inputData.getString("taskFile")
                // A null taskFile makes the File constructor throw, which the catch below turns
                // into failure -1.
                val exists = File(taskFile).exists()
                if (!exists) {
                    LogHelper.debugWithTag("FileImportWorker", "文件不存在")
                    return@withContext failureResult(0)
                }
                val contents = File(taskFile).readText()
                val mediaInfoList: List<MediaInfo> = GsonHolder.gson.fromJson(
                    contents,
                    MediaInfoListTypeToken().type
                )
                if (total == 0) {
                    total = mediaInfoList.size
                }
                val targetDirectoryText = inputData.getString("targetDirectory")
                if (targetDirectoryText.isNullOrEmpty()) {
                    return@withContext failureResult(1)
                }

                //判断空间
                FileUtil.makeDirectories(targetDirectoryText)
                val targetDirectory = File(targetDirectoryText)
                if (!targetDirectory.exists()) {
                    LogHelper.debugWithTag(
                        "FileImportWorker",
                        "空间不足或者文件夹不存在: ${!targetDirectory.exists()} --- ${targetDirectory.freeSpace}  --- ${(mediaInfoList.maxOf { it.size })}"
                    )
                    return@withContext failureResult(2)
                }
                // Compares free space with the largest single item rather than the sum of all
                // sizes; an empty list makes maxOf throw, which ends in failure -1.
                if (targetDirectory.freeSpace < (mediaInfoList.maxOf { it.size })) {
                    LogHelper.info(targetDirectory.freeSpace.toString() + ",,," + mediaInfoList.maxOf { it.size })
                    return@withContext failureResult(3)
                }
                // A missing fileType falls back to OTHER; an unknown name makes valueOf throw,
                // which ends in failure -1.
                val importType =
                    inputData.getString("fileType")?.let { ImportType.valueOf(it) } ?: ImportType.OTHER

                // The slot's first value is used as the running file index in the target
                // directory, and its second as the folder that receives the first batch.
                val nextFileSlot = TimeZoneHelper.getNextFileSlot(targetDirectoryText)
                val idx = nextFileSlot.first
                // number of files that still fit into the current 1000-file folder
                val idxL = if (idx == 0) {
                    //开头
                    1000
                } else {
                    ((idx / 1000) + 1) * 1000 - idx
                }

                // With idx 2350, idxL is (2+1)*1000-2350 = 650, so the first 650 items go to the
                // slot folder and the rest spill over. If the list is no longer than idxL, every
                // item stays in the first part.
                val partitionList = partitionList(mediaInfoList, idxL)
                for (indexedValue in partitionList.first) {
                    indexedValue.targetDir = nextFileSlot.second
                }
                val listOfLists = ArrayList<List<MediaInfo>>()
                listOfLists.add(partitionList.first)

                if (partitionList.second.isNotEmpty()) {
                    // Each later chunk of up to 1000 items gets the next numbered folder. With idx
                    // 2350, chunk 0 uses index 1, so idx2 runs from 3000 to 3999 and the folder is
                    // targetDirectoryText/3; chunk 1 gives /4, and so on.
                    val chunked = partitionList.second.chunked(1000)
                    for ((beforeIndex,item) in chunked.withIndex()) {
                        val index=beforeIndex+1
                        for ((innerIndex,inner) in item.withIndex()) {
                            val idx2=(idx/1000+index)*1000+innerIndex
                            inner.targetDir = targetDirectoryText + File.separator + idx2/1000
                        }
                        listOfLists.add(item)

                    }
                }

                for (item in listOfLists) {
                    for (indexedValue in item) {
                        // Cancellation is checked before each item. Files already moved stay moved
                        // and recorded, and the run ends with failure 4.
                        if (isStopped) {
                            return@withContext failureResult(4)
                        }

                        // A source file that no longer exists is counted as failed but still
                        // advances progress.
                        if (!File(indexedValue.path).exists()) {
                            failTasks++
                            LogHelper.debug("移动失败了 原始路劲不存在  $indexedValue")
                        } else {
                            // Parent directory of the source file, stored in the database record.
                            val index = File(indexedValue.path).parentFile.absolutePath
                            val fileSuffix = FileUtil.getFileSuffix(indexedValue.path)
                            // Normalises the suffix to start with a dot, so both "jpg" and ".jpg"
                            // yield ".jpg".
                            val ext = if (fileSuffix.isEmpty() || fileSuffix.startsWith(".")) {
                                fileSuffix
                            } else {
                                "." + fileSuffix
                            }
                            // Without an extension, images default to .jpg and videos to .mp4;
                            // other types keep no extension.
                            var ext2 = if (ext.isNullOrEmpty()) {
                                //empty
                                when (importType) {
                                    ImportType.IMAGE -> {
                                        ".jpg"
                                    }

                                    ImportType.VIDEO -> {
                                        ".mp4"
                                    }

                                    else -> {
                                        ""
                                    }
                                }

                            } else {
                                //not empty
                                TimeZoneHelper.resolveExtension(ext, indexedValue.path)
                            }

                            // Single-letter type tag placed inside the plain name before
                            // encryption.
                            val s = when (importType) {
                                ImportType.IMAGE -> {
                                    "i"
                                }

                                ImportType.VIDEO -> {
                                    "v"
                                }

                                ImportType.AUDIO -> {
                                    "a"
                                }

                                ImportType.DOCUMENT -> {
                                    "d"
                                }

                                else -> {
                                    "u"
                                }
                            }

                            //name
                            var enName =
                                DesCipher.encrypt("${System.currentTimeMillis()}_${s}_${TimeZoneHelper.randomString(8)}${ext2}")


                            // The new name is the encrypted form of millis_tag_random8 plus the
                            // extension, with "+HT" appended. The target folder is created first
                            // because it may be a new overflow folder.
                            FileUtil.makeDirectories(indexedValue.targetDir)

                            val renamedFile = FileUtil.renameFileSimple(
                                File(indexedValue.path), indexedValue.targetDir,
                                enName + "+HT"
                            )

                            // A null or missing result counts as a failure, and nothing is written
                            // to the database for that item.
                            if (renamedFile == null || !renamedFile.exists()) {
                                LogHelper.debug("移动失败了")
                                failTasks++
                            } else {
                                //移动成功
                                LogHelper.debug("移动成功:" + renamedFile.absolutePath)
                                val name = FileUtil.getFileNameWithoutSuffix(indexedValue.path)

                                var trueName = name
                                // The original name without suffix is cut to 203 characters before
                                // it is stored.
                                if (name.length > 203) {
                                    trueName = name.substring(0, 203)
                                }

                                // The MD5 is computed from the moved file at its new location.
                                val md5 = FileUtil.computeMd5(renamedFile)
                                val f = FileMaskInfo(
                                    null,
                                    1,
                                    trueName,
                                    indexedValue.path,
                                    index,
                                    renamedFile.absolutePath,
                                    indexedValue.targetDir,
                                    targetDirectoryText,
                                    renamedFile.absolutePath,
                                    importType,
                                    indexedValue.mimeType,
                                    indexedValue.size,
                                    indexedValue.width,
                                    indexedValue.height,
                                    System.currentTimeMillis(),
                                    ext2,
                                    duration = indexedValue.duration,
                                    createTimestamp = System.currentTimeMillis(),
                                    fileMD5 = md5,
                                )

                                //insert
                                appDb.fileDao.insert(f)
                                //删除
                                runCatching {
                                    // Without a stored content URI, the MediaStore row is found by
                                    // matching the original path and display name in the
                                    // collection for the import type; otherwise the row at that
                                    // URI is deleted directly. Failures here are only logged, and
                                    // the item still counts as successful.
                                    if (indexedValue.uri.isNullOrBlank()) {
                                        val path = indexedValue.path
                                        val displayName = indexedValue.displayName
                                        val uri = when (importType) {
                                            ImportType.IMAGE -> {
                                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                                            }

                                            ImportType.VIDEO -> {
                                                MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                                            }

                                            else -> {
                                                MediaStore.Files.getContentUri("external")
                                            }
                                        }
                                        val result =
                                            App.getAppContext().contentResolver.delete(
                                                uri,

                                                MediaStore.MediaColumns.DATA + "=? AND ${MediaStore.MediaColumns.DISPLAY_NAME}=?",
                                                arrayOf(path, displayName)
                                            )

                                        LogHelper.debug("删除媒体库数据 $path $result")

                                    } else {

                                        App.getAppContext().contentResolver.delete(Uri.parse(indexedValue.uri),
                                            null,
                                            null
                                        )

                                        LogHelper.debug("删除媒体库数据 ${indexedValue.uri}")
                                    }
                                }.onFailure { t ->
                                    LogHelper.info("删除媒体库数据失败 ${t.message}")
                                }
                                successfulTasks++
                            }

                        }


                        // Counts every attempted item, whether it was moved or failed.
                        progress++
                        if (!AppConfig.operateDatabaseDB) {
                            // Once set by the first handled item, the flag stays true for the rest
                            // of the run.
                            AppConfig.operateDatabaseDB = true
                        }
                        // Publishes the counters after each item; setProgressAsync returns without
                        // waiting for the update to be stored.
                        setProgressAsync(
                            Data.Builder().put("progress", progress)
                                .put("total", total)
                                .put("successfulTasks", successfulTasks)
                                .put("failTasks", failTasks)
                                .build()
                        )
                    }
                }


                LogHelper.debug("成功失败数量 successfulTasks:$successfulTasks ")


                // Success is returned even when some or all items failed, so readers compare
                // successfulTasks and failTasks to tell.
                Result.success(
                    workDataOf(
                        "progress" to progress,
                        "total" to total,
                        "successfulTasks" to successfulTasks,
                        "failTasks" to failTasks,
                    )
                )
            } catch (e: Exception) {
                // Any exception that escapes, such as JSON, enum or database insert errors, ends
                // in failure -1 and keeps the counters reached so far.
                e.printStackTrace()
                LogHelper.debugWithTag("FileImportWorker", "Exception error：${e.message}")
                failureResult(-1)
            }

        }

    /**
     * Splits inputList at index into two subList views. An index outside 0 until size, including
     * one at or beyond the size, puts the whole list in the first part and leaves the second
     * empty; for example, 1200 items at index 650 give parts of 650 and 550.
     */
    fun partitionList(inputList: List<MediaInfo>, index: Int): Pair<List<MediaInfo>, List<MediaInfo>> {
        return if (index >= 0 && index < inputList.size) {
            // 返回前半部分和后半部分
            val firstHalf = inputList.subList(0, index)
            val secondHalf = inputList.subList(index, inputList.size)
            Pair(firstHalf, secondHalf)
        } else {
            Pair(inputList, emptyList())
        }
    }


}
