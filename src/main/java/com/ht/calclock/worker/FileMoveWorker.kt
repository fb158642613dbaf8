/*
 * Runs as a WorkManager coroutine job that reads a JSON list of FileMaskInfo records from a task
 * file and either restores them from the recycle bin or moves their files under a new parent
 * directory, updating each database row. doWork runs on the IO dispatcher, checks isStopped before
 * each record and publishes the record's index as progress. It sets AppConfig.operateDatabaseDB
 * after database writes. Failures carry a failureType code, and successes carry successType plus
 * the record count. moveIsThereADuplicateName separately renames a clashing file to "name(n)",
 * using sanitizeFileName for the on-disk name, and updates its record.
 */
package com.ht.calclock.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ht.calclock.data.AppConfig
import com.ht.calclock.importfile.ImportType
import com.ht.calclock.room.FileMaskInfo
import com.ht.calclock.room.appDb
import com.ht.calclock.util.DesCipher
import com.ht.calclock.util.FileUtil
import com.ht.calclock.util.LogHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

class FileMoveWorker(appContext: Context, params: WorkerParameters) :
    CoroutineWorker(appContext, params) {

    // Encrypted file name, cut to at most 203 characters
    fun sanitizeFileName(newFileName: String): String {
        var encryptedFileName: CharSequence = DesCipher.encrypt(newFileName)
        // Only the first 203 characters are kept, so two long names that share that prefix map to
        // the same result.
        if (encryptedFileName.length > 203) {
            encryptedFileName = encryptedFileName.subSequence(0, 203)
        }
        return encryptedFileName.toString()
    }

    // Renames the file to "name(n)" when its name is already taken, then updates the record
    suspend fun moveIsThereADuplicateName(
        info: FileMaskInfo,
        dirPath: String,
        existingFileNames: HashSet<String>,
    ): FileMaskInfo = withContext(Dispatchers.IO) {
        var newFileName: String
        val fileName = info.fileName
        val originalPathPer = info.suffix
        // Only the last segment of currentPath is checked; if it is not in existingFileNames the
        // record comes back unchanged.
        if (existingFileNames.contains(info.currentPath.substringAfterLast('/'))) {
            val oldFile = File(info.currentPath)
            var newFileSuffix = 1
            val path = oldFile.parent
            // The counter starts at 1, so "photo" tries "photo(1)", then "photo(2)" and so on,
            // while a "+HT" file with that encrypted name exists in dirPath or the file's own
            // folder, or a database row already uses that path in dirPath.
            do {
                newFileName = "${fileName}(${newFileSuffix++})"
            } while (
                File(dirPath, sanitizeFileName(newFileName) + "+HT").exists()
                ||
                File(path, sanitizeFileName(newFileName) + "+HT").exists()
                ||
                appDb.fileDao.queryDataByCurrentPath(
                    File(dirPath, sanitizeFileName(newFileName) + "+HT").absolutePath
                ).isNotEmpty()
            )
            LogHelper.debugWithTag("moveIsThereADuplicateName: ", newFileName + "  " + File(dirPath, sanitizeFileName(newFileName) + "+HT").absolutePath)
            // The renamed file stays in its current folder; dirPath only takes part in the
            // collision checks.
            val newFile = File(path, sanitizeFileName(newFileName) + "+HT")
            try {
                val result = oldFile.renameTo(newFile)
                // When renameTo returns false, neither the record nor the database is changed.
                if (result) {
                    info.currentPath = newFile.absolutePath
                    info.fileName = newFileName
                    // The last segment of originalPath becomes the new name plus info.suffix, e.g.
                    // "/a/b/photo.jpg" with suffix ".jpg" becomes "/a/b/photo(1).jpg".
                    if (info.originalPath.isNotEmpty()) {
                        val originalPathPre = info.originalPath.substringBeforeLast('/')
                        info.originalPath =  if (originalPathPre.endsWith("/")) {
                            originalPathPre + newFileName + originalPathPer
                        } else {
                            "$originalPathPre/$newFileName$originalPathPer"
                        }
                    }
                    appDb.fileDao.update(info)
                }
            } catch (e: Exception) {
            }
        }
        info
    }

    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        val taskFileName = inputData.getString("taskFile")
        val dir = inputData.getString("parentPath")
        inputData.getString("actionType")
        val recoveryType = inputData.getBoolean("isRecovery", false)

        try {
            val taskFile = File(taskFileName)
            // failureType 0 means the task file was not found.
            if (!taskFile.exists()) {
                LogHelper.debugWithTag("FileMoveWorker", "文件不存在")
                return@withContext Result.failure(workDataOf("failureType" to 0))
            }

            val gson = Gson()
            val json = taskFile.readText()
            val type = object : TypeToken<List<FileMaskInfo>>() {}.type
            val objects: List<FileMaskInfo> = gson.fromJson<List<FileMaskInfo>>(json, type)
            // In recovery mode files are not moved; only their directories and recycle-bin fields
            // are reset.
            if (recoveryType) {
                objects.forEachIndexed { index, info ->
                    if (isStopped) return@withContext Result.failure(workDataOf("failureType" to 1, "progress" to index))
                    // NOTE records get no directory created for them.
                    if (info.fileType != ImportType.NOTE){
                        FileUtil.makeDirectories(info.currentDir)
                    }
                    info.deleteDriveTime = 0L
                    info.deleteTimestamp = 0L
                    info.updateTime = System.currentTimeMillis()
                    // 恢復文件成功后，從回收站中移除
                    appDb.fileDao.updateRecycleBinRecovery(
                        info.id ?: 0,
                        info.deleteTimestamp,
                        info.updateTime,
                        info.deleteDriveTime
                    )
                    if (!AppConfig.operateDatabaseDB) {
                        AppConfig.operateDatabaseDB = true
                    }
                    if (!isStopped) {
                        setProgressAsync(workDataOf("progress" to index))
                    }
                }
                // successType 0 marks a finished recovery.
                return@withContext Result.success(workDataOf("successType" to 0, "count" to objects.size))
            }

            // Stays 1 while every move succeeds; once any move fails it is 2, and later successes
            // do not reset it.
            var result = 1
            objects.forEachIndexed { index, info ->
                if (isStopped) return@withContext Result.failure(workDataOf("failureType" to 2, "progress" to index))
                // Every occurrence of the old parent path in currentDir is replaced, e.g. "/old/x"
                // with parent "/old" and dir "/new" becomes "/new/x".
                info.currentDir = info.currentDir.replace(info.currentParentDir, dir!!)
                info.currentParentDir = dir
                FileUtil.makeDirectories(info.currentDir)
                val sourceFile = File(info.currentPath)
                // The file keeps its current name and is only relocated into the new currentDir.
                val destFile = FileUtil.renameFileSimple(sourceFile, info.currentDir, File(info.currentPath).name)
                if (destFile != null && destFile.exists()) {
                    info.currentPath = destFile.absolutePath ?: ""
                    info.updateTime = System.currentTimeMillis()
                    LogHelper.debugWithTag("renameFileNoSuffix", "${destFile.absolutePath} \n ${info.currentPath} \n ${info.currentDir} \n ${info.currentParentDir}")
                    appDb.fileDao.update(info)
                    if (!AppConfig.operateDatabaseDB) {
                        AppConfig.operateDatabaseDB = true
                    }
                } else {
                    // A failed move leaves this record's row unchanged, and the loop goes on with
                    // the next record.
                    LogHelper.debugWithTag("renameFileNoSuffix", "移动文件失败,${destFile?.exists()}")
                    result = 2
                }
                if (!AppConfig.operateDatabaseDB) {
                    AppConfig.operateDatabaseDB = true
                }
                if (!isStopped) {
                    setProgressAsync(workDataOf("progress" to index))
                }
            }

            // successType 1 means every file moved and 2 means at least one failed; count is the
            // full list size either way.
            return@withContext Result.success(workDataOf("successType" to result, "count" to objects.size))
        } catch (e: Exception) {
            // Any exception, such as unreadable JSON, ends the job with failureType -1 and the
            // exception message.
            return@withContext Result.failure(workDataOf("failureType" to -1, "error" to e.message))
        }
    }
}
