/*
 * Runs Google Drive backup and restore inside a foreground service that is driven by intent
 * actions. onStartCommand passes each intent with an action to handleIntent. Backup starts in
 * uploadFileList, which sets the shared counters on the GoogleDriveServiceHelper and notifies its
 * listeners. backupFile then walks toBackupList one index at a time: each step launches an IO
 * coroutine that prepares a Drive folder, uploads one file and then calls backupFile with the next
 * index. Restore works the same way through restoreFileList, restoreFile and restoreNextFile,
 * downloading each entry into a type-specific local folder and inserting a database row for it.
 * Some failures stop the chain; others advance phase and move on to the next file.
 */
package com.ht.calclock.service

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews
import androidx.annotation.IdRes
import androidx.core.app.NotificationCompat
import analytics.EventHelper
import app.config.AppConfig3
import com.drake.net.utils.withMain
import com.google.api.client.googleapis.json.GoogleJsonResponseException
import com.google.api.client.http.FileContent
import app.locale.LocaleManager
import com.ht.calclock.R
import com.ht.calclock.Analytics
import com.ht.calclock.base.BaseService
import com.ht.calclock.data.AppConfig
import com.ht.calclock.data.DriveThreeBean
import com.ht.calclock.drive.GoogleDriveServiceHelper
import com.ht.calclock.importfile.ImportType
import com.ht.calclock.room.FileMaskInfo
import com.ht.calclock.room.appDb
import com.ht.calclock.track
import com.ht.calclock.util.FileCopier
import com.ht.calclock.util.FileUtil
import com.ht.calclock.util.NetworkConnectivity
import com.ht.calclock.util.TimeZoneHelper
import com.ht.calclock.util.getOrCreateFolderPath
import com.ht.calclock.util.CoroutineUtils
import com.ht.calclock.util.LogHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONObject
import java.io.File
import java.io.FileOutputStream
import java.net.ConnectException
import java.net.NoRouteToHostException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.net.ssl.SSLException

/**
 * The start and notification helpers are instance methods, so a caller needs an instance of this
 * class to build the intents. Each helper only sends an intent to the service, and the work
 * happens later in onStartCommand.
 */
class CloudSynchronizationService : BaseService() {
    /**
     * Assigned in onCreate. uploadFileList and restoreFileList check isInitialized before using
     * it, because an instance created outside the service lifecycle never runs onCreate.
     */
    private lateinit var googleDriveServiceHelper: GoogleDriveServiceHelper

    companion object {
        /**
         * Passed to startForeground, so it identifies the ongoing notification that keeps this
         * service in the foreground.
         */
        const val NOTIFICATION_ID = 9998

        /**
         * handleIntent matches intent actions against these strings, so every sender must use
         * these exact constants.
         */
        object NotificationActions {
            const val BACKUPS_NOTIFICATION = "BACKUPS_NOTIFICATION"
            const val RECOVERY_NOTIFICATION = "RECOVERY_NOTIFICATION"
            const val CLOSE_NOTIFICATION = "CLOSE_NOTIFICATION"
            const val SHOW_NOTIFICATION = "SHOW_NOTIFICATION"
        }

        object IntentExtras {
            /**
             * Key of the boolean extra that tells uploadNextFile whether a run was started by
             * hand; handleIntent reads it with a default of false.
             */
            const val EXTRA_IS_MANUAL = "P1"
        }
    }

    /**
     * Sends nothing unless the context is an Activity that is not finishing, so a call from any
     * other context does nothing and reports nothing. Any exception from startService is caught
     * and logged, so the caller never sees the start fail.
     */
    fun startBackup(context: Context, isManual: Boolean) {
        if (context is Activity && !context.isFinishing) {
            try {
                val intent = Intent(context, CloudSynchronizationService::class.java).apply {
                    action = NotificationActions.BACKUPS_NOTIFICATION
                    putExtra(IntentExtras.EXTRA_IS_MANUAL, isManual)
                }
                context.startService(intent)
            } catch (e: Exception) {
                ServiceLogger.logException(e, StringBuilder("startService通用的启动服务失败:"))
            }
        }
    }

    /**
     * Has the same guards as startBackup but carries no extra. handleIntent routes the action to
     * restoreFileList.
     */
    fun startRecovery(context: Context) {
        if (context is Activity && !context.isFinishing) {
            try {
                val intent = Intent(context, CloudSynchronizationService::class.java).apply {
                    action = NotificationActions.RECOVERY_NOTIFICATION
                }
                context.startService(intent)
            } catch (e: Exception) {
                ServiceLogger.logException(e, StringBuilder("startService通用的启动服务失败:"))
            }
        }
    }

    /**
     * Delivered through startService like the other actions, so if the service is not running it
     * is created first (running onCreate and posting the notification) and then stopped by
     * handleIntent.
     */
    fun sendCloseNotification(context: Context) {
        if (context is Activity && !context.isFinishing) {
            try {
                val intent = Intent(context, CloudSynchronizationService::class.java).apply {
                    action = NotificationActions.CLOSE_NOTIFICATION
                }
                context.startService(intent)
            } catch (e: Exception) {
                ServiceLogger.logException(e, StringBuilder("startService通用的启动服务失败:"))
            }
        }
    }

    /**
     * Starting the service with this action runs onCreate when no instance exists, and onCreate
     * posts the foreground notification.
     */
    fun sendShowNotification(context: Context) {
        if (context is Activity && !context.isFinishing) {
            try {
                val intent = Intent(context, CloudSynchronizationService::class.java).apply {
                    action = NotificationActions.SHOW_NOTIFICATION
                }
                context.startService(intent)
            } catch (e: Exception) {
                ServiceLogger.logException(e, StringBuilder("startService通用的启动服务失败:"))
            }
        }
    }

