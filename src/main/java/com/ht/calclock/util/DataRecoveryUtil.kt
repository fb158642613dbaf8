package com.ht.calclock.util

import org.greenrobot.eventbus.EventBus
import app.config.AppConfig3 as AppConfig
import analytics.EventHelper
import com.ht.calclock.Analytics
import com.ht.calclock.importfile.ImportType
import com.ht.calclock.room.appDb
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import java.io.File
import com.ht.calclock.events.InspectionCompletedEvent

object DataRecoveryUtil {
    private var noteBackupStarted = false


    /**
     * Finds files under the lock root that no database record points to and passes them to
     * processFiles. If nothing is missing, it refreshes the stored sizes and posts
     * InspectionCompletedEvent instead.
     */
    suspend fun CoroutineScope.compensationDocuments() {
        val databases = appDb.fileDao.loadAll()
        val localFileList:MutableList<File> = mutableListOf()
        val dest = File(AppConfig.lockRoot)
        if (dest.exists()) {
            dest.walk()
                .filter {
                    it.isFile
                            && it.exists() && !it.absolutePath.contains(AppConfig.backupPath)
                            && (it.absolutePath.endsWith("+HT") || isNmzipFile(it))
                }.forEach {
                    localFileList.add(it)
                }
        } else {
            // With no lock root the method returns without posting InspectionCompletedEvent, so
            // inspectionDone stays false.
            return
        }

        LogHelper.debugWithTag("compensationDocuments: ", "localFileList:${localFileList.size}")
        LogHelper.debugWithTag("compensationDocuments: ", "databaseList:${databases.size}")
        val newFiles: MutableList<File> = mutableListOf()
        localFileList.forEach { localFile ->
            if (isNmzipFile(localFile)) {
                // A note archive matches a NOTE record by file name without extension. Other files
                // must match a record's currentPath by full absolute path.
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

        if (newFiles.isNullOrEmpty()) {
            LogHelper.debugWithTag("compensationDocuments: ","newFiles.isNullOrEmpty()")
            val all = appDb.fileDao.getRecordsWithStringSize()
            if (!all.isNullOrEmpty()) {
                // One failing update skips the remaining records, but the completion event below
                // is still posted.
                try {
                    all.forEachIndexed { index, fileMaskInfo ->
                        val file = File(fileMaskInfo.currentPath)
                        if (file.exists()) {
                            // A record with a null id is updated under id 0.
                            appDb.fileDao.updateSize(fileMaskInfo.id ?: 0L, file.length())
                        }
                    }
                } catch (e: Exception) {
                    LogHelper.debug("_GoogleDriveHelper,InspectionCompletedEvent 异常" + e.message)
                }

            }

            LogHelper.debug("_GoogleDriveHelper,InspectionCompletedEvent 没有差异 发送通知 检查drive")
            // This flag and the event are set only on the no-difference path. The compensation
            // branch below sets neither.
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

            // A cancelled scope stops before any batch is processed.
            if (!isActive) return
            // Batches of 100, so 250 new files become calls of 100, 100 and 50.
            newFiles.chunked(100).forEach {
                processFiles(it)
            }
        }
    }
    private var inspectionDone = false

    /**
     * 统计数据库中各类型文件的后缀和数量，并与本地文件夹中的文件数比对
     */
    suspend fun CoroutineScope.dbExtensionNameDotting() {
        if (!isActive) return
        // Pic 文件数
        var picNum = 0
        var videoNum = 0
        var docNum = 0
        var encoding = 0
        var fileNum = 0
        var notesNum = 0
        val databases = appDb.fileDao.loadAll()
        val typeSet = HashSet<Triple<ImportType?, String?, String?>>()
        databases.forEach {
            val fileType = it.fileType
            val extension = if (it.suffix.isNullOrEmpty()) "no_type" else it.suffix
            typeSet.add(Triple(fileType, extension, it.websiteLinks))
        }
        // Only one triple per file type survives, so a type with several suffixes logs just one of
        // them. Which one is not fixed, because HashSet has no order.
        val map = typeSet.toList().distinctBy { it.first }
        map.forEach {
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
        // Records with a null file type are counted in none of these totals.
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
        // Clears the note backup flag on every run that gets this far.
        noteBackupStarted = false
        val localPics = mutableListOf<File>()
        val localVideos = mutableListOf<File>()
        val localDocs = mutableListOf<File>()
        val localAudios = mutableListOf<File>()
        val localFiles = mutableListOf<File>()
        val localNotes = mutableListOf<File>()

        val dest = File(AppConfig.lockRoot)
        if (dest.exists()) {
            dest.walk()
                .filter {
                    it.isFile
                            && it.exists() && !it.absolutePath.contains(AppConfig.backupPath)
                }.forEach {
                    // 后缀检查的结果不使用，文件夹中的文件都计入
                    if (it.absolutePath.contains(AppConfig.photoPath)) {
                        it.absolutePath.endsWith("+HT")
                        localPics.add(it)
                    } else if (it.absolutePath.contains(AppConfig.videoPath)) {
                        it.absolutePath.endsWith("+HT")
                        localVideos.add(it)
                    } else if (it.absolutePath.contains(AppConfig.docsPath)) {
                        it.absolutePath.endsWith("+HT")
                        localDocs.add(it)
                    } else if (it.absolutePath.contains(AppConfig.audioPath)) {
                        it.absolutePath.endsWith("+HT")
                        localAudios.add(it)
                    } else if (it.absolutePath.contains(AppConfig.filePath)) {
                        it.absolutePath.endsWith("+HT")
                        localFiles.add(it)
                    } else if (it.absolutePath.contains(AppConfig.notesPath) && it.endsWith("nmzip")) {
                        localNotes.add(it)
                    }
                }
        } else {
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
