package com.ht.calclock.service

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews
import androidx.annotation.IdRes
import androidx.core.app.NotificationCompat
import analytics.EventHelper
import app.locale.LocaleManager
import com.ht.calclock.R
import com.ht.calclock.Analytics
import com.ht.calclock.base.BaseService
import com.ht.calclock.data.AppConfig
import com.ht.calclock.drive.GoogleDriveServiceHelper
import com.ht.calclock.util.CoroutineUtils
import com.ht.calclock.util.LogHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class CloudSynchronizationService : BaseService() {
    private lateinit var googleDriveServiceHelper: GoogleDriveServiceHelper

    companion object {
        const val NOTIFICATION_ID = 9998

        object NotificationActions {
            const val BACKUPS_NOTIFICATION = "BACKUPS_NOTIFICATION"
            const val RECOVERY_NOTIFICATION = "RECOVERY_NOTIFICATION"
            const val CLOSE_NOTIFICATION = "CLOSE_NOTIFICATION"
            const val SHOW_NOTIFICATION = "SHOW_NOTIFICATION"
        }

        object IntentExtras {
            const val EXTRA_IS_MANUAL = "P1"
        }
    }

    fun startBackup(context: Context, isManual: Boolean) {
        // Only an Activity that is not finishing can start the sync; any other Context is silently
        // ignored. A failure from startService is logged, not rethrown.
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

    override fun attachBaseContext(base: Context) {
        // Wrapping the base context makes getString for the notification text use the app's locale
        // rather than the system one.
        super.attachBaseContext(LocaleManager.updateContext(base))
    }

    override fun onCreate() {
        super.onCreate()
        // The helper must be assigned before any intent is handled; the sync methods check
        // isInitialized and return early otherwise.
        googleDriveServiceHelper = GoogleDriveServiceHelper.getInstance(this)
        // Called in onCreate, so every start action, CLOSE_NOTIFICATION included, brings up the
        // ongoing notification before handleIntent runs.
        startForegroundNotification()
    }

    /**
     * Intents without an action are ignored. SHOW_NOTIFICATION has no branch in handleIntent, so
     * it only matters by creating the service, whose onCreate posts the foreground notification.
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

        val builder = NotificationCompat.Builder(this, "channel_cloud_synchronization")
            .setSmallIcon(getNotificationIcon())
            .setCustomContentView(contentView) // 传入收起状态下的视图对象
            .setCustomBigContentView(bigContentView) // 传入展开状态下的视图对象
            .setStyle(NotificationCompat.DecoratedCustomViewStyle()) // 设置为装饰自定义视图的样式
            .setOngoing(true)
            .build()

        startForeground(NOTIFICATION_ID, builder)
    }

    fun buildCompactRemoteViews(): RemoteViews {
        val contentView =
            RemoteViews(packageName, R.layout.cloud_backup_notification).also {
                setRemoteText(it, R.id.tvContent, getString(R.string.syncing_with_the_cloud))
            }
        return contentView
    }

    fun buildBigRemoteViews(): RemoteViews {
        val contentView =
            RemoteViews(packageName, R.layout.cloud_backup_notification_big).also {
                setRemoteText(it, R.id.tvContent, getString(R.string.syncing_with_the_cloud))
            }
        return contentView
    }

    private fun setRemoteText(contentView: RemoteViews?, @IdRes id: Int, text: String) {
        contentView?.setTextViewText(id, text)
    }

    /**
     * Returns the longest prefix of [input] whose UTF-8 encoding fits in 100 bytes.
     */
    fun truncateToUtf8(input: String): String {
        val result = StringBuilder()
        var currentByteLength = 0

        // Stops at the first char that would exceed 100 bytes, even if later chars are shorter.
        // Example: 34 CJK chars at 3 bytes each give 33 chars (99 bytes), because the 34th would
        // make 102.
        for (char in input) {
            val charBytes = char.toString().toByteArray(Charsets.UTF_8).size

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
     * Picks the small icon matching the active launcher alias; an unknown or unmatched alias falls
     * back to icon 1.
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

    fun handleIntent(intent: Intent) {
        when (intent.action) {
            NotificationActions.BACKUPS_NOTIFICATION -> {
                // A missing extra is treated as an automatic backup.
                val isManual = intent.getBooleanExtra(IntentExtras.EXTRA_IS_MANUAL, false)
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

    fun uploadFileList(isManual: Boolean) {
        if (!::googleDriveServiceHelper.isInitialized) {
            LogHelper.log(
                googleDriveServiceHelper.logTag,
                "uploadFileList, googleDriveServiceHelper未初始化"
            )
            return
        }
        // pendingCount 0 means idle, 1 a backup and 2 a restore; a second run is refused while
        // either is active.
        if (googleDriveServiceHelper.pendingCount != 0) {
            LogHelper.log(
                googleDriveServiceHelper.logTag,
                "uploadFileList, 正在执行${if (googleDriveServiceHelper.pendingCount == 1) "备份" else "恢复"}任务"
            )
            return
        }
        // The counters are reset and listeners told the total before the first upload, so progress
        // starts at 0 of N.
        if (!googleDriveServiceHelper.toBackupList.isNullOrEmpty()) {
            Analytics.logEvent(
                "num_files",
                "${googleDriveServiceHelper.toBackupList.size}",
                EventHelper,
                "cloud_sync_backup"
            )
            googleDriveServiceHelper.phase = 0
            googleDriveServiceHelper.stateVersion = googleDriveServiceHelper.toBackupList.size
            googleDriveServiceHelper.refreshing = false
            googleDriveServiceHelper.pendingCount = 1
            googleDriveServiceHelper.listeners.forEach {
                it.onStartBackupSynchronization(
                    googleDriveServiceHelper.phase,
                    googleDriveServiceHelper.toBackupList.size
                )
            }
            // Stamped when the run starts, not when it finishes.
            AppConfig.gdLastSyncTime = System.currentTimeMillis()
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

    fun restoreFileList() {
        if (!::googleDriveServiceHelper.isInitialized) {
            LogHelper.log(
                googleDriveServiceHelper.logTag,
                "restoreFileListToLocal, googleDriveServiceHelper未初始化"
            )
            return
        }

        // The cloud cleanup is launched before the pendingCount check, so it runs even when a
        // backup or restore is already in progress.
        CoroutineUtils.launchCoroutine {
            googleDriveServiceHelper.deleteUnusedFileFromCloud()
        }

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
            // An empty restore list is reported as undo_no_files when local files exist, otherwise
            // as undo_zero.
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
     * Example: "aé" is 3 bytes, since é takes two bytes in UTF-8.
     */
    fun getUtf8ByteLength(s: String): Int {
        return s.toByteArray(Charsets.UTF_8).size
    }

    private fun restoreFile(service: CloudSynchronizationService, index: Int) {
        // Past the last index the whole run counts as a success and listeners get
        // onRestoredBackupEnd(false).
        if (index >= googleDriveServiceHelper.toRestoreList.size) {
            Analytics.logEvent("type", "suc", EventHelper, "cloud_sync_restore_result")
            googleDriveServiceHelper.listeners.forEach { it.onRestoredBackupEnd(false) }
            return
        }
        val info = googleDriveServiceHelper.toRestoreList[index]
        GlobalScope.launch(Dispatchers.IO) {
            // The callback's result is ignored; every file advances the count and moves on, so one
            // failed restore never stops the chain.
            googleDriveServiceHelper.restoreFileData(info.id) { _ ->
                googleDriveServiceHelper.phase++
                restoreFile(service, index + 1)
            }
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
        // Each upload starts only from the previous one's callback, so uploads never overlap.
        // Reaching the end of the list reports success.
        if (index >= googleDriveServiceHelper.toBackupList.size) {
            Analytics.logEvent("type", "suc", EventHelper, "cloud_sync_backup_result")
            googleDriveServiceHelper.listeners.forEach { it.onSynchronizedBackupEnd(false) }
            return
        }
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
                googleDriveServiceHelper.backupFileData(info, isManual) { _ ->
                    googleDriveServiceHelper.phase++
                    backupFile(service, isManual, index + 1)
                }
            }
        }
    }
}