    /**
     * Wraps the base context in whatever LocaleManager.updateContext returns, so strings loaded
     * through getString, including the notification text, come from that context.
     */
    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(LocaleManager.updateContext(base))
    }

    /**
     * Order matters here: the helper is obtained before any intent can reach uploadFileList, and
     * the channel is created before startForeground posts a notification on
     * "channel_cloud_synchronization".
     */
    override fun onCreate() {
        super.onCreate()
        googleDriveServiceHelper = GoogleDriveServiceHelper.getInstance(this)
        NotificationHelper.createDownloadChannel(this, "channel_cloud_synchronization", getString(R.string.cloud_backup))
        startForegroundNotification()
    }

    /**
     * Intents without an action, and a null intent, are skipped. handleIntent runs on the main
     * thread and only starts coroutines for the long work, so this method returns quickly.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        intent?.action?.let {
            handleIntent(intent)
        }
        return super.onStartCommand(intent, flags, startId)
    }

    private fun startForegroundNotification() {
        val contentView = buildCompactRemoteViews()
        val bigContentView = buildBigRemoteViews()

        // The channel id must equal the one given to createDownloadChannel in onCreate. setOngoing
        // keeps the notification from being swiped away, and the value is already a built
        // Notification despite its name.
        val builder = NotificationCompat.Builder(this, "channel_cloud_synchronization")
            .setSmallIcon(getNotificationIcon())
            .setCustomContentView(contentView) // 传入收起状态下的视图对象
            .setCustomBigContentView(bigContentView) // 传入展开状态下的视图对象
            .setStyle(NotificationCompat.DecoratedCustomViewStyle()) // 设置为装饰自定义视图的样式
            .setOngoing(true)
            .build()

        // Uses NOTIFICATION_ID, and it is called from onCreate so the service is in the foreground
        // as soon as it exists.
        startForeground(NOTIFICATION_ID, builder)
    }

    /**
     * Collapsed layout for the notification; its tvContent shows the same syncing text as the
     * expanded layout.
     */
    fun buildCompactRemoteViews(): RemoteViews {
        val contentView =
            RemoteViews(packageName, R.layout.cloud_backup_notification).also {
                setRemoteText(it, R.id.tvContent, getString(R.string.syncing_with_the_cloud))
            }
        return contentView
    }

    /**
     * Expanded layout, used by setCustomBigContentView; it writes to the same tvContent id as the
     * compact view.
     */
    fun buildBigRemoteViews(): RemoteViews {
        val contentView =
            RemoteViews(packageName, R.layout.cloud_backup_notification_big).also {
                setRemoteText(it, R.id.tvContent, getString(R.string.syncing_with_the_cloud))
            }
        return contentView
    }

    /**
     * A null view is ignored with no error.
     */
    private fun setRemoteText(contentView: RemoteViews?, @IdRes id: Int, text: String) {
        contentView?.setTextViewText(id, text)
    }

    /**
     * Returns the longest prefix of [input] whose UTF-8 encoding fits in 100 bytes.
     */
    fun truncateToUtf8(input: String): String {
        // Each UTF-16 char is encoded on its own and its byte count added. For example, 40 CJK
        // characters take 3 bytes each: 33 of them use 99 bytes, the 34th would make 102, so the
        // first 33 characters are returned.
        val result = StringBuilder()
        var currentByteLength = 0

        for (char in input) {
            val charBytes = char.toString().toByteArray(Charsets.UTF_8).size

            // Exactly 100 bytes is still accepted. The loop stops at the first character that
            // would overflow, so the result is always a prefix and never skips ahead to a shorter
            // character.
            if (currentByteLength + charBytes <= 100) {
                result.append(char)
                currentByteLength += charBytes
            } else {
                break
            }
        }

        return result.toString()
    }

    /**
     * Chooses the small notification icon from the stored alias string. Two aliases share icon 3,
     * and an unknown or unset value falls back to icon 1, the same icon as the first alias.
     */
    private fun getNotificationIcon() = when (AppConfig.replaceAlias) {
        "com.ht.calclock.ui.activity.SplashActivity" -> {
            R.mipmap.ic_notice_icon_1
        }

        "com.ht.calclock.ui.activity.SwitchSplashActivity" -> {
            R.mipmap.ic_notice_icon_2
        }

        "com.ht.calclock.ui.activity.SwitchSplashActivity2", "com.ht.calclock.ui.activity.SwitchSplashActivity3" -> {
            R.mipmap.ic_notice_icon_3
        }

        "com.ht.calclock.ui.activity.SwitchSplashActivity4" -> {
            R.mipmap.ic_notice_icon_4
        }

        "com.ht.calclock.ui.activity.SwitchSplashActivity5" -> {
            R.mipmap.ic_notice_icon_5
        }

        else -> {
            R.mipmap.ic_notice_icon_1
        }
    }

    /**
     * Runs on the main thread from onStartCommand. Actions other than the three below do nothing
     * here.
     */
    fun handleIntent(intent: Intent) {
        when (intent.action) {
            NotificationActions.BACKUPS_NOTIFICATION -> {
                val isManual = intent.getBooleanExtra(IntentExtras.EXTRA_IS_MANUAL, false)
                // A missing extra reads as false, so uploadNextFile then reports "autoBackup" to
                // onFileDeleted.
                uploadFileList(isManual)
            }

            NotificationActions.RECOVERY_NOTIFICATION -> {
                restoreFileList()
            }

            NotificationActions.CLOSE_NOTIFICATION -> {
                stopSelf()
            }
        }
    }

    /**
     * pendingCount works as the busy marker shared with restoreFileList: 0 means idle, 1 means
     * backup and 2 means restore, as the log text below shows.
     */
    fun uploadFileList(isManual: Boolean) {
        if (!::googleDriveServiceHelper.isInitialized) {
            LogHelper.log(
                googleDriveServiceHelper.logTag,
                "uploadFileList, googleDriveServiceHelper未初始化"
            )
            return
        }
        // A second request is refused while any task is marked as running, whether it is a backup
        // or a restore, and only a log line records that.
        if (googleDriveServiceHelper.pendingCount != 0) {
            LogHelper.log(
                googleDriveServiceHelper.logTag,
                "uploadFileList, 正在执行${if (googleDriveServiceHelper.pendingCount == 1) "备份" else "恢复"}任务"
            )
            return
        }
        // Analytics records the queue size before the run begins.
        if (!googleDriveServiceHelper.toBackupList.isNullOrEmpty()) {
            Analytics.logEvent(
                "num_files",
                "${googleDriveServiceHelper.toBackupList.size}",
                EventHelper,
                "cloud_sync_backup"
            )
            // phase counts processed files and is compared with the list size in progress
            // callbacks. refreshing is the stop flag checked before each upload, so clearing it
            // here keeps a stale stop request from failing the new run at its first file.
            googleDriveServiceHelper.phase = 0
            googleDriveServiceHelper.stateVersion = googleDriveServiceHelper.toBackupList.size
            googleDriveServiceHelper.refreshing = false
            googleDriveServiceHelper.pendingCount = 1
            // Listeners are called on the calling thread, which is the main thread when this comes
            // from onStartCommand; they receive 0 and the total.
            googleDriveServiceHelper.listeners.forEach {
                it.onStartBackupSynchronization(
                    googleDriveServiceHelper.phase,
                    googleDriveServiceHelper.toBackupList.size
                )
            }
            // The last sync time is stamped when the run starts and again after each file.
            AppConfig.gdLastSyncTime = System.currentTimeMillis()
            // Starts the chain at the first entry; every later step is started by the previous
            // file's coroutine.
            backupFile(this, isManual, 0)

        } else {
            // Even with nothing to upload, pendingCount is set to 1 and listeners get
            // onSynchronizedBackupEnd(true); the finished path in backupFile sends false instead.
            googleDriveServiceHelper.phase = 0
            googleDriveServiceHelper.stateVersion = 0
            googleDriveServiceHelper.refreshing = false
            googleDriveServiceHelper.pendingCount = 1
            googleDriveServiceHelper.listeners.forEach {
                it.onSynchronizedBackupEnd(true)
            }
        }
    }

    /**
     * Unlike uploadFileList, this launches the cloud cleanup before the busy check, so the cleanup
     * runs even when a backup or restore is already in progress and the method returns early.
     */
    fun restoreFileList() {
        if (!::googleDriveServiceHelper.isInitialized) {
            LogHelper.log(
                googleDriveServiceHelper.logTag,
                "restoreFileListToLocal, googleDriveServiceHelper未初始化"
            )
            return
        }

        CoroutineUtils.launchCoroutine {
            googleDriveServiceHelper.deleteUnusedFileFromCloud()
        }

        // The busy check is shared with backup: any non-zero pendingCount makes this return,
        // leaving only a log line.
        if (googleDriveServiceHelper.pendingCount != 0) {
            LogHelper.log(
                googleDriveServiceHelper.logTag,
                "restoreFileListToLocal, 正在执行${if (googleDriveServiceHelper.pendingCount == 1) "备份" else "恢复"}任务"
            )
            return
        }

        if (!googleDriveServiceHelper.toRestoreList.isNullOrEmpty()) {
            Analytics.logEvent(
                "num_files",
                "${googleDriveServiceHelper.toRestoreList.size}",
                EventHelper,
                "cloud_sync_restore"
            )
            // pendingCount 2 marks a restore in progress; the counters are reset the same way as
            // for backup, with stateVersion set to the number of entries to restore.
            googleDriveServiceHelper.pendingCount = 2
            googleDriveServiceHelper.phase = 0
            googleDriveServiceHelper.stateVersion = googleDriveServiceHelper.toRestoreList.size
            googleDriveServiceHelper.refreshing = false
            googleDriveServiceHelper.listeners.forEach {
                it.onStartRestoringBackups(
                    googleDriveServiceHelper.phase,
                    googleDriveServiceHelper.toRestoreList.size
                )
            }
            AppConfig.gdLastSyncTime = System.currentTimeMillis()
            restoreFile(this, 0)

        } else {
            googleDriveServiceHelper.phase = 0
            googleDriveServiceHelper.stateVersion = 0
            googleDriveServiceHelper.refreshing = false
            googleDriveServiceHelper.pendingCount = 2
            // With nothing to restore, the analytics type depends on localFiles: "undo_no_files"
            // when it has entries, "undo_zero" when it is null or empty.
            if (!googleDriveServiceHelper.localFiles.isNullOrEmpty()) {
                Analytics.logEvent("type", "undo_no_files", EventHelper, "cloud_sync_restore_result")
            } else {
                Analytics.logEvent("type", "undo_zero", EventHelper, "cloud_sync_restore_result")
            }
            googleDriveServiceHelper.listeners.forEach {
                it.onRestoredBackupEnd(true)
            }
        }
    }

    /**
     * Counts encoded bytes, not characters, for the 124-byte checks in uploadNextFile. For
     * example, "é" has length 1 but gives 2.
     */
    fun getUtf8ByteLength(s: String): Int {
        return s.toByteArray(Charsets.UTF_8).size
    }

    /**
     * Each call handles one index and returns right after launching a coroutine, and
     * restoreNextFile calls this again with index + 1. The chain therefore never deepens the call
     * stack, and only one download runs at a time.
     */
    private fun restoreFile(service: CloudSynchronizationService, index: Int) {
        // Past the last index the whole run counts as a success and listeners get
        // onRestoredBackupEnd(false).
        if (index >= googleDriveServiceHelper.toRestoreList.size) {
            Analytics.logEvent("type", "suc", EventHelper, "cloud_sync_restore_result")
            // This call is usually made from an IO coroutine, so the end callback is moved to the
            // main thread.
            GlobalScope.launch(Dispatchers.Main) { googleDriveServiceHelper.listeners.forEach { it.onRestoredBackupEnd(false) } }
            return
        }
        // Reading the entry at index is safe because the size check above returns for any index
        // past the end.
        val info = googleDriveServiceHelper.toRestoreList[index]
        GlobalScope.launch(Dispatchers.IO) {
            service.restoreNextFile(info, index)
        }
    }

    /**
     * 一次只传一个，传完之后再传下一个，通过递归解决
     */
    private fun backupFile(
        service: CloudSynchronizationService,
        isManual: Boolean,
        index: Int
    ) {
        // Same end check as restoreFile: reaching the list size counts as success, and the
        // callback is posted on Main because the caller runs on IO.
        if (index >= googleDriveServiceHelper.toBackupList.size) {
            Analytics.logEvent("type", "suc", EventHelper, "cloud_sync_backup_result")
            GlobalScope.launch(Dispatchers.Main) { googleDriveServiceHelper.listeners.forEach { it.onSynchronizedBackupEnd(false) } }
            return
        }
        // The entry is read before the coroutine starts; prepareFolder's callback then writes the
        // folder id onto this same object.
        val info = googleDriveServiceHelper.toBackupList[index]
        GlobalScope.launch(Dispatchers.IO) {
            // A null folder result skips this file but still counts it, so phase still
            // reaches the end and the final notification fires.
            googleDriveServiceHelper.prepareFolder { result ->
                if (result == null) {
                    //还是要计数，不然不能提前通知结束
                    googleDriveServiceHelper.phase++
                    backupFile(service, isManual, index + 1)
                    return@prepareFolder
                }
                // Stored on the FileMaskInfo, and uploadNextFile uses it as the single parent of
                // the uploaded Drive file.
                info.driveFolderId = result
                uploadNextFile(service, info, index, isManual)
            }
        }
    }

    /**
     * Uploads one file and then starts the next one. A GoogleJsonResponseException advances phase,
     * reports a failure type and stops the chain. Network-class exceptions report type 1 and stop
     * without changing phase. Any other exception advances phase, reports progress with false and
     * carries on with index + 1.
     */
    private suspend fun uploadNextFile(
            service: CloudSynchronizationService,
            fileMaskInfo: FileMaskInfo, index: Int, isManual: Boolean
        ) {
        try {
            // The checks run from cheapest to most specific. Each one reports through withMain and
            // returns without touching currentProgress or calling backupFileAt.
            val isNetworkConnected = NetworkConnectivity.isNetworkConnected(service)
            // Listeners get onFileDeleted with "backup" or "autoBackup" according to isManual,
            // followed by failure type 1. The same pair is sent in every network exception branch
            // below.
            if (!isNetworkConnected) {
                withMain {
                    Analytics.logEvent("type", "fail_network", EventHelper, "cloud_sync_backup_result")
                    service.googleDriveServiceHelper.listeners.forEach { listener ->
                        listener.onFileDeleted(if (isManual) "backup" else "autoBackup")
                        listener.onSynchronizationFailed(1)
                    }
                }
                return  // Stop if network is not available
            }
            // Type 6 is the same number the API-error path uses for insufficientScopes and for a
            // signed-out account.
            if (!service.googleDriveServiceHelper.isSignedIn) {
                withMain {
                    Analytics.logEvent("type", "fail_api_permission", EventHelper, "cloud_sync_backup_result")
                    service.googleDriveServiceHelper.listeners.forEach { listener -> listener.onSynchronizationFailed(6) }
                }
                return  // Stop if user is not signed in
            }
            // refreshing is cleared by uploadFileList, so only a value set during the run ends it
            // here, at the next file boundary, with failure type 2.
            if (service.googleDriveServiceHelper.refreshing) {
                withMain {
                    Analytics.logEvent("type", "stop", EventHelper, "cloud_sync_backup_result")
                    service.googleDriveServiceHelper.listeners.forEach { listener -> listener.onSynchronizationFailed(2) }
                }
                return
            }
            var currentFile: File? = null
            //笔记加密文件
            currentFile = if (fileMaskInfo.fileType === ImportType.NOTE) {

                // A note is uploaded as the archive named currentPath plus ".nmzip" inside the
                // folder that getOrCreateFolderPath returns. Every other type uploads the file
                // found at currentPath.
                File(fileMaskInfo.getOrCreateFolderPath(), fileMaskInfo.currentPath + ".nmzip")

            } else {
                File(fileMaskInfo.currentPath)
            }
            // A missing local file is skipped quietly: phase still counts it and no progress
            // callback or event is sent, so the final onSynchronizedBackupEnd still fires when the
            // list ends.
            if (currentFile == null || !currentFile.exists()) {
                service.googleDriveServiceHelper.phase += 1
                backupFile(service, isManual, index + 1)
            } else {
                // The MD5 is computed only once and saved to the database, so later runs skip the
                // full read of the file. A null id writes to row 0.
                if (fileMaskInfo.fileMD5.isNullOrEmpty()) {
                    //没有md5，计算md5计算耗时
                    val computeMd5 = FileUtil.computeMd5(currentFile)
                    fileMaskInfo.fileMD5 = computeMd5
                    appDb.getFileDao()
                        .updateFileMD5(fileMaskInfo.id ?: 0, computeMd5)
                    LogHelper.debug("_GoogleDriveHelper,文件md5，$computeMd5")
                }

                // For non-notes this keeps the last segment of currentParentDir, so "/a/b/Album"
                // gives "Album", and it becomes empty when that segment is over 124 bytes. For
                // notes, currentPath is checked together with the 8-byte "showName" text: a
                // 120-byte path gives 128, which is over 124, so the value is cut to its first 100
                // bytes.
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
                                    // Same rule as for notes: 40 CJK characters make 120 bytes,
                                    // plus 8 for "showName" gives 128, which is over 124, so the
                                    // value is cut to 33 characters (99 bytes).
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
                // Blocking call on the IO thread; fields limits the response to the id and
                // checksum read next, and supportsAllDrives lets the parent be a shared-drive
                // folder.
                val uploadedFile = service.googleDriveServiceHelper.googleDriveService.files()
                    .create(fileMetaData, fileContent)
                    .setFields(fields)
                    .setSupportsAllDrives(true)
                    .execute()
                // 获取ID和MD5
                val uploadedFileMD5Checksum =
                    uploadedFile.getMd5Checksum()
                val uploadedFileId = uploadedFile.getId()
                // The Drive id and checksum go onto the in-memory record and into the database
                // together; a null id writes to row 0, as with the MD5 update.
                fileMaskInfo.driveFileId = uploadedFileId
                fileMaskInfo.driveMD5 = uploadedFileMD5Checksum
                appDb.getFileDao().updateDriveMD5(
                    fileMaskInfo.id ?: 0,
                    uploadedFileMD5Checksum,
                    uploadedFileId
                )
                // phase changes on the IO thread before the main-thread callback reads it. For the
                // third of five files, listeners get (true, 3, 5).
                service.googleDriveServiceHelper.phase += 1
                withMain {
                    AppConfig.gdLastSyncTime = System.currentTimeMillis()
                    service.googleDriveServiceHelper.listeners.forEach { listener ->
                        listener.onBackupSynchronizationInProgress(
                            true,
                            service.googleDriveServiceHelper.phase,
                            service.googleDriveServiceHelper.toBackupList.size
                        )
                    }
                }
                LogHelper.debugWithTag(
                    service.googleDriveServiceHelper.logTag,
                    "File uploaded successfully,speedOfProgress,${service.googleDriveServiceHelper.phase} ID: " + uploadedFileId + ", MD5: " + uploadedFileMD5Checksum
                )

                // Only a successful upload reaches here, and the next step begins on a new IO
                // coroutine.
                backupFile(
                    service,
                    isManual,
                    index + 1
                )

            }
        } catch (e: GoogleJsonResponseException) {
            // Counts the file as processed, but this catch never calls backupFile, so the chain
            // ends here. This catch must stay above the general Exception catch, because
            // GoogleJsonResponseException is also an Exception and would otherwise never reach it.
            service.googleDriveServiceHelper.phase += 1
            // 访问driver 出现异常
            val errorMessage: String?
            val errorCode = e.details?.code
            errorMessage = e.details?.message ?: e.message
            //记录错误类型
            var errorType = 1
            // Failure types: 400, 401, 404 and any unlisted code give 1. For 403 the first error
            // reason decides: storageQuotaExceeded gives 3, domainPolicy 4,
            // activeItemCreationLimitExceeded 5, insufficientScopes 6, and any other reason 1.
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
            withMain {
                AppConfig.gdLastSyncTime = System.currentTimeMillis()
                // A signed-out account is reported as failure type 6
                if (!service.googleDriveServiceHelper.isSignedIn) {
                    errorType = 6
                }
                service.googleDriveServiceHelper.listeners.forEach {
                    it.onSynchronizationFailed(errorType)
                }
                LogHelper.debugStatic(service.googleDriveServiceHelper.logTag, "Google Drive API error: Code = " + errorCode + ", Message = " + errorMessage)
            }
        } catch (e: Exception) {
            // Five network exception types, plus any message containing "NetworkError", are
            // reported like the offline guard and end the chain with phase unchanged. Everything
            // else goes to the final else branch.
            val errorMessage = e.message
            if (e is UnknownHostException) {
                // 处理无法解析主机名，通常是由于网络连接问题或DNS解析失败
                withMain {
                    Analytics.logEvent("type", "fail_network", EventHelper, "cloud_sync_backup_result")
                    service.googleDriveServiceHelper.listeners.forEach { listener ->
                        listener.onFileDeleted(if (isManual) "backup" else "autoBackup")
                        listener.onSynchronizationFailed(1)
                    }
                }
                LogHelper.debugStatic(
                    service.googleDriveServiceHelper.logTag,
                    "网络连接错误：无法解析主机名"
                )
            } else if (e is SocketTimeoutException) {
                // 处理连接超时
                withMain {
                    Analytics.logEvent("type", "fail_network", EventHelper, "cloud_sync_backup_result")
                    service.googleDriveServiceHelper.listeners.forEach { listener ->
                        listener.onFileDeleted(if (isManual) "backup" else "autoBackup")
                        listener.onSynchronizationFailed(1)
                    }
                }
                LogHelper.debugStatic(
                    service.googleDriveServiceHelper.logTag,
                    "网络连接错误：连接超时"
                )
            } else if (e is ConnectException) {
                // 处理连接失败，可能是服务器不可达或端口关闭等原因
                withMain {
                    Analytics.logEvent("type", "fail_network", EventHelper, "cloud_sync_backup_result")
                    service.googleDriveServiceHelper.listeners.forEach { listener ->
                        listener.onFileDeleted(if (isManual) "backup" else "autoBackup")
                        listener.onSynchronizationFailed(1)
                    }
                }
                LogHelper.debugStatic(
                    service.googleDriveServiceHelper.logTag,
                    "网络连接错误：无法连接到主机"
                )
            } else if (e is NoRouteToHostException) {
                // 处理网络路由问题，无法到达目标主机
                withMain {
                    Analytics.logEvent("type", "fail_network", EventHelper, "cloud_sync_backup_result")
                    service.googleDriveServiceHelper.listeners.forEach { listener ->
                        listener.onFileDeleted(if (isManual) "backup" else "autoBackup")
                        listener.onSynchronizationFailed(1)
                    }
                }
                LogHelper.debugStatic(
                    service.googleDriveServiceHelper.logTag,
                    "网络连接错误：没有到达主机的路由"
                )
            } else if (e is SSLException) {
                // 处理SSL/TLS错误，可能是证书问题或加密协议不兼容
                withMain {
                    Analytics.logEvent("type", "fail_network", EventHelper, "cloud_sync_backup_result")
                    service.googleDriveServiceHelper.listeners.forEach { listener ->
                        listener.onFileDeleted(if (isManual) "backup" else "autoBackup")
                        listener.onSynchronizationFailed(1)
                    }
                }
                LogHelper.debugStatic(
                    service.googleDriveServiceHelper.logTag,
                    "网络连接错误：SSL连接错误"
                )
            } else if (errorMessage?.contains("NetworkError") == true) {
                withMain {
                    Analytics.logEvent("type", "fail_NetworkError", EventHelper, "cloud_sync_backup_result")
                    service.googleDriveServiceHelper.listeners.forEach { listener ->
                        listener.onFileDeleted(if (isManual) "backup" else "autoBackup")
                        listener.onSynchronizationFailed(1)
                    }
                }

                LogHelper.debugStatic(
                    service.googleDriveServiceHelper.logTag,
                    "网络连接错误：NetworkError"
                )
            } else {
                // This is the only exception path that keeps the backup going: the file counts as
                // processed, listeners get progress with false, and the next index starts. A null
                // message gives the event "fail_null".
                service.googleDriveServiceHelper.phase += 1
                // 处理其他类型的异常
                withMain {
                    Analytics.logEvent("type", "fail_${e.message}", EventHelper, "cloud_sync_backup_result")
                    // Sync time is stamped on failure too, like the success update.
                    AppConfig.gdLastSyncTime = System.currentTimeMillis()
                    service.googleDriveServiceHelper.listeners.forEach { listener ->
                        listener.onBackupSynchronizationInProgress(
                            false,
                            service.googleDriveServiceHelper.phase,
                            service.googleDriveServiceHelper.toBackupList.size
                        )
                    }
                }
                LogHelper.debugStatic(
                    service.googleDriveServiceHelper.logTag,
                    "Error uploading file: " + e.message
                )

                backupFile(
                    service,
                    isManual,
                    index + 1
                )

            }
        }
    }

    /**
     * Downloads one Drive entry. It checks the network, sign-in and the stop flag; resolves a
     * folder that must stay inside its type's base folder; checks free space; downloads; for
     * notes, unpacks the archive and reads content.json; then inserts a FileMaskInfo row and
     * starts the next index. Path problems and a missing content.json are thrown into the general
     * catch, which skips that entry and continues.
     */
    private suspend fun restoreNextFile(driveFileInfo: DriveThreeBean, index: Int) {
        try {

            // Same reporting as the upload side but with "restore" passed to onFileDeleted; the
            // chain stops here.
            if (!NetworkConnectivity.isNetworkConnected(this)) {
                withMain {
                    track(
                        "type",
                        "fail_network",
                        EventHelper,
                        "cloud_sync_restore_result"
                    )
                    googleDriveServiceHelper.listeners.forEach {
                        it.onFileDeleted("restore")
                        it.onRestoreFailed(1)
                    }
                }
                return
            }

            if (!googleDriveServiceHelper.isSignedIn) {
                withMain {
                    track(
                        "type",
                        "fail_api_permission",
                        EventHelper,
                        "cloud_sync_restore_result"
                    )
                    // Listeners get only failure type 4, with no deletion callback.
                    for (it in googleDriveServiceHelper.listeners) {
                        it.onRestoreFailed(4)
                    }
                }
                return
            }

            // refreshing is the same stop flag used by backup; when set, listeners get type 2 and
            // the next entry is not started.
            if (googleDriveServiceHelper.refreshing) {
                withMain {
                    Analytics.logEvent("type", "stop", EventHelper, "cloud_sync_restore_result")
                    googleDriveServiceHelper.listeners.forEach { it.onRestoreFailed(2) }
                }
                return
            }
            // baseFolder is only a boundary for the isWithin check below. An unknown fileType
            // string falls back to the general file path, as in saveFolder.
            val baseFolder = when(driveFileInfo.fileType){
                AppConfig3.photoFolder->{
                    File(AppConfig3.photoPath)
                }
                AppConfig3.videoFolder->{
                    File(AppConfig3.videoPath)
                }
                AppConfig3.audioFolder->{
                    File(AppConfig3.audioPath)
                }
                AppConfig3.docsFolder->{
                    File(AppConfig3.docsPath)
                }
                AppConfig3.fileFolder->{
                    File(AppConfig3.filePath)
                }
                AppConfig3.notesFolder -> {
                    File(AppConfig3.notesPath)
                }
                else->{
                    File(AppConfig3.filePath)
                }
            }
            // Most types build the folder through TimeZoneHelper.buildFolderPath from the base
            // path and folderName, but notes join folderName directly under the notes path.
            val saveFolder = when(driveFileInfo.fileType){
                AppConfig3.photoFolder->{
                    File(TimeZoneHelper.buildFolderPath(AppConfig3.photoPath,driveFileInfo.folderName))
                }
                AppConfig3.videoFolder->{
                    File(TimeZoneHelper.buildFolderPath(AppConfig3.videoPath,driveFileInfo.folderName))
                }
                AppConfig3.audioFolder->{
                    File(TimeZoneHelper.buildFolderPath(AppConfig3.audioPath,driveFileInfo.folderName))
                }
                AppConfig3.docsFolder->{
                    File(TimeZoneHelper.buildFolderPath(AppConfig3.docsPath,driveFileInfo.folderName))
                }
                AppConfig3.fileFolder->{
                    File(TimeZoneHelper.buildFolderPath(AppConfig3.filePath,driveFileInfo.folderName))
                }
                AppConfig3.notesFolder -> {
                    File(AppConfig3.notesPath,driveFileInfo.folderName)
                }
                else->{
                    File(TimeZoneHelper.buildFolderPath(AppConfig3.filePath,driveFileInfo.folderName))
                }
            }
            // Canonical paths resolve ".." and symlinks. A folderName that leaves the base folder
            // throws, and the general catch then counts the entry and moves on to the next one.
            if (!saveFolder.isWithin(baseFolder)) {
                throw Exception("Invalid restore folder: ${driveFileInfo.folderName}")
            }
            // mkdirs can fail without throwing, hence the second existence check.
            if(!saveFolder.exists()){
                saveFolder.mkdirs()
            }
            LogHelper.debugWithTag(googleDriveServiceHelper.logTag,"恢复文件夹父路径 ${saveFolder.absoluteFile}  ${driveFileInfo.folderName}")
            // A folder that still does not exist is reported as a full local disk, failure type 3,
            // and the chain stops. The event is sent from the IO thread; only the listener call
            // moves to Main.
            if(!saveFolder.exists()){
                EventHelper.trackEvent("cloud_sync_restore_result", mapOf(Pair("type", "fail_local_space_full")))
                withMain {
                    googleDriveServiceHelper.listeners.forEach {
                        it.onRestoreFailed(3)
                    }
                }
                return
            }

            // Compares usable space with the size reported by Drive; for example, 50 MB free
            // against an 80 MB entry gives failure type 3 and stops the chain.
            if (saveFolder.freeSpace < driveFileInfo.size) {
                LogHelper.info("${saveFolder.freeSpace},,,${driveFileInfo.size}")
                EventHelper.trackEvent("cloud_sync_restore_result", mapOf(Pair("type", "fail_local_space_full")))
                withMain {
                    googleDriveServiceHelper.listeners.forEach {
                        it.onRestoreFailed(3)
                    }
                }
                return
            }
            // The name must resolve to a path strictly inside saveFolder: an empty name or "."
            // resolves to the folder itself, and "../x" leaves it, so both throw.
            val file = File(saveFolder.absoluteFile, driveFileInfo.name)
            if (file.canonicalPath == saveFolder.canonicalPath || !file.isWithin(saveFolder)) {
                throw Exception("Invalid restore file name: ${driveFileInfo.name}")
            }
            LogHelper.debugWithTag(googleDriveServiceHelper.logTag,"恢复文件路径 ${file.absoluteFile}")

            // use closes the stream even if the download throws. FileOutputStream creates the file
            // or truncates an existing one with the same name.
            FileOutputStream(file).use { outputStream ->
                googleDriveServiceHelper.googleDriveService.files().get(driveFileInfo.id)
                        .executeMediaAndDownloadTo(outputStream)
            }

            // A row is inserted only when the file exists; phase still advances after this block
            // either way.
            if(file.exists()){
                // The reverse of the filetype mapping used when uploading; fileFolder and any
                // unknown string both become OTHER.
                val fileType = when (driveFileInfo.fileType) {
                    AppConfig3.photoFolder -> ImportType.IMAGE
                    AppConfig3.videoFolder -> ImportType.VIDEO
                    AppConfig3.audioFolder -> ImportType.AUDIO
                    AppConfig3.docsFolder -> ImportType.DOCUMENT
                    AppConfig3.notesFolder -> ImportType.NOTE
                    else -> {
                        ImportType.OTHER
                    }
                }

                // Unpacks the downloaded note archive into saveFolder, which must then contain the
                // content.json read below.
                if (fileType == ImportType.NOTE) {
                    FileCopier.extractFiles(file, saveFolder)
                }

                val contentFile = File(saveFolder, "content.json")
                // A note without content.json throws into the general catch, so the entry counts
                // as processed and the next one begins.
                if (fileType == ImportType.NOTE && !contentFile.exists()) {
                    throw Exception("content.json not found")
                }
                // Only a note brings a content.json; other files take their details from Drive.
                val json = if (fileType == ImportType.NOTE) JSONObject(contentFile.readText()) else JSONObject()

                // For notes excludePath holds the bare folderName. For other types it holds the
                // restored file's own path, as an import stores it.
                val excludePath = if (fileType == ImportType.NOTE) {
                    driveFileInfo.folderName
                } else {
                    file.absolutePath
                }

                // A note takes its folder from content.json, or "Default" when the key is missing;
                // other types store the absolute path of saveFolder.
                val folder = if (fileType == ImportType.NOTE) {
                    json.optString("folder", "Default")
                } else {
                    saveFolder.absolutePath
                }

                // A note takes its title from content.json, with an empty default; other types use
                // the showName sent with the upload.
                val name = if (fileType == ImportType.NOTE) {
                    json.optString("title", "")
                } else {
                    driveFileInfo.showName
                }

                // When content.json lacks a key, the current time is used, the same value every
                // non-note gets.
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

                // For notes this is the category directory above saveFolder. Other files take their
                // album, saveFolder, as an import does; folder is stored as currentDir.
                val collectPathName = if (fileType == ImportType.NOTE) saveFolder.parentFile.absolutePath else saveFolder.absolutePath
                // The restored file's own path is stored as the cover.
                val path = file.absolutePath
                val width = driveFileInfo.width
                val height = driveFileInfo.height
                val mimeType = driveFileInfo.mimeType
                // The size is read from the downloaded file, not from the size Drive reported for
                // the free-space check.
                val sizeInBytes = file.length()
                val suffix = driveFileInfo.suffix
                val duration = driveFileInfo.duration
                val rotate = driveFileInfo.rotate
                val driveFileId = driveFileInfo.id

                // The checksum from the Drive listing is kept as driveMD5, while fileMD5 is
                // recomputed from the downloaded bytes, which for a note is the archive.
                val m5code = driveFileInfo.md5
                val md5 = FileUtil.computeMd5(file)

                // For non-notes json is empty, so both fields become empty strings.
                val content = json.optString("content", "")
                val plainText = json.optString("plainText", "")

                // The row is built with a null id, source 1 and isExists true; for notes the paths
                // are the ones described in the comments above.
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

            // Advanced only after a completed download; with four entries, the second success
            // sends (true, 2, 4).
            googleDriveServiceHelper.phase++
            withMain {
                AppConfig.gdLastSyncTime = System.currentTimeMillis()
                googleDriveServiceHelper.listeners.forEach {
                    it.onRestoringBackupInProgress(
                        true,
                        googleDriveServiceHelper.phase,
                        googleDriveServiceHelper.toRestoreList.size
                    )
                }
            }
            LogHelper.debugWithTag(googleDriveServiceHelper.logTag,"File restored successfully, ID: ${driveFileInfo.id}, Name: ${driveFileInfo.name}")
            // Starts the next entry on a new IO coroutine; past the last index, restoreFile sends
            // the success end callback.
            restoreFile(this, index + 1)
        } catch (e: GoogleJsonResponseException) {
            // As with upload, an API error counts the entry but ends the chain. Failure types: 403
            // reasons give 6, 3, 4 and 5 as listed, and every other code or reason gives 1.
            googleDriveServiceHelper.phase++
            var errorType = 1
            val errorCode = e.details?.code
            val errorMessage = e.details?.message ?: e.message
            when (errorCode) {
                400 -> EventHelper.trackEvent("cloud_sync_restore_result", mapOf(Pair("type", "fail_api_errorCode_400_缺少参数")))
                401 -> {
                    EventHelper.trackEvent("cloud_sync_restore_result", mapOf(Pair("type", "fail_api_errorCode_401_未包含有效的访问令牌")))
                }

                403 -> {
                    // Only the first entry of the error list is checked, as on the upload side.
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
                // The last sync time is recorded even though the restore failed.
                AppConfig.gdLastSyncTime = System.currentTimeMillis()
                // When not signed in, 6 replaces the failure type.
                if (!googleDriveServiceHelper.isSignedIn) {
                    errorType = 6
                }
                // Listeners are told on the main thread; no later entry is started from this
                // catch.
                googleDriveServiceHelper.listeners.forEach { it.onRestoreFailed(errorType) }
                LogHelper.debugStatic(
                    googleDriveServiceHelper.logTag,
                    "Google Drive API error: Code = $errorCode, Message = $errorMessage"
                )
            }
        } catch(e:Exception){
            // Each network failure is reported to the listeners and stops the chain without
            // advancing currentPhase.
            when (e) {
                is UnknownHostException -> {
                    withMain {
                        track(
                            "type",
                            "fail_network",
                            EventHelper,
                            "cloud_sync_restore_result"
                        )
                        googleDriveServiceHelper.listeners.forEach {
                            it.onFileDeleted("restore")
                            it.onRestoreFailed(1)
                        }
                    }
                    LogHelper.debugStatic(
                        googleDriveServiceHelper.logTag,
                        "网络连接错误：无法解析主机名"
                    )
                }

                is SocketTimeoutException -> {
                    withMain {
                        track(
                            "type",
                            "fail_network",
                            EventHelper,
                            "cloud_sync_restore_result"
                        )
                        googleDriveServiceHelper.listeners.forEach {
                            it.onFileDeleted("restore")
                            it.onRestoreFailed(1)
                        }
                    }
                    LogHelper.debugStatic(googleDriveServiceHelper.logTag, "网络连接错误：连接超时")
                }

                is ConnectException -> {
                    withMain {
                        track(
                            "type",
                            "fail_network",
                            EventHelper,
                            "cloud_sync_restore_result"
                        )
                        googleDriveServiceHelper.listeners.forEach {
                            it.onFileDeleted("restore")
                            it.onRestoreFailed(1)
                        }
                    }
                    LogHelper.debugStatic(googleDriveServiceHelper.logTag, "网络连接错误：无法连接到主机")
                }

                is java.net.NoRouteToHostException -> {
                    withMain {
                        track(
                            "type",
                            "fail_network",
                            EventHelper,
                            "cloud_sync_restore_result"
                        )
                        googleDriveServiceHelper.listeners.forEach {
                            it.onFileDeleted("restore")
                            it.onRestoreFailed(1)
                        }
                    }
                    LogHelper.debugStatic(googleDriveServiceHelper.logTag, "网络连接错误：没有到达主机的路由")
                }

                is SSLException -> {
                    withMain {
                        track(
                            "type",
                            "fail_network",
                            EventHelper,
                            "cloud_sync_restore_result"
                        )
                        googleDriveServiceHelper.listeners.forEach {
                            it.onFileDeleted("restore")
                            it.onRestoreFailed(1)
                        }
                    }
                    LogHelper.debugStatic(googleDriveServiceHelper.logTag, "网络连接错误：SSL连接错误")
                }

                else -> {
                    // Messages containing "NetworkError" are treated as a network failure even
                    // when the exception type is not one of those above.
                    if (e.message?.contains("NetworkError") == true) {
                        withMain {
                            track(
                                "type",
                                "fail_NetworkError",
                                EventHelper,
                                "cloud_sync_restore_result"
                            )
                            googleDriveServiceHelper.listeners.forEach {
                                it.onFileDeleted("restore")
                                it.onRestoreFailed(1)
                            }
                        }
                        LogHelper.debugStatic(googleDriveServiceHelper.logTag, "网络连接错误：NetworkError")
                    } else {
                        // Covers the thrown path checks, a missing content.json and every other
                        // unexpected error. The entry is counted, listeners get progress with
                        // false, and the next index starts.
                        googleDriveServiceHelper.phase++
                        withMain {
                            track(
                                "type",
                                "fail_${e.message}",
                                EventHelper,
                                "cloud_sync_restore_result"
                            )
                            AppConfig.gdLastSyncTime = System.currentTimeMillis()
                            googleDriveServiceHelper.listeners.forEach {
                                it.onRestoringBackupInProgress(
                                    false,
                                    googleDriveServiceHelper.phase,
                                    googleDriveServiceHelper.toRestoreList.size
                                )
                            }
                        }
                        LogHelper.debugStatic(
                            googleDriveServiceHelper.logTag,
                            "Error restoring file: ${e.message}"
                        )
                        restoreFile(this, index + 1)
                    }
                }
            }
        }
    }
}

/**
 * Compares canonical paths, so ".." and symlinks are resolved first. trimEnd keeps a root base
 * from becoming "//". For example, with base "/data/a", "/data/a/x" passes but "/data/ab" fails,
 * because the prefix required is "/data/a/".
 */
private fun File.isWithin(base: File): Boolean {
    val basePath = base.canonicalPath
    val path = canonicalPath
    return path == basePath || path.startsWith(basePath.trimEnd(File.separatorChar) + File.separator)
}
