/*
 * Copies a batch of content URIs into numbered subdirectories of each task's target directory and
 * records every copied file in the database, running in the background. doWork reads a JSON list
 * of ImportUriTask from the file path in its input data. For each task, canImportTo checks the
 * target directory, partitionInfos assigns each entry a subdirectory, and moveFile copies it and
 * inserts a FileMaskInfo row. The four counters are reset at the start, updated by all three
 * helpers, published as progress after every entry and returned in the final result. Failure
 * results carry a failureType: 0 for a missing task file, 3 for a rejected target, 4 for a stopped
 * job and -1 for any exception.
 */
package com.ht.calclock.worker

import android.content.Context
import android.os.Process
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.google.gson.reflect.TypeToken
import com.ht.calclock.data.AppConfig
import com.ht.calclock.data.ImportUriTask
import com.ht.calclock.data.UriInfo
import com.ht.calclock.importfile.ImportType
import com.ht.calclock.room.FileMaskInfo
import com.ht.calclock.room.appDb
import com.ht.calclock.util.DesCipher
import com.ht.calclock.util.FileUtil
import com.ht.calclock.util.GsonHolder
import com.ht.calclock.util.LogHelper
import com.ht.calclock.util.TimeZoneHelper
import com.ht.calclock.util.UriUtil
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FileImportUriWorker(appContext: Context, workerParams: WorkerParameters) :
    CoroutineWorker(appContext, workerParams) {
    var progressCount = 0//进度计数器
    var successfulCount = 0//成功计数
    var failCount = 0//失败计数
    var totalCount = 0//总数量

    override suspend fun doWork(): Result {
        return withContext(Dispatchers.IO) {
            val pid = Process.myPid()
            val uid = Process.myUid()
            LogHelper.debug("FileImportUriWorker pid: $pid, uid: $uid")
            progressCount = 0
            successfulCount = 0
            failCount = 0
            totalCount = 0
            try {
                // A missing or zero totalTasks value is replaced further down by the total entry
                // count across all tasks.
                totalCount = inputData.getInt("totalTasks", 0)
                val jsonFile = inputData.getString("taskFile") ?: ""
                if (!File(jsonFile).exists()) {
                    LogHelper.debug("文件不存在")
                    return@withContext buildFailureResult(0)
                }
                val readText = File(jsonFile).readText()
                val type = object : TypeToken<List<ImportUriTask>>() {}.type
                val taskList = GsonHolder.gson.fromJson<List<ImportUriTask>>(readText, type)
                if (totalCount == 0) {
                    totalCount = taskList.sumOf { it.infoList.size }
                }
                taskList.forEach { task ->
                    val targetDirectory = task.targetDirectory
                    // One rejected task ends the whole job, so later tasks are never processed;
                    // counts from earlier tasks stay in the result.
                    if (!canImportTo(targetDirectory, task)) return@withContext buildFailureResult(
                        3
                    )
                    val infoChunks: List<List<UriInfo>> = partitionInfos(targetDirectory, task)
                    infoChunks.forEach { infoChunk ->
                        infoChunk.forEach { info ->
                            if (isStopped) return@withContext buildFailureResult(4)
                            // An entry whose URI cannot be opened counts as failed but still
                            // advances progress, so progress always reaches the number of entries
                            // visited.
                            if (UriUtil.canOpenUri(applicationContext, info.uri)) {
                                moveFile(info, task, targetDirectory)
                            } else {
                                failCount++
                                LogHelper.debug("移动失败了 原始路劲不存在  $info")
                            }
                            progressCount++
                            if(!AppConfig.operateDatabaseDB){
                                AppConfig.operateDatabaseDB = true
                            }
                            val progressData = workDataOf(
                                "progress" to progressCount,
                                "total" to totalCount,
                                "successfulTasks" to successfulCount,
                                "failTasks" to failCount
                            )
                            // Progress is published without waiting, once per entry.
                            setProgressAsync(progressData)
                        }

                    }
                    LogHelper.debug("成功失败数量 successfulTasks:$successfulCount ")
                }
                val outputData = workDataOf(
                    "progress" to progressCount,
                    "total" to totalCount,
                    "successfulTasks" to successfulCount,
                    "failTasks" to failCount
                )
                Result.success(outputData)
            } catch (e: Exception) {
                e.printStackTrace()
                LogHelper.debugWithTag("FileImportWorker", "Exception error：${e.message}")
                buildFailureResult(-1)
            }
        }
    }

    private fun canImportTo(targetDirectory: String?, task: ImportUriTask): Boolean {
        if (targetDirectory.isNullOrEmpty()) {
            LogHelper.debug("目标目录路径为空，$task")
            failCount += task.infoList.size
            return false
        }
        // The directory is created before the check, so the exists test below shows whether
        // creation succeeded.
        FileUtil.makeDirectories(targetDirectory)
        val destDir = File(targetDirectory)
        if (!destDir.exists()) {
            LogHelper.debug("空间不足或者文件夹不存在: ${!destDir.exists()} --- ${destDir.freeSpace}  --- ${task.infoList.size}")
            failCount += task.infoList.size
            return false
        }
        val freeSpace = destDir.freeSpace
        // Only the largest single entry must fit, not the sum: entries of 2 MB and 5 MB pass with
        // 5 MB free. An empty infoList makes maxOf throw, which the catch in doWork turns into
        // failureType -1.
        val maxSize = task.infoList.maxOf { it.size }
        if (freeSpace < maxSize) {
            LogHelper.info(destDir.freeSpace.toString() + ",,," + task.infoList.size)
            return false
        }
        return true
    }

    private fun moveFile(
        uriInfo: UriInfo,
        task: ImportUriTask,
        targetDirectory: String
    ) {
        // With extension "jpg" this gives ".jpg", used both in the generated name and as the
        // stored suffix.
        val oldSuffix = ".${uriInfo.extension}"
        val newName = generateTargetName(task, oldSuffix)
        FileUtil.makeDirectories(uriInfo.targetDir)
        // The copy lands in the subdirectory partitionInfos set on this entry, under the generated
        // name with a fixed "+HT" ending.
        var moveFile =
            FileUtil.copyFileFromUri(
                applicationContext,
                uriInfo.uri,
                "$newName+HT",
                uriInfo.targetDir
            )
        if (moveFile == null || !moveFile.exists()) {
            LogHelper.debug("移动失败了")
            failCount++
            return
        }
        LogHelper.debug("移动成功:${moveFile.absolutePath}")
        // The stored display name is the original name without its extension, cut to its first 203
        // characters.
        val originName =
            uriInfo.fileName.removeSuffix(".${uriInfo.extension}").let {
                if (it.length > 203) {
                    it.substring(0, 203)
                } else {
                    it
                }
            }
        // currentPath and cover both point at the copy, and the original path fields are left
        // empty.
        val insertData = FileMaskInfo(
            id = null,
            source = 1,
            fileName = originName,
            originalPath = "",
            originalDir = "",
            currentPath = moveFile?.absolutePath ?: "",
            currentDir = uriInfo.targetDir,
            currentParentDir = targetDirectory,
            cover = moveFile?.absolutePath ?: "",
            fileType = task.type,
            mimeType = uriInfo.mimeType ?: "",
            size = uriInfo.size,
            width = 0,
            height = 0,
            updateTime = System.currentTimeMillis(),
            suffix = oldSuffix,
            rotate = 0f,
            duration = 0L,
            createTimestamp = System.currentTimeMillis(),
            fileMD5 = FileUtil.computeMd5(moveFile)
        )
        appDb.fileDao.insert(insertData)
        successfulCount++
    }

    /**
     * Unlike the success output, this one carries failureType in place of failTasks.
     */
    private fun buildFailureResult(failureType: Int): Result {
        return Result.failure(
            workDataOf(
                "progress" to progressCount,
                "total" to totalCount,
                "successfulTasks" to successfulCount,
                "failureType" to failureType
            )
        )
    }

    /**
     * Builds the plain name as "<millis>_<type letter>_<8 random chars><suffix>", for example
     * "<millis>_i_<8 random chars>.jpg" for an image, and returns it after DesCipher.encrypt.
     */
    fun generateTargetName(
        task: ImportUriTask,
        oldSuffix: String
    ): String {
        val typeStr = when (task.type) {
            ImportType.IMAGE -> "i"
            ImportType.VIDEO -> "v"
            ImportType.AUDIO -> "a"
            ImportType.DOCUMENT -> "d"
            else -> "u"
        }
        val mills = System.currentTimeMillis()
        return DesCipher.encrypt("${mills}_${typeStr}_${TimeZoneHelper.randomString(8)}$oldSuffix")
    }

    private fun splitAt(inputList: List<UriInfo>, index: Int): Pair<List<UriInfo>, List<UriInfo>> {
        // An out-of-range index puts the whole list in the first part; index 0 is in range and
        // gives an empty first part.
        return if (index < 0 || index >= inputList.size) {
            Pair(inputList, emptyList())
        } else {
            val firstPart = inputList.subList(0, index)
            val secondPart = inputList.subList(index, inputList.size)
            Pair(firstPart, secondPart)
        }
    }

    /**
     * Fills numbered subdirectories with up to 1000 entries each. slot.first is a running position
     * and slot.second the directory for it. Example: slot.first = 2400 gives rest = 600, so the
     * first 600 entries go to slot.second. The remaining entries are split into chunks of 1000,
     * which go to targetDirectory/3, targetDirectory/4 and so on. When slot.first is a multiple of
     * 1000, rest is 1000. A list no longer than rest stays in one part.
     */
    private fun partitionInfos(
        targetDirectory: String,
        task: ImportUriTask
    ): List<List<UriInfo>> {
        val slot = TimeZoneHelper.getNextFileSlot(targetDirectory)
        val rest = 1000 - slot.first % 1000
        val parts = mutableListOf<List<UriInfo>>()
        val (first, second) = splitAt(task.infoList, rest)
        // targetDir is set on the shared UriInfo objects, and moveFile later reads it from them.
        first.forEach { fileInfo -> fileInfo.targetDir = slot.second }
        parts.add(first)
        if (second.isNotEmpty()) {
            val chunked = second.chunked(1000)
            // 自动分包
            chunked.forEachIndexed { index, chunk ->
                val exp = (slot.first / 1000)
                // Since i stays below 1000, n / 1000 equals number / 1000 for the whole chunk, so
                // each chunk fills exactly one directory.
                val number = (exp + index + 1) * 1000
                chunk.forEachIndexed { i, fileInfo ->
                    val n = number + i
                    fileInfo.targetDir = targetDirectory + File.separator + "${n / 1000}"
                }
                parts.add(chunk)
            }
        }
        return parts
    }
}
