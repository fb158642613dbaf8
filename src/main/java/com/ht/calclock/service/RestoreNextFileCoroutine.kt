package com.ht.calclock.service

import analytics.EventHelper
import com.drake.net.utils.withMain
import com.google.api.client.googleapis.json.GoogleJsonResponseException
import com.ht.calclock.data.DriveThreeBean
import com.ht.calclock.importfile.ImportType
import com.ht.calclock.room.FileMaskInfo
import com.ht.calclock.room.appDb
import com.ht.calclock.util.FileCopier
import com.ht.calclock.util.FileUtil
import com.ht.calclock.util.LogHelper
import com.ht.calclock.util.NetworkConnectivity
import com.ht.calclock.util.TimeZoneHelper
import app.config.AppConfig3 as AppConfig
import org.json.JSONObject
import java.io.File
import java.io.FileOutputStream
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.net.ssl.SSLException

/**
 * Canonical paths resolve ".." and symlinks before comparing. The trailing separator stops a
 * sibling with a shared prefix from matching: "/data/photos2" does not count as within
 * "/data/photos". Trimming first keeps a root base "/" from becoming "//".
 */
private fun File.isWithin(base: File): Boolean {
    val basePath = base.canonicalPath
    val path = canonicalPath
    return path == basePath || path.startsWith(basePath.trimEnd(File.separatorChar) + File.separator)
}

