package com.ht.calclock.service

import analytics.EventHelper
import app.config.AppConfig3
import com.drake.net.utils.withMain
import com.google.api.client.googleapis.json.GoogleJsonResponseException
import com.google.api.client.http.FileContent
import com.ht.calclock.importfile.ImportType
import com.ht.calclock.room.FileMaskInfo
import com.ht.calclock.room.appDb
import com.ht.calclock.util.FileUtil
import com.ht.calclock.util.LogHelper
import com.ht.calclock.util.NetworkConnectivity
import java.io.File
import java.net.ConnectException
import java.net.NoRouteToHostException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.net.ssl.SSLException

/**
 * Uploads the file at one position of the backup sequence, then calls backupFileAt with index + 1
 * to move on. Only a missing file, a successful upload or an unclassified exception continue the
 * chain. Drive API errors, connectivity exceptions and the three early checks below stop it.
 */
suspend fun uploadNextFile(
    service: CloudSynchronizationService,
    fileMaskInfo: FileMaskInfo, index: Int, isManual: Boolean
) {
    // GoogleJsonResponseException is caught before Exception because it is an IOException
    // subclass; in the other order the generic branch would swallow the Drive error codes.
    try {
        // The checks run from cheapest to most specific. Each one reports through withMain and
        // returns without touching currentProgress or calling backupFileAt.
        val isNetworkConnected = NetworkConnectivity.isNetworkConnected(service)
        if (!isNetworkConnected) {
            withMain(FailNetworkUpdate(service, isManual))
            return  // Stop if network is not available
        }
        if (!service.googleDriveServiceHelper.isSignedIn) {
            withMain(
                FailApiPermissionUpdate(
                    service
                )
            )
            return  // Stop if user is not signed in
        }
        if (service.googleDriveServiceHelper.isRefreshing) {
            withMain(
                StopUpdate(
                    service
                )
            )
            return
        }
        // Notes upload their compressed copy, which can be null. Every other type uploads the file
        // at currentPath.
        var currentFile: File? = null
        //笔记加密文件
        currentFile = if (fileMaskInfo.fileType === ImportType.NOTE) {

            fileMaskInfo.compressFile

        } else {
            File(fileMaskInfo.currentPath)
        }
        // A missing source still counts toward currentProgress, so the progress count keeps pace
        // with the index as the chain skips ahead.
        if (currentFile == null || !currentFile.exists()) {
            service.googleDriveServiceHelper.currentProgress += 1
            backupFileAt(service, isManual, index + 1)
        } else {
            // The MD5 is computed only once, then stored both on the object and in the database so
            // later runs can skip the file read.
            if (fileMaskInfo.getFileMD5().isNullOrEmpty()) {
                //没有md5，计算md5计算耗时
                val computeMd5 = FileUtil.computeMd5(currentFile)
                fileMaskInfo.setFileMD5(computeMd5)
                // A null id falls back to 0, so the update targets row 0 rather than throwing.
                appDb.getFileDao()
                    .updateFileMD5(fileMaskInfo.id ?: 0, computeMd5)
                LogHelper.debug("_GoogleDriveHelper,文件md5，$computeMd5")
            }

            // App property values are kept within a 124-byte UTF-8 budget. For other types an
            // oversized folder name is sent as an empty string, and for notes the path is
            // truncated.
            val sharedCurrentFolderPath =
                if (fileMaskInfo.fileType !== ImportType.NOTE) {
                    val length = service.getUtf8ByteLength(fileMaskInfo.currentParentDir.substringAfterLast("/"))
                    if (length > 124) {
                        //长度超出上限，文件夹处理为空
                        ""
                    } else {
                        fileMaskInfo.currentParentDir.substringAfterLast("/")
                    }
                } else {
                    val length = service.getUtf8ByteLength(fileMaskInfo.currentPath + "showName")
                    if (length > 124) {
                        //长度超出上限，截取文件名长度
                        service.truncateToUtf8(fileMaskInfo.currentPath)
                    } else {
                        fileMaskInfo.currentPath
                    }
                }

            // File metadata

            val fileMetaData = com.google.api.services.drive.model.File().apply {
                name = currentFile.getName()
                parents = listOf(fileMaskInfo.driveFolderId)
                //增加mime类型，文件类型，文件原始名称，文件后缀,文件时长，旋转，逻辑父目录名字
                this.mimeType = fileMaskInfo.mimeType
                // Metadata
                //添加文件属性
                this.appProperties = mapOf(
                    "duration" to fileMaskInfo.duration.toString(),
                    "width" to fileMaskInfo.width.toString(),
                    "height" to fileMaskInfo.height.toString(),
                    "mimeType" to fileMaskInfo.mimeType,
                    "suffix" to fileMaskInfo.suffix,
                    "showName" to
                            run {
                                // The budget counts the key "showName" (8 bytes) plus the value,
                                // leaving 116 bytes for the name. For example, 38 three-byte CJK
                                // characters give 114 + 8 = 122 and pass, while 39 give 117 + 8 =
                                // 125 and are truncated.
                                val length =
                                    service.getUtf8ByteLength(fileMaskInfo.fileName + "showName")
                                if (length > 124) {
                                    //长度超出上限,需要截取
                                    service.truncateToUtf8(fileMaskInfo.fileName)
                                } else {
                                    fileMaskInfo.fileName
                                }
                            },
                    "rotate" to fileMaskInfo.rotate.toString(),
                    "folderName" to sharedCurrentFolderPath,
                    "filetype" to when (fileMaskInfo.fileType) {
                        ImportType.IMAGE -> AppConfig3.photoFolder
                        ImportType.VIDEO -> AppConfig3.videoFolder
                        ImportType.AUDIO -> AppConfig3.audioFolder
                        ImportType.DOCUMENT -> AppConfig3.docsFolder
                        ImportType.OTHER -> AppConfig3.fileFolder
                        ImportType.NOTE -> AppConfig3.notesFolder
                        else -> {
                            AppConfig3.fileFolder
                        }
                    }
                )
            }

            // File content
            val fileContent = FileContent(fileMaskInfo.mimeType, currentFile)

            // Create file
            val fields = "id, md5Checksum"
            // Only id and md5Checksum are requested in the response. supportsAllDrives lets
            // driveFolderId point into a shared drive.
            val uploadedFile = service.googleDriveServiceHelper.getDrive().files()
                .create(fileMetaData, fileContent)
                .setFields(fields)
                .setSupportsAllDrives(true)
                .execute()
            // 获取ID和MD5
            val uploadedFileMD5Checksum =
                uploadedFile.getMd5Checksum()
            val uploadedFileId = uploadedFile.getId()
            // The Drive id and checksum are stored locally and in the database before progress
            // advances, so a completed upload is recorded even if a later file fails.
            fileMaskInfo.driveFileId = uploadedFileId
            fileMaskInfo.driveMD5 = uploadedFileMD5Checksum
            appDb.getFileDao().updateDriveMD5(
                fileMaskInfo.id ?: 0,
                uploadedFileMD5Checksum,
                uploadedFileId
            )
            // The progress count increases before SuccessUpdate is sent, so the status and the log
            // report the new count.
            service.googleDriveServiceHelper.currentProgress += 1
            withMain(
                SuccessUpdate(
                    service
                )
            )
            LogHelper.debugWithTag(
                service.googleDriveServiceHelper.logTag,
                "File uploaded successfully,speedOfProgress,${service.googleDriveServiceHelper.currentProgress} ID: " + uploadedFileId + ", MD5: " + uploadedFileMD5Checksum
            )

            backupFileAt(
                service,
                isManual,
                index + 1
            )

        }
    } catch (e: GoogleJsonResponseException) {
        // An API error counts as a processed file, but the chain ends here. DriveApiErrorReporter
        // receives the error, and backupFileAt is not called.
        service.googleDriveServiceHelper.currentProgress += 1
        // 访问driver 出现异常
        val errorMessage: String?
        val errorCode = e.details?.code
        // The error message from the response details takes precedence over the exception's own
        // message.
        errorMessage = e.details?.message ?: e.message
        //记录错误类型
        var errorType = 1
        when (errorCode) {
            400 -> {
                //处理缺少必要参数错误
                errorType = 1
                EventHelper.trackEvent(
                    "cloud_sync_backup_result",
                    mapOf(
                        "type" to "fail_api_errorCode_400_缺少参数"
                    )
                )
            }

            401 -> {
                //未经过认证
                errorType = 1
                EventHelper.trackEvent(
                    "cloud_sync_backup_result",
                    mapOf(
                        "type" to "fail_api_errorCode_401_未包含有效的访问令牌"
                    )
                )
            }

            404 -> {
                //资源无法访问
                errorType = 1
                EventHelper.trackEvent(
                    "cloud_sync_backup_result",
                    mapOf(
                        "type" to "fail_api_errorCode_404_资源无法访问或不存在"
                    )
                )
            }

            403 -> {
                // 403 错误，再根据代码分类
                val reason = e.details?.errors?.get(0)?.reason
                when (reason) {
                    "storageQuotaExceeded" -> {
                        //用户帐号超出存储配额
                        errorType = 3
                        EventHelper.trackEvent(
                            "cloud_sync_backup_result",
                            mapOf(
                                "type" to "fail_api_space_full"
                            )
                        )
                    }

                    "domainPolicy" -> {
                        //用户网域的政策不允许您的应用访问云端硬盘
                        errorType = 4
                        EventHelper.trackEvent(
                            "cloud_sync_backup_result",
                            mapOf(
                                "type" to "fail_api_errorCode_403_用户网域的政策不允许您的应用访问云端硬盘"
                            )
                        )
                    }

                    "activeItemCreationLimitExceeded" -> {
                        //该帐号已拥有 5 亿项内容
                        errorType = 5
                        EventHelper.trackEvent(
                            "cloud_sync_backup_result",
                            mapOf(
                                "type" to "fail_api_errorCode_403_不允许帐号创建超过5亿项内容"
                            )
                        )
                    }

                    "insufficientScopes" -> {
                        //权限不足
                        errorType = 6
                        EventHelper.trackEvent(
                            "cloud_sync_backup_result",
                            mapOf(
                                "type" to "fail_api_errorCode_403_权限不足"
                            )
                        )
                    }

                    else -> {
                        errorType = 1
                        EventHelper.trackEvent(
                            "cloud_sync_backup_result",
                            mapOf(
                                "type" to "fail_api_errorCode_403" + "_" + reason
                            )
                        )
                    }
                }
            }

            else -> {
                // errorCode is null when the response has no details, so the event then reads
                // "fail_api_errorCode_null".
                errorType = 1
                EventHelper.trackEvent(
                    "cloud_sync_backup_result",
                    mapOf(
                        "type" to "fail_api_errorCode_$errorCode"
                    )
                )

            }
        }
        // 通用错误处理/默认或未知错误
        withMain(
            DriveApiErrorReporter(
                service,
                errorType,
                errorCode,
                errorMessage
            )
        )
    } catch (e: Exception) {
        // Connectivity exceptions are reported with isManual and end the chain without advancing
        // progress.
        val errorMessage = e.message
        if (e is UnknownHostException) {
            // 处理无法解析主机名，通常是由于网络连接问题或DNS解析失败
            withMain(
                NetworkFailureBackupNotifier(
                    service,
                    isManual
                )
            )
            LogHelper.debugStatic(
                service.googleDriveServiceHelper.logTag,
                "网络连接错误：无法解析主机名"
            )
        } else if (e is SocketTimeoutException) {
            // 处理连接超时
            withMain(
                NetworkFailureBackupNotifierTwo(
                    service,
                    isManual
                )
            )
            LogHelper.debugStatic(
                service.googleDriveServiceHelper.logTag,
                "网络连接错误：连接超时"
            )
        } else if (e is ConnectException) {
            // 处理连接失败，可能是服务器不可达或端口关闭等原因
            withMain(
                NetworkFailureBackupNotifierThree(
                    service,
                    isManual
                )
            )
            LogHelper.debugStatic(
                service.googleDriveServiceHelper.logTag,
                "网络连接错误：无法连接到主机"
            )
        } else if (e is NoRouteToHostException) {
            // 处理网络路由问题，无法到达目标主机
            withMain(
                NetworkFailureBackupNotifierFour(
                    service,
                    isManual
                )
            )
            LogHelper.debugStatic(
                service.googleDriveServiceHelper.logTag,
                "网络连接错误：没有到达主机的路由"
            )
        } else if (e is SSLException) {
            // 处理SSL/TLS错误，可能是证书问题或加密协议不兼容
            withMain(
                UploadNetworkFailNotifier(
                    service,
                    isManual
                )
            )
            LogHelper.debugStatic(
                service.googleDriveServiceHelper.logTag,
                "网络连接错误：SSL连接错误"
            )
        } else if (errorMessage?.contains("NetworkError") == true) {
            // Connectivity failures that arrive with only a "NetworkError" message are matched
            // here, after the typed checks.
            withMain(
                FailNetworkErrorUpdate(
                    service,
                    isManual
                )
            )

            LogHelper.debugStatic(
                service.TAG,
                "网络连接错误：NetworkError"
            )
        } else {
            // Any other failure is treated as specific to this file. It is counted and reported,
            // and the chain continues with the next index.
            service.googleDriveServiceHelper.currentProgress += 1
            // 处理其他类型的异常
            withMain(
                FailWithMessageUpdate(
                    e,
                    service
                )
            )
            LogHelper.debugStatic(
                service.googleDriveServiceHelper.logTag,
                "Error uploading file: " + e.message
            )

            backupFileAt(
                service,
                isManual,
                index + 1
            )

        }
    }
}
