/*
 * Reconciles the encrypted files in the lock folder with the Room file table, builds rows for
 * files the table lacks, and reports counts to analytics. Recovery walks AppConfig3.lockRoot,
 * keeps names ending in "+HT" or note archives, drops those already in the table, and sends the
 * rest in batches through processFiles. processFiles turns each file into a FileMaskInfo, deletes
 * stale rows, inserts, fills missing sizes, sets inspectionDone and posts
 * InspectionCompletedEvent. recoverFiles serialises passes with a mutex and queues the collation
 * worker afterwards. Backup starts and the count audit share the object's flags.
 */
package com.ht.calclock.util

import org.greenrobot.eventbus.EventBus
import analytics.EventHelper
import com.ht.calclock.Analytics
import com.ht.calclock.importfile.ImportType
import com.ht.calclock.room.appDb
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import java.io.File
import com.ht.calclock.events.InspectionCompletedEvent
import android.content.Context
import android.util.Base64
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.ht.calclock.data.AppConfig
import com.ht.calclock.drive.DriveLog
import com.ht.calclock.room.FileMaskInfo
import com.ht.calclock.service.ExceptionLogger
import com.ht.calclock.worker.DataCollationWorker
import app.config.AppConfig3
import io.sentry.Sentry
import io.sentry.SentryLevel
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.json.JSONObject

object DataRecoveryUtil {
    val TAG = this::class.java.simpleName

    private const val batchSize = 100

    /**
     * Set by the first startDbBackup call that passes the config check and never cleared in this
     * object, so later calls return early for the life of the process.
     */
    private var dbBackupStarted = false

    /**
     * IO-bound scope used only by startNoteBackup.
     */
    private val scope = CoroutineScope(Dispatchers.IO)

    /**
     * 启动数据库备份任务，只启动一次
     */
    fun startDbBackup(context: Context) {
        // The config check comes before the flag, so a call made while backups are disabled does
        // not use up the one-time start.
        if (!AppConfig.canBackupDB) {
            return
        }
        if (dbBackupStarted) return
        // The flag is set before the backup is launched, so a repeat call made while the backup is
        // still running is ignored.
        dbBackupStarted = true
        CoroutineTask.launch {
            ExternalConfigStore.getInstance().backupDB(context)
        }
    }

    /**
     * Gated by the same config value as the database backup. The coroutine clears
     * noteBackupStarted again, so the flag only turns away calls that arrive before that coroutine
     * runs. dbExtensionNameDotting also clears it.
     */
    fun startNoteBackup(context: Context) {
        if (!AppConfig.canBackupDB) {
            return
        }
        if (noteBackupStarted) return
        noteBackupStarted = true
        scope.launch {
            noteBackupStarted = false
        }
    }

    /** One recovery at a time: each reads the rows before it inserts. */
    private val recoveryLock = Mutex()

    /**
     * Each trigger, including the storage observer in handleExternalStorage, queues a full
     * compensation pass. Overlapping passes wait on recoveryLock instead of inserting the same
     * missing files twice.
     */
    fun recoverFiles(context: Context) {
        CoroutineTask.launch {
            recoveryLock.withLock { compensationDocuments() }
            // Enqueued only after withLock returns, so the collation worker is requested once this
            // pass has finished its database writes.
            enqueueCollationWorker(context)
        }
    }