suspend fun CloudSynchronizationService.restoreNextFile(driveFileInfo: DriveThreeBean, index: Int) {
    try {

        // Each pre-check returns without advancing currentPhase or moving to the next index, so
        // the restore chain halts here.
        if (!NetworkConnectivity.isNetworkConnected(this)) {
            withMain {
                broadcastString(CloudSyncRestoreStatusCallback.RESTORE_NETWORK_FAIL)
            }
            return
        }

        if (!googleDriveServiceHelper.isSignedIn()) {
            withMain {
                broadcastString(CloudSyncRestoreStatusCallback.RESTORE_API_PERMISSION)
            }
            return
        }

        if (googleDriveServiceHelper.isRefreshing) {
            withMain {
                broadcastString(CloudSyncRestoreStatusCallback.RESTORE_STOP)
            }
            return
        }
        val baseFolder = when(driveFileInfo.fileType){
            AppConfig.photoFolder->{
                File(AppConfig.photoPath)
            }
            AppConfig.videoFolder->{
                File(AppConfig.videoPath)
            }
            AppConfig.audioFolder->{
                File(AppConfig.audioPath)
            }
            AppConfig.docsFolder->{
                File(AppConfig.docsPath)
            }
            AppConfig.fileFolder->{
                File(AppConfig.filePath)
            }
            AppConfig.notesFolder -> {
                File(AppConfig.notesPath)
            }
            else->{
                File(AppConfig.filePath)
            }
        }
        // Notes join folderName directly under notesPath. Every other type goes through
        // buildFolderPath.
        val saveFolder = when(driveFileInfo.fileType){
            AppConfig.photoFolder->{
                File(TimeZoneHelper.buildFolderPath(AppConfig.photoPath,driveFileInfo.folderName))
            }
            AppConfig.videoFolder->{
                File(TimeZoneHelper.buildFolderPath(AppConfig.videoPath,driveFileInfo.folderName))
            }
            AppConfig.audioFolder->{
                File(TimeZoneHelper.buildFolderPath(AppConfig.audioPath,driveFileInfo.folderName))
            }
            AppConfig.docsFolder->{
                File(TimeZoneHelper.buildFolderPath(AppConfig.docsPath,driveFileInfo.folderName))
            }
            AppConfig.fileFolder->{
                File(TimeZoneHelper.buildFolderPath(AppConfig.filePath,driveFileInfo.folderName))
            }
            AppConfig.notesFolder -> {
                File(AppConfig.notesPath,driveFileInfo.folderName)
            }
            else->{
                File(TimeZoneHelper.buildFolderPath(AppConfig.filePath,driveFileInfo.folderName))
            }
        }
        // folderName comes from Drive metadata. Any value that escapes the category root, such as
        // "../x", is rejected before a directory is created.
        if (!saveFolder.isWithin(baseFolder)) {
            throw Exception("Invalid restore folder: ${driveFileInfo.folderName}")
        }
        if(!saveFolder.exists()){
            saveFolder.mkdirs()
        }
        LogHelper.debugWithTag(googleDriveServiceHelper.logTag,"恢复文件夹父路径 ${saveFolder.absoluteFile}  ${driveFileInfo.folderName}")
        // If mkdirs failed, the folder is still missing, and that is reported the same way as a
        // full disk.
        if(!saveFolder.exists()){
            EventHelper.trackEvent("cloud_sync_restore_result", mapOf(Pair("type", "fail_local_space_full")))
            googleDriveServiceHelper.listeners.forEach {
                it.onCountChanged(3)
            }
            return
        }

        // This compares against the remote size. A note's unzipped contents are not counted here.
        if (saveFolder.freeSpace < driveFileInfo.size) {
            LogHelper.info("${saveFolder.freeSpace},,,${driveFileInfo.size}")
            EventHelper.trackEvent("cloud_sync_restore_result", mapOf(Pair("type", "fail_local_space_full")))
            googleDriveServiceHelper.listeners.forEach {
                it.onCountChanged(3)
            }
            return
        }
        val file = File(saveFolder.absoluteFile, driveFileInfo.name)
        // Names like "", "." or "a/../../b" resolve to the folder itself or outside it, and are
        // rejected.
        if (file.canonicalPath == saveFolder.canonicalPath || !file.isWithin(saveFolder)) {
            throw Exception("Invalid restore file name: ${driveFileInfo.name}")
        }
        LogHelper.debugWithTag(googleDriveServiceHelper.logTag,"恢复文件路径 ${file.absoluteFile}")

        FileOutputStream(file).use { outputStream ->
            googleDriveServiceHelper.driveService.files().get(driveFileInfo.id)
                    .executeMediaAndDownloadTo(outputStream)
        }

        if(file.exists()){
            val fileType = when (driveFileInfo.fileType) {
                AppConfig.photoFolder -> ImportType.IMAGE
                AppConfig.videoFolder -> ImportType.VIDEO
                AppConfig.audioFolder -> ImportType.AUDIO
                AppConfig.docsFolder -> ImportType.DOCUMENT
                AppConfig.notesFolder -> ImportType.NOTE
                else -> {
                    ImportType.OTHER
                }
            }

            // Note archives unpack into saveFolder, and content.json is expected at the root of
            // that folder.
            if (fileType == ImportType.NOTE) {
                FileCopier.unzip(file, saveFolder)
            }

            val contentFile = File(saveFolder, "content.json")
            if (fileType == ImportType.NOTE && !contentFile.exists()) {
                throw Exception("content.json not found")
            }
            val jsonStr = contentFile.readText()
            val json = JSONObject(jsonStr)

            // For notes excludePath holds the bare folderName. For other types it holds an
            // absolute path.
            val excludePath = if (fileType == ImportType.NOTE) {
                driveFileInfo.folderName
            } else {
                saveFolder.absolutePath
            }

            val folder = if (fileType == ImportType.NOTE) {
                json.optString("folder", "Default")
            } else {
                saveFolder.absolutePath
            }

            val name = if (fileType == ImportType.NOTE) {
                json.optString("title", "")
            } else {
                driveFileInfo.showName
            }

            // Note timestamps come from content.json and fall back to the current time when a key
            // is absent.
            val createTime = if (fileType == ImportType.NOTE) {
                json.optLong("createTimestamp",System.currentTimeMillis())
            } else {
                System.currentTimeMillis()
            }

            val modifyTime = if (fileType == ImportType.NOTE) {
                json.optLong("updateTime",System.currentTimeMillis())
            } else {
                System.currentTimeMillis()
            }

            // This is the category directory above saveFolder. It is stored as collectPath, while
            // folder is stored as collectPathName.
            val collectPathName = saveFolder.parentFile.absolutePath
            val path = file.absolutePath
            val width = driveFileInfo.width
            val height = driveFileInfo.height
            val mimeType = driveFileInfo.mimeType
            // Size is taken from the downloaded file, not from the Drive metadata.
            val sizeInBytes = file.length()
            val suffix = driveFileInfo.suffix
            val duration = driveFileInfo.duration
            val rotate = driveFileInfo.rotate
            val driveFileId = driveFileInfo.id

            // m5code is the hash reported by Drive, and md5 is computed from the local copy. Both
            // are stored, and they are not compared here.
            val m5code = driveFileInfo.md5
            val md5 = FileUtil.computeMd5(file)

            val content = json.optString("content", "")
            val plainText = json.optString("plainText", "")

            val fileInfo = FileMaskInfo(
                id = null,
                source = 1,
                fileName = name,
                originalPath = "",
                originalDir = "",
                currentPath = excludePath,
                currentDir = folder,
                currentParentDir = collectPathName,
                cover = path,
                fileType = fileType,
                mimeType = mimeType,
                size = sizeInBytes,
                width = width,
                height = height,
                updateTime = modifyTime,
                suffix = suffix,
                rotate = rotate,
                duration = duration,
                createTimestamp = createTime,
                isExists = true,
                fileMD5 = md5,
                driveMD5 = m5code,
                driveFileId = driveFileId,
                content = content,
                plainText = plainText
            )
            appDb.getFileDao().insert(fileInfo)
        }

        // currentPhase counts files that are finished, whether they succeeded or failed. Pre-check
        // returns and network-type exceptions leave it unchanged.
        googleDriveServiceHelper.currentPhase++
        withMain {
            broadcastString(CloudSyncRestoreStatusCallback.RESTORE_SUCCESS)
        }
        LogHelper.debugWithTag(googleDriveServiceHelper.logTag,"File restored successfully, ID: ${driveFileInfo.id}, Name: ${driveFileInfo.name}")
        // Only this path and the non-network branch of the generic handler continue with the next
        // index.
        restoreFileAt(index + 1)
    } catch (e: GoogleJsonResponseException) {
        // This catch must stay before the generic Exception catch, because
        // GoogleJsonResponseException is an IOException. An API error counts the file but does not
        // continue the chain.
        googleDriveServiceHelper.currentPhase++
        var errorType = 1
        val errorCode = e.details?.code
        val errorMessage = e.details?.message ?: e.message
        when (errorCode) {
            400 -> EventHelper.trackEvent("cloud_sync_restore_result", mapOf(Pair("type", "fail_api_errorCode_400_缺少参数")))
            401 -> {
                EventHelper.trackEvent("cloud_sync_restore_result", mapOf(Pair("type", "fail_api_errorCode_401_未包含有效的访问令牌")))
            }

            403 -> {
                // Only the first reported error reason is checked.
                val errorReason = e.details?.errors?.get(0)?.reason
                when (errorReason) {
                    "insufficientScopes" -> {
                        errorType = 6
                        EventHelper.trackEvent("cloud_sync_restore_result", mapOf(Pair("type", "fail_api_errorCode_403_权限不足")))
                    }

                    "storageQuotaExceeded" -> {
                        EventHelper.trackEvent("cloud_sync_restore_result", mapOf(Pair("type", "fail_api_errorCode_403_存储配额已用完")))
                        errorType = 3
                    }

                    "domainPolicy" -> {
                        errorType = 4
                        EventHelper.trackEvent("cloud_sync_restore_result", mapOf(Pair("type", "fail_api_errorCode_403_用户网域的政策不允许您的应用访问云端硬盘")))
                    }

                    "activeItemCreationLimitExceeded" -> {
                        errorType = 5
                        EventHelper.trackEvent("cloud_sync_restore_result", mapOf(Pair("type", "fail_api_errorCode_403_不允许帐号创建超过5亿项内容")))
                    }

                    else -> {
                        EventHelper.trackEvent("cloud_sync_restore_result", mapOf(Pair("type", "fail_api_errorCode_403_$errorReason")))
                    }
                }
            }

            404 -> EventHelper.trackEvent("cloud_sync_restore_result", mapOf(Pair("type", "fail_api_errorCode_404_资源无法访问或不存在")))
            else -> {
                EventHelper.trackEvent("cloud_sync_restore_result", mapOf(Pair("type", "fail_errorCode_$errorCode")))
            }
        }


        withMain {
            // The result looks like "<RESTORE_ERROR>-6-403-<message>". When details are absent,
            // the code part becomes "null".
            broadcastString("${CloudSyncRestoreStatusCallback.RESTORE_ERROR}-${errorType}-${errorCode}-${errorMessage}")
        }
    } catch(e:Exception){
        // Each network failure is broadcast with its own status and stops the chain without
        // advancing currentPhase.
        when (e) {
            is UnknownHostException -> {
                withMain {
                    broadcastString(CloudSyncRestoreStatusCallback.RESTORE_NETWORK_FAIL_2)
                }
                LogHelper.debugStatic(
                    googleDriveServiceHelper.logTag,
                    "网络连接错误：无法解析主机名"
                )
            }

            is SocketTimeoutException -> {
                withMain {
                    broadcastString(CloudSyncRestoreStatusCallback.RESTORE_NETWORK_FAIL_RETRY)
                }
                LogHelper.debugStatic(googleDriveServiceHelper.logTag, "网络连接错误：连接超时")
            }

            is ConnectException -> {
                withMain {
                    broadcastString(CloudSyncRestoreStatusCallback.RESTORE_NETWORK_FAIL_HANDLER)
                }
                LogHelper.debugStatic(googleDriveServiceHelper.logTag, "网络连接错误：无法连接到主机")
            }

            is java.net.NoRouteToHostException -> {
                withMain {
                    broadcastString(CloudSyncRestoreStatusCallback.RESTORE_NETWORK_FAIL_RETRY)
                }
                LogHelper.debugStatic(googleDriveServiceHelper.logTag, "网络连接错误：没有到达主机的路由")
            }

            is SSLException -> {
                withMain {
                    broadcastString(CloudSyncRestoreStatusCallback.RESTORE_NETWORK_FAIL_CLEANUP)
                }
                LogHelper.debugStatic(googleDriveServiceHelper.logTag, "网络连接错误：SSL连接错误")
            }

            else -> {
                // Exceptions raised in this function, such as an invalid folder or a missing
                // content.json, end up here. They count the file and move on to the next index.
                if (e.message?.contains("NetworkError") == true) {
                    withMain {
                        broadcastString(CloudSyncRestoreStatusCallback.RESTORE_NETWORK_ERROR_REPORTER)
                    }
                    LogHelper.debugStatic(TAG, "网络连接错误：NetworkError")
                } else {
                    googleDriveServiceHelper.currentPhase++
                    withMain {
                        broadcastString("${CloudSyncRestoreStatusCallback.RESTORE_EXCEPTION_REPORTER}-${e.message}")
                    }
                    LogHelper.debugStatic(
                        googleDriveServiceHelper.logTag,
                        "Error restoring file: ${e.message}"
                    )
                    restoreFileAt(index + 1)
                }
            }
        }
    }
}