    /**
     * AES/ECB 解密 Base64 字符串，失败时返回空字符串
     */
    fun decryptAes(input: String, key: String): String {
        // The key string's UTF-8 bytes are used directly as the AES key, so it must encode to 16,
        // 24 or 32 bytes, or init throws. The input is Base64 with DEFAULT flags. Any failure,
        // such as a bad key length, bad Base64 or bad padding, is caught and yields the same empty
        // result as an empty plaintext, so callers cannot tell the two apart.
        return try {
            val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
            val secretKey = SecretKeySpec(key.toByteArray(Charsets.UTF_8), "AES")
            cipher.init(Cipher.DECRYPT_MODE, secretKey)
            val decryptedBytes = cipher.doFinal(Base64.decode(input, Base64.DEFAULT))
            String(decryptedBytes, Charsets.UTF_8)
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    /**
     * Reads only the top-level files of AppConfig3.scaleFactorPath (no recursion) and hands them
     * all to processFiles in one call. The callback runs once, on success or on error, so the
     * caller's follow-up work is never skipped.
     */
    fun recoverDataWithCallback(
        context: Context,
        callBack: () -> Unit
    ) {
        val rootDir = File(AppConfig3.scaleFactorPath)
        // With nothing to recover, the setup that follows recovery still runs.
        if (!rootDir.exists()) {
            callBack()
            return
        }
        // Written inside the task and read in onError. If listing fails before they are assigned,
        // the error log shows 0 files and the initial name.
        var fileCount = 0
        var lastFileName = "x"
        CoroutineTask.launch {
            // listFiles returns null for an unreadable path or a non-directory. The empty list
            // still goes through processFiles, which then only repairs sizes and posts the
            // completion event.
            val files = rootDir.listFiles()?.filter { it.isFile } ?: emptyList()
            fileCount = files.size
            lastFileName = files.lastOrNull()?.name ?: lastFileName
            processFiles(files)
        }.onSuccess {
            callBack()
        }.onError {
            LogUtil.logError("recoverDataWithCallback failed, files:$fileCount last:$lastFileName")
            callBack()
        }
    }

    /**
     * Every change reported by the observer starts a recoverFiles pass. A failure while
     * registering is logged and swallowed, so the caller continues without an observer.
     */
    fun handleExternalStorage(context: Context) {
        try {
            ExternalStorageManager.getInstance().registerFileChangeObserver(context) {
                recoverFiles(context)
            }
        } catch (e: Exception) {
            ExceptionLogger.logException(e, StringBuilder("外部存储的一系列操作出错:"))
        }
    }



    /**
     * Callers pass at most 100 files per call from compensationDocuments, or a whole directory
     * listing from recoverDataWithCallback.
     */
    private suspend fun processFiles(files: List<File>) {
        // Note archives and "+HT" files are built differently. Files the builders reject, and
        // notes whose build failed, become null and are dropped. buildFileMaskInfo may return a
        // row already stored for that path, so the list can mix new and existing records.
        val fileMaskInfos = files.map { file ->
            if (file.isNmzipFile()) buildNoteMaskInfo(file) else buildFileMaskInfo(file)
        }.filterNotNull()
        // 处理完成后 inspectionDone 状态为 true
        inspectionDone = true
        // Before inserting, rows that share the file's last path segment but whose file is gone
        // from disk are removed. For "/x/photo/abc+HT" the segment is "abc+HT". For a note the
        // path has no slash, so the whole name is used.
        if (fileMaskInfos.isNotEmpty()) {
            fileMaskInfos.forEach { fileToBeDeleted ->
                val partialPath = fileToBeDeleted.currentPath.substringAfterLast("/")
                val recordsToDelete = appDb.fileDao.queryDataByCurrentPathLike(partialPath)
                recordsToDelete?.forEach { record ->
                    val file = File(record.currentPath)
                    // Rows whose file still exists are kept even when they match the segment.
                    if (!file.exists()) {
                        /**
                         * A null id is passed as 0.
                         */
                        appDb.fileDao.deleteById(record.id ?: 0L) // 删除本地数据库中的数据
                        appDb.fileDao.delete(record)
                    }
                }
            }

            // 全部执行完之后 再写入
            appDb.fileDao.insertFiles(fileMaskInfos)
            // Rows reported by getRecordsWithStringSize get their size read from disk. Rows whose
            // file is missing are left unchanged.
            val recordsWithStringFileSize = appDb.fileDao.getRecordsWithStringSize()
            if (!recordsWithStringFileSize.isNullOrEmpty()) {
                // 有文件大小为空的文件 那么去读取文件大小
                try {
                    recordsWithStringFileSize.forEach {
                        val file = File(it.currentPath)
                        if (file.exists()) {
                            appDb.fileDao.updateSize(it.id ?: 0L, file.length())
                        }
                    }
                } catch (e: Exception) {
                    LogUtil.log("_GoogleDriveHelper,InspectionCompletedEvent 异常" + e.message)
                }
                // 发送检查完成通知
                LogUtil.log("_GoogleDriveHelper,InspectionCompletedEvent 没有差异 发送通知 检查drive")
                inspectionDone = true
                // Posted whether or not any size was updated. When compensationDocuments runs
                // several batches, one event is posted per batch.
                EventBus.getDefault().post(InspectionCompletedEvent(0))
            } else {
                // 发送检查完成通知
                LogUtil.log("_GoogleDriveHelper,InspectionCompletedEvent 没有差异 发送通知 检查drive")
                inspectionDone = true
                EventBus.getDefault().post(InspectionCompletedEvent(0))
            }
            // Analytics counts are only sent when this batch produced rows to insert.
            reportFileCounts(fileMaskInfos)
        } else {
            // No rows were built, so nothing is deleted or inserted. Only the size repair and the
            // completion event run.
            val recordsWithStringFileSize = appDb.fileDao.getRecordsWithStringSize()
            if (!recordsWithStringFileSize.isNullOrEmpty()) {
                // 有文件大小为空的文件 那么去读取文件大小
                try {
                    recordsWithStringFileSize.forEach {
                        val file = File(it.currentPath)
                        if (file.exists()) {
                            appDb.fileDao.updateSize(it.id ?: 0L, file.length())
                        }
                    }
                } catch (e: Exception) {
                    LogUtil.log("_GoogleDriveHelper,InspectionCompletedEvent 异常" + e.message)
                }
                // 发送检查完成通知
                LogUtil.log("_GoogleDriveHelper,InspectionCompletedEvent 没有差异 发送通知 检查drive")
                inspectionDone = true
                EventBus.getDefault().post(InspectionCompletedEvent(0))
            } else {
                // 发送检查完成通知
                LogUtil.log("_GoogleDriveHelper,InspectionCompletedEvent 没有差异 发送通知 检查drive")
                inspectionDone = true
                EventBus.getDefault().post(InspectionCompletedEvent(0))
            }
        }
    }

    /**
     * Counts the built rows per fileType over a fixed set of six categories that default to 0.
     * Types outside that set, such as UNKNOWN, are dropped by the merge and never reported. For
     * example, 3 images and 1 unknown file send only "pics_3".
     */
    private fun reportFileCounts(fileMaskInfo: List<FileMaskInfo>) {
        val categoryCounts = mapOf(
            ImportType.IMAGE to 0,
            ImportType.VIDEO to 0,
            ImportType.AUDIO to 0,
            ImportType.DOCUMENT to 0,
            ImportType.NOTE to 0,
            ImportType.OTHER to 0
        )

        // eachCount yields only the types actually present, and mapValues fills every missing
        // category from the zero defaults.
        val finalCounts = fileMaskInfo.groupingBy { it.fileType }.eachCount()
        val mergedCounts = categoryCounts.mapValues { (key, value) ->
            finalCounts[key] ?: value
        }
        // 上报事件
        if (mergedCounts[ImportType.IMAGE] != 0)
            Analytics.logEvent("file_sum", "pics_${mergedCounts[ImportType.IMAGE]}", EventHelper, "rec_find_files")

        if (mergedCounts[ImportType.VIDEO] != 0)
            Analytics.logEvent("file_sum", "videos_${mergedCounts[ImportType.VIDEO]}", EventHelper, "rec_find_files")

        if (mergedCounts[ImportType.AUDIO] != 0)
            Analytics.logEvent("file_sum", "audios_${mergedCounts[ImportType.AUDIO]}", EventHelper, "rec_find_files")

        if (mergedCounts[ImportType.DOCUMENT] != 0)
            Analytics.logEvent("file_sum", "docs_${mergedCounts[ImportType.DOCUMENT]}", EventHelper, "rec_find_files")

        if (mergedCounts[ImportType.OTHER] != 0)
            Analytics.logEvent("file_sum", "files_${mergedCounts[ImportType.OTHER]}", EventHelper, "rec_find_files")

        if (mergedCounts[ImportType.NOTE] != 0)
            Analytics.logEvent("file_sum", "notes_${mergedCounts[ImportType.NOTE]}", EventHelper, "rec_find_files")

        LogUtil.logTag("compensationDocuments", "插入了数据 ${fileMaskInfo.size}")

        // Set after every report, which is after each batch that inserted rows.
        AppConfig.operateDatabaseDB = true
    }

    /**
     * Any exception thrown inside runCatching, including a failed extraction, a missing
     * content.json or bad JSON, is sent to Sentry at error level and turned into null.
     */
    private fun buildNoteMaskInfo(file: File): FileMaskInfo? {
        return runCatching {
            val note = FileMaskInfo()
            LogUtil.logTag("compensationDocuments", "file.name before" + file.name + "----" + note.fileName)
            note.id = null
            note.rotate = 0f
            // This is a non-local return out of the inline runCatching block, so a wrong extension
            // returns null without reaching onFailure or Sentry.
            if (!file.absolutePath.endsWith("nmzip")) {
                LogUtil.logError(
                    "compensationDocuments,文件错误打回 " +
                            "不包含:nmzip file.absolutePath:${file.absolutePath} ${note.fileName}"
                )
                return null
            }

            // The archive's own folder is the extraction target. A file with no parent throws here
            // and is caught by runCatching.
            val tempZipDir = file.parentFile!!
            val tempZipFile = File(tempZipDir, "content.json")
            // A content.json left by an earlier archive in the same folder is deleted first, so
            // the check below only passes if this archive supplied one.
            tempZipFile.delete()
            FileCopier.extractFiles(file, tempZipDir) // 解压特定压缩文件

            LogUtil.logTag("compensationDocuments", "noteJsonFile:${tempZipFile.absolutePath}")
            // 检查 content.json 文件是否存在
            if (!tempZipFile.exists() || tempZipFile.length() <= 0L) {
                // 不存在文件，抛出异常结束方法
                throw Exception("content.json not found, path: ${file.absolutePath}")
            }


            // 读取并解析 content.json 文件
            val json = JSONObject(tempZipFile.readText())

            // A note's currentPath is its archive name without the extension, not a full path.
            // compensationDocuments matches notes against exactly this value.
            val currentPath = file.nameWithoutExtension

            // A missing folder falls back to AppConfig3.encodedTagA, and missing timestamps fall
            // back to the current time.
            val folder = json.optString("folder", AppConfig3.encodedTagA)
            val title = json.optString("title", "")
            val createTimestamp = json.optLong("createTimestamp", System.currentTimeMillis())
            val updateTime = json.optLong("updateTime", System.currentTimeMillis())
            val content = json.optString("content", "")
            val plainText = json.optString("plainText", "")

            note.completionTimestamp = System.currentTimeMillis()
            note.createTimestamp = createTimestamp
            note.updateTime = updateTime
            note.currentDir = folder
            note.currentParentDir = ""
            note.currentPath = currentPath
            note.originalDir = ""
            note.originalPath = ""
            note.noShow = true
            note.fileMD5 = FileUtil.computeMd5(file)
            note.fileName = title
            note.content = content
            note.plainText = plainText
            note.fileType = ImportType.NOTE
            note.suffix = ""
            // Built as the current epoch milliseconds, "_", and 12 random characters.
            note.linkageTaskId = System.currentTimeMillis().toString() + "_" + TimeZoneHelper.randomString(12)
            note.taskId = -1

            // Matches the status given to "+HT" files in buildFileMaskInfo.
            note.downloadStatus = 1
            note.size = file.length()
            LogUtil.logTag("compensationDocuments-----====", note.toString())
            LogUtil.logTag("compensationDocuments", file.absolutePath + "---" + file.name)
            note
        }.onFailure { errorInstance ->
            Sentry.captureMessage(
                "文件补偿，从备忘录压缩文件获取文件信息失败" +
                        "\n${errorInstance.stackTraceToString()}",
                SentryLevel.ERROR
            )
        }.getOrNull()
    }

    /**
     * Unlike the note builder, this has no runCatching, so a failure in decryption, hashing or the
     * database lookup propagates out of processFiles.
     */
    private fun buildFileMaskInfo(file: File): FileMaskInfo? {
        val fileMaskInfo = FileMaskInfo()
        LogUtil.logTag("compensationDocuments", "file.name before" + file.name + "----" + fileMaskInfo.fileName)
        fileMaskInfo.id = null
        fileMaskInfo.rotate = 0f
        // Any name accepted here contains "+", so the indexOf below never returns -1.
        if (!file.absolutePath.endsWith("+HT")) {
            LogUtil.logError(
                "compensationDocuments,文件错误打回 " +
                        "不包含:+HT file.absolutePath:${file.absolutePath} ${fileMaskInfo.fileName}"
            )
            return null
        }
        fileMaskInfo.completionTimestamp = System.currentTimeMillis() // 完成时间默认和创建时间一样
        fileMaskInfo.createTimestamp = System.currentTimeMillis()
        fileMaskInfo.updateTime = System.currentTimeMillis()
        fileMaskInfo.currentDir = file.parentFile?.absolutePath ?: ""
        fileMaskInfo.currentParentDir = file.parentFile?.parentFile?.absolutePath ?: ""
        fileMaskInfo.currentPath = file.absolutePath
        fileMaskInfo.originalDir = ""
        fileMaskInfo.originalPath = ""
        fileMaskInfo.noShow = true
        fileMaskInfo.fileMD5 = FileUtil.computeMd5(File(file.absolutePath))

        // Only the part before the first "+" is decrypted. For "abc+HT" that is "abc".
        var fileName = DesCipher.decrypt(file.name.substring(0, file.name.indexOf("+")))
        DriveLog.log("1.decryption=", fileName, "compensationDocuments")
        // A decrypted name with no extension gets one from normalizeFileName, keyed by the first
        // folder keyword in the path. The order matters: a path containing both "photo" and "file"
        // resolves to "photo".
        if (!fileName.contains(".")) {
            // 这里需要根据不同情况判断是哪一个文件后缀
            val type = when {
                file.absolutePath.contains("photo") -> "photo"
                file.absolutePath.contains("video") -> "video"
                file.absolutePath.contains("audio") -> "audio"
                file.absolutePath.contains("docs") -> "docs"
                file.absolutePath.contains("file") -> "file"
                else -> fileName
            }
            fileName = TimeZoneHelper.normalizeFileName(fileName, type)
        }
        DriveLog.log("2.decryption=", fileName, "compensationDocuments")
        // Only the last extension is stripped, so "a.b.jpg" is stored as "a.b".
        if(fileName.contains(".")){
            val newName = fileName.substring(0,fileName.lastIndexOf("."))
            fileMaskInfo.fileName = newName
        }else{
            fileMaskInfo.fileName = fileName
        }
        val suffix = FileUtil.getFileSuffix(fileName)
        // The suffix is stored with a leading dot, so "jpg" becomes ".jpg".
        fileMaskInfo.suffix = if (suffix.startsWith(".")) suffix else ".$suffix"
        fileMaskInfo.linkageTaskId = System.currentTimeMillis().toString() + "_" + TimeZoneHelper.randomString(12)

        fileMaskInfo.taskId = -1

        LogUtil.logTag("compensationDocuments", "file.name after" + file.name + "----" + fileMaskInfo.fileName)

        fileMaskInfo.mimeType = MimeTypeHelper.getMimeType(fileName) ?: ""
        LogUtil.logTag("compensationDocuments", "mimeType=${fileMaskInfo.mimeType}")

        fileMaskInfo.downloadStatus = 1
        fileMaskInfo.size = file.length()
        //  检查数据库 查看是否有重复文件 有则返回数据库中的记录
        val fileList = appDb.fileDao.queryDataByCurrentPath(file.absolutePath)
        // Every dot is removed for the extension checks, so ".jpg" becomes "jpg".
        val extension = if (suffix.startsWith(".")) suffix.replace(".", "") else suffix
        if (fileList.isNotEmpty()) {
            val existingInfo = fileList.first()
            // Checks run in order: image, video, audio, document, archive. Only when none matches
            // do the folder keywords in the path decide, with UNKNOWN as the last resort.
            when {
                MimeTypeUtils.isImageExtension(extension) -> {
                    fileMaskInfo.fileType = ImportType.IMAGE
                }

                MimeTypeUtils.isVideoExtension(extension) -> {
                    fileMaskInfo.fileType = ImportType.VIDEO
                }

                MimeTypeUtils.isAudioExtension(extension) -> {
                    fileMaskInfo.fileType = ImportType.AUDIO
                }

                MimeTypeUtils.isDocumentExtension(extension) -> {
                    fileMaskInfo.fileType = ImportType.DOCUMENT
                }

                MimeTypeUtils.isArchiveExtension(extension) -> {
                    fileMaskInfo.fileType = ImportType.OTHER
                }

                else -> {
                    fileMaskInfo.fileType = when {
                        file.absolutePath.contains("photo") -> ImportType.IMAGE
                        file.absolutePath.contains("video") -> ImportType.VIDEO
                        file.absolutePath.contains("audio") -> ImportType.AUDIO
                        file.absolutePath.contains("docs") -> ImportType.DOCUMENT
                        file.absolutePath.contains("file") -> ImportType.OTHER
                        else -> ImportType.UNKNOWN
                    }
                    LogUtil.logTag("compensationDocuments", "----file")
                }
            }
            LogUtil.logTag("compensationDocuments~~~~~", fileMaskInfo.toString())
            return existingInfo
        } else {
            when {
                MimeTypeUtils.isImageExtension(extension) -> {
                    fileMaskInfo.fileType = ImportType.IMAGE
                }

                MimeTypeUtils.isVideoExtension(extension) -> {
                    fileMaskInfo.fileType = ImportType.VIDEO
                    // Only new video rows get a duration. Milliseconds are integer-divided to
                    // seconds, so 90500 ms becomes 90, and a null result becomes 0.
                    val duration = MediaDurationParser.INSTANCE.getDurationMs(file.absolutePath)
                    fileMaskInfo.duration = (duration ?: 0L) / 1000
                }

                MimeTypeUtils.isAudioExtension(extension) -> {
                    fileMaskInfo.fileType = ImportType.AUDIO
                    LogUtil.logTag("compensationDocuments", "----video")
                }

                MimeTypeUtils.isDocumentExtension(extension) -> {
                    fileMaskInfo.fileType = ImportType.DOCUMENT
                }

                MimeTypeUtils.isArchiveExtension(extension) -> {
                    fileMaskInfo.fileType = ImportType.OTHER
                }

                else -> {
                    fileMaskInfo.fileType = when {
                        file.absolutePath.contains("photo") -> ImportType.IMAGE
                        file.absolutePath.contains("video") -> ImportType.VIDEO
                        file.absolutePath.contains("audio") -> ImportType.AUDIO
                        file.absolutePath.contains("docs") -> ImportType.DOCUMENT
                        file.absolutePath.contains("file") -> ImportType.OTHER
                        else -> ImportType.UNKNOWN
                    }
                    LogUtil.logTag("compensationDocuments", "----file")
                }
            }
            LogUtil.logTag("compensationDocuments-----====", fileMaskInfo.toString())
            LogUtil.logTag("compensationDocuments", file.absolutePath + "---" + file.name)
        }
        return fileMaskInfo
    }

    /**
     * Without storage access nothing is queued. The unique name with KEEP means a request made
     * while an earlier one is still pending or running is dropped.
     */
    private fun enqueueCollationWorker(context: Context) {
        if (!context.hasStorageAccess()) {
            LogUtil.log("多个文件处理逻辑 丢失文件还原 没有权限")
            return
        }
        val workRequest = OneTimeWorkRequest.Builder(DataCollationWorker::class.java).build()
        WorkManager.getInstance(context.applicationContext).enqueueUniqueWork(
            "drDataCollationWorker",
            ExistingWorkPolicy.KEEP,
            workRequest
        )
    }

    /**
     * Written by startNoteBackup and its coroutine, and cleared by dbExtensionNameDotting.
     */
    private var noteBackupStarted = false


    /**
     * Returns without posting the completion event when lockRoot does not exist. Otherwise it
     * walks lockRoot recursively, skips anything under backupPath, and keeps "+HT" files and note
     * archives.
     */
    suspend fun CoroutineScope.compensationDocuments() {
        val databases = appDb.fileDao.loadAll()
        val localFileList:MutableList<File> = mutableListOf()
        val dest = File(AppConfig3.lockRoot)
        if (dest.exists()) {
            dest.walk()
                .filter {
                    it.isFile
                            && it.exists() && !it.absolutePath.contains(AppConfig3.backupPath)
                            && (it.absolutePath.endsWith("+HT") || it.isNmzipFile())
                }.forEach {
                    localFileList.add(it)
                }
        } else {
            return
        }

        LogHelper.debugWithTag("compensationDocuments: ", "localFileList:${localFileList.size}")
        LogHelper.debugWithTag("compensationDocuments: ", "databaseList:${databases.size}")
        val newFiles: MutableList<File> = mutableListOf()
        // Notes are matched by NOTE type and their name without extension against currentPath.
        // Every other file is matched by full absolute path, so a file that moved within the tree
        // counts as new.
        localFileList.forEach { localFile ->
            if (localFile.isNmzipFile()) {
                val isId = databases.any { it.fileType == ImportType.NOTE && (localFile.nameWithoutExtension == it.currentPath) }
                if (isId.not()) {
                    newFiles.add(localFile)
                }
            } else {
                val isId = databases.any { localFile.absolutePath == it.currentPath }
                if (isId.not()) {
                    newFiles.add(localFile)
                }
            }
        }

        // With nothing new, only the size repair and the completion event run.
        if (newFiles.isNullOrEmpty()) {
            LogHelper.debugWithTag("compensationDocuments: ","newFiles.isNullOrEmpty()")
            val all = appDb.fileDao.getRecordsWithStringSize()
            if (!all.isNullOrEmpty()) {
                try {
                    all.forEachIndexed { index, fileMaskInfo ->
                        val file = File(fileMaskInfo.currentPath)
                        if (file.exists()) {
                            appDb.fileDao.updateSize(fileMaskInfo.id ?: 0L, file.length())
                        }
                    }
                } catch (e: Exception) {
                    LogHelper.debug("_GoogleDriveHelper,InspectionCompletedEvent 异常" + e.message)
                }

            }

            LogHelper.debug("_GoogleDriveHelper,InspectionCompletedEvent 没有差异 发送通知 检查drive")
            inspectionDone = true
            EventBus.getDefault().post(InspectionCompletedEvent(0))
            return
        } else {
            LogHelper.debugWithTag("compensationDocuments: ", "localFileList:${localFileList.size}")
            LogHelper.debugWithTag("compensationDocuments: ", "databaseList:${databases.size}")
            LogHelper.debugWithTag("compensationDocuments: ", "newFiles:${newFiles.size}")
            LogHelper.debugWithTag(
                "compensationDocuments: ",
                "存在需要补偿的数据=${newFiles.size} ${databases.size}  ${localFileList.size}"
            )

            // Cancellation is checked once, before the first batch. A pass already inside the
            // batches runs to the end.
            if (!isActive) return
            // Batches of 100 each run processFiles separately. For example, 250 new files give
            // batches of 100, 100 and 50, which means three inserts, three completion events and
            // up to three analytics reports.
            newFiles.chunked(100).forEach {
                processFiles(it)
            }
        }
    }
    // 文件检查是否已完成; each tap on rescan resets it
    var inspectionDone = false

    /**
     * 统计数据库中各类型文件的后缀和数量，并与本地文件夹中的文件数比对
     */
    suspend fun CoroutineScope.dbExtensionNameDotting() {
        // A cancelled scope stops before any database read or event.
        if (!isActive) return
        // Pic 文件数
        var picNum = 0
        var videoNum = 0
        var docNum = 0
        var encoding = 0
        var fileNum = 0
        var notesNum = 0
        val databases = appDb.fileDao.loadAll()
        // Distinct combinations of type, suffix and websiteLinks. A missing or empty suffix is
        // recorded as "no_type".
        val typeSet = HashSet<Triple<ImportType?, String?, String?>>()
        databases.forEach {
            val fileType = it.fileType
            val extension = if (it.suffix.isNullOrEmpty()) "no_type" else it.suffix
            typeSet.add(Triple(fileType, extension, it.websiteLinks))
        }
        // distinctBy keeps one triple per type, so at most one "type" event is sent per file type.
        // The suffix sent is whichever triple the HashSet's unspecified order yields first. If a
        // user has .jpg and .png images, only one of the two is reported.
        val map = typeSet.toList().distinctBy { it.first }
        map.forEach {
            // OTHER, UNKNOWN and a null type all map to "files_".
            val fileType = when(it.first) {
                ImportType.IMAGE ->  "pics_"
                ImportType.VIDEO -> "videos_"
                ImportType.AUDIO -> "audios_"
                ImportType.DOCUMENT ->  "docs_"
                ImportType.NOTE ->  "notes_"
                else -> "files_"
            }
            Analytics.logEvent(
                "type",
                fileType + it.second,
                EventHelper,
                "check_file_type"
            )
        }
        // UNKNOWN rows fall into none of these six counts.
        picNum = databases.filter { it.fileType == ImportType.IMAGE }.size
        videoNum = databases.filter {  it.fileType == ImportType.VIDEO }.size
        docNum = databases.filter { it.fileType == ImportType.DOCUMENT }.size
        encoding = databases.filter { it.fileType == ImportType.AUDIO }.size
        fileNum = databases.filter { it.fileType == ImportType.OTHER }.size
        notesNum = databases.filter { it.fileType == ImportType.NOTE }.size

        val parms = mutableMapOf<String, String>()
        parms["pics"] = (picNum).toString()
        parms["videos"] = (videoNum).toString()
        parms["docs"] = (docNum).toString()
        parms["audios"] = (encoding).toString()
        parms["files"] = (fileNum).toString()
        parms["notes"] = (notesNum).toString()

        EventHelper.trackEvent(
            "check_file_num",
            parms,
        )
        noteBackupStarted = false
        val localPics = mutableListOf<File>()
        val localVideos = mutableListOf<File>()
        val localDocs = mutableListOf<File>()
        val localAudios = mutableListOf<File>()
        val localFiles = mutableListOf<File>()
        val localNotes = mutableListOf<File>()

        val dest = File(AppConfig3.lockRoot)
        // Files are sorted by the first folder fragment their path contains: photo, video, docs,
        // audio, file, then notes. Notes count only when the name ends in "nmzip". Files matching
        // none of the fragments are not counted.
        if (dest.exists()) {
            dest.walk()
                .filter {
                    it.isFile
                            && it.exists() && !it.absolutePath.contains(AppConfig3.backupPath)
                }.forEach {
                    // 后缀检查的结果不使用，文件夹中的文件都计入
                    if (it.absolutePath.contains(AppConfig3.photoPath)) {
                        it.absolutePath.endsWith("+HT")
                        localPics.add(it)
                    } else if (it.absolutePath.contains(AppConfig3.videoPath)) {
                        it.absolutePath.endsWith("+HT")
                        localVideos.add(it)
                    } else if (it.absolutePath.contains(AppConfig3.docsPath)) {
                        it.absolutePath.endsWith("+HT")
                        localDocs.add(it)
                    } else if (it.absolutePath.contains(AppConfig3.audioPath)) {
                        it.absolutePath.endsWith("+HT")
                        localAudios.add(it)
                    } else if (it.absolutePath.contains(AppConfig3.filePath)) {
                        it.absolutePath.endsWith("+HT")
                        localFiles.add(it)
                    } else if (it.absolutePath.contains(AppConfig3.notesPath) && it.absolutePath.endsWith("nmzip")) {
                        localNotes.add(it)
                    }
                }
        } else {
            // check_file_num has already been sent at this point, so a missing folder skips only
            // the loss check.
            LogHelper.debug("开始进行新版本 本地文件差异化补偿 失败 不存在.lock_box文件夹 ")
            return
        }
            // 有差异发起 数据统计
        var ff = false
        if(picNum != localPics.size) {
            ff = true
        }
        if(videoNum != localVideos.size) {
            ff = true
        }
        if(docNum != localDocs.size) {
            ff = true
        }
        if(encoding != localAudios.size) {
            ff = true
        }
        if(fileNum != localFiles.size) {
            ff = true
        }
        if(notesNum != localNotes.size) {
            ff = true
        }
        // Both sides are sent together. For example, 10 image rows against 12 files in the photo
        // folder send data_files_num_pics=10 and folder_files_num_pics=12, along with the other
        // five pairs.
        if (ff) {
            val parms = mutableMapOf<String, String>()
            parms["data_files_num_pics"] = (picNum).toString()
            parms["data_files_num_video"] = (videoNum).toString()
            parms["data_files_num_docs"] = (docNum).toString()
            parms["data_files_num_audios"] = (encoding).toString()
            parms["data_files_num_files"] = (fileNum).toString()
            parms["data_files_num_notes"] = (notesNum).toString()
            parms["folder_files_num_pics"] = (localPics.size).toString()
            parms["folder_files_num_video"] = (localVideos.size).toString()
            parms["folder_files_num_docs"] = (localDocs.size).toString()
            parms["folder_files_num_audios"] = (localAudios.size).toString()
            parms["folder_files_num_files"] = (localFiles.size).toString()
            parms["folder_files_num_notes"] = (localNotes.size).toString()
            EventHelper.trackEvent(
                "check_file_lost",
                parms,
            )
        }
    }
}
