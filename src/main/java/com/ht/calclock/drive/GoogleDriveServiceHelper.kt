/*
 * Keeps the app's Google Drive backup state in one process-wide singleton: it signs the user in
 * with the Drive app-data scope, builds the Drive client, finds or creates the backup folder, and
 * compares local database records with the files in that folder. A check runs through
 * startObtainingData. It clears the shared lists, reloads the six local categories, lists the
 * cloud files with getFilesFolder, passes each category to syncCategory and the whole set to
 * reconcileFiles, then moves syncState from idle through obtaining to done and tells the
 * listeners. Drive errors become numeric failure types for SyncListener callbacks. Authorization
 * prompts go out on EventBus, gated by isRequestPermissionOrNot, which handleExistingSignIn
 * clears. The lists, flags and client are shared by every caller.
 */
package com.ht.calclock.drive

import analytics.EventHelper
import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import com.drake.net.utils.withIO
import com.drake.net.utils.withMain
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.api.client.extensions.android.http.AndroidHttp
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential
import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException
import com.google.api.client.googleapis.json.GoogleJsonResponseException
import com.google.api.client.http.FileContent
import com.google.api.client.json.gson.GsonFactory
import com.google.api.services.drive.Drive
import com.google.api.services.drive.DriveScopes
import com.ht.calclock.Analytics
import com.ht.calclock.R
import com.ht.calclock.data.AppConfig
import com.ht.calclock.data.DriveThreeBean
import com.ht.calclock.importfile.ImportType
import com.ht.calclock.room.FileMaskInfo
import com.ht.calclock.room.appDb
import com.ht.calclock.util.AppLifecycleTracker
import com.ht.calclock.util.CoroutineLauncher
import com.ht.calclock.util.DataRecoveryUtil
import com.ht.calclock.util.LogHelper
import app.config.AppConfig3
import com.ht.calclock.events.AuthorizationPrompt
import com.ht.calclock.util.FileUtil
import com.ht.calclock.util.LogUtils
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.ConnectException
import java.net.NoRouteToHostException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.ArrayList
import java.util.Collections
import java.util.concurrent.CopyOnWriteArrayList
import javax.net.ssl.SSLException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus

/**
 * Built only through getInstance, so the context of the first caller is kept for the life of the
 * process. The property initialisers below query the file database during construction, so the
 * first getInstance call does database work on the calling thread.
 */
class GoogleDriveServiceHelper private constructor(private val context: Context) {

    /** Every callback is optional; each screen overrides those it shows. */
    interface SyncListener {
        fun onStartBackupSynchronization(progress: Int, totalProgress: Int) {}
        fun onBackupSynchronizationInProgress(isSuccess: Boolean, progress: Int, totalProgress: Int) {}
        fun onSynchronizedBackupEnd(isEmpty: Boolean) {}
        fun onSynchronizationFailed(failureType: Int) {}
        fun onStartRestoringBackups(progress: Int, totalProgress: Int) {}
        fun onRestoringBackupInProgress(isSuccess: Boolean, progress: Int, totalProgress: Int) {}
        fun onRestoredBackupEnd(isEmpty: Boolean) {}
        fun onRestoreFailed(failureType: Int) {}
        /**
         * Sent by startObtainingData just before it launches the check job.
         */
        fun onCheckStarted() {}
        /**
         * Sent only when a check gets through the cloud listing and every comparison; a failed
         * listing ends the job without it.
         */
        fun onCheckCompleted() {}
        /**
         * failureType values sent from this class: 1 for generic errors, 3 for
         * storageQuotaExceeded, 4 for domainPolicy, 5 for activeItemCreationLimitExceeded and 7
         * for a missing scope or recoverable auth. deleteCalLockFolder instead sends operationType
         * 252 or 244 with 3 or -3.
         */
        fun onSyncError(operationType: Int, failureType: Int) {}
        /**
         * getDriveStorageInfo sends 6 on a recoverable auth error; failureNotifier forwards
         * whatever value it is given.
         */
        fun onFolderSizeError(failureType: Int) {}
        /**
         * Called on the main dispatcher after each Drive delete in deleteFilesCoroutine, and also
         * after a delete that failed with 404 and was cleaned up locally.
         */
        fun onSyncStarted() {}
        fun onFileDeleted(type: String) {}
        /**
         * Sent only when startObtainingData actually starts with operationType 2, before the job
         * is launched.
         */
        fun onSyncReset() {}
    }

    val logTag = "_GoogleDriveHelper"

    var cloudFiles: List<DriveThreeBean> = emptyList() // 云盘里的文件
    var localFiles = ArrayList<FileMaskInfo>() // 本地数据库里的文件

    /**
     * Each category list is filled at construction with the same query startObtainingData repeats,
     * so it holds a snapshot until the next check replaces it.
     */
    var imageFiles: List<FileMaskInfo> =
        appDb.fileDao.getMediaTypeItems(ImportType.IMAGE, 0) // 本地照片
    var videoFiles: List<FileMaskInfo> =
        appDb.fileDao.getMediaTypeItems(ImportType.VIDEO, 0) // 本地视频
    var audioFiles: List<FileMaskInfo> =
        appDb.fileDao.getMediaTypeItems(ImportType.AUDIO, 0) // 本地音频
    var documentFiles: List<FileMaskInfo> =
        appDb.fileDao.getMediaTypeItems(ImportType.DOCUMENT, 0) // 本地文档
    var otherFiles: List<FileMaskInfo> =
        appDb.fileDao.getMediaTypeItems(ImportType.OTHER, 0) // 本地其他文件
    var noteFiles: List<FileMaskInfo> =
        appDb.fileDao.queryAllNotes() // 本地快照笔记

    var toBackupList: MutableList<FileMaskInfo> = ArrayList() // 待备份数据比对列表
    var toRestoreList: MutableList<DriveThreeBean> = ArrayList() // 待恢复数据比对列表
    /**
     * Filled, along with toBackupList, by the syncCategory calls. All three lists are public
     * mutable lists that startObtainingData, updateList and stopFileTask clear in place, so
     * callers holding a reference see them empty out.
     */
    var toDeleteList: MutableList<FileMaskInfo> = ArrayList()


    /**
     * Assigned only in handleExistingSignIn, which replaces it on every call. refreshFolderStatus,
     * getDriveStorageInfo and getOrCreateAppDataFolder test isInitialized before they use it.
     */
    lateinit var googleDriveService: Drive // Google Drive API 客户端


    /**
     * Acts as the gate for startObtainingData, which runs only from 0 unless isRefreshOnly is set.
     * updateList acts only at 2, and handleExistingSignIn and stopFileTask put it back to 0.
     */
    var syncState = CHECK_SYNC_TYPE_IDLE // 数据获取状态 CHECK_SYNC_TYPE_IDLE CHECK_SYNC_TYPE_OBTAINING_DATA CHECK_SYNC_TYPE_SP_MIGRATED
    var syncing = false
    var refreshing = false

    var progressIndex = 0
    var backupCount = 0
    var restoreCount = 0

    /**
     * Set true in handleExistingSignIn's coroutine after its storage query. Auth failures and
     * stopFileTask set it false.
     */
    var isSignedIn = false // 用户是否已登录Google账户

    /**
     * Set true when a prompt is posted. While it stays true, getFilesFolder returns null without
     * calling Drive. handleExistingSignIn resets it.
     */
    var isRequestPermissionOrNot = false // 是否已请求授权


    // 存储监听器的列表
    val listeners = CopyOnWriteArrayList<SyncListener>()


    /**
     * The most recent check job. startObtainingData cancels and joins the previous one;
     * stopFileTask cancels it.
     */
    var syncJob: CoroutineLauncher<Unit>? = null  // 数据获取任务

    // 获取上次成功登录的 Google 账户信息
    val lastSignedInAccount: GoogleSignInAccount?
        get() {
            // GoogleSignIn returns its cached account for this context, or null when nobody is
            // signed in.
            return GoogleSignIn.getLastSignedInAccount(context) ?: return null
        }


    // 获取登录Google账户客户端
    fun getSignInClient(activity: Activity): GoogleSignInClient {
        LogHelper.debugWithTag(logTag, "Requesting sign-in")
        // 设置标志位，表示正在进行登录操作
        AppLifecycleTracker.getInstance()?.apply {
            // pending stays true while the account chooser is open. It is cleared in
            // handleExistingSignIn's coroutine or in handleSignInIntent's failure listener.
            pending = true
        }
        // Only the Drive app-data scope and the email are requested. The credential in
        // handleExistingSignIn uses the same single scope, so the client can reach only the app's
        // own hidden Drive space.
        val gso =
            GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestScopes(com.google.android.gms.common.api.Scope(DriveScopes.DRIVE_APPDATA)) // 请求访问Google Drive 应用数据文件夹的权限
                .requestEmail()
                .build()

        return GoogleSignIn.getClient(activity, gso)
    }

    /**
     * Runs on GlobalScope, so it continues after the caller goes away. It looks the folder up
     * without creating one. A missing folder reports 252/3. An existing one is deleted, the Drive
     * links of every database row are blanked, the quota is refreshed, a refresh check is started
     * and 244/3 is reported. Any exception reports 244/-3.
     */
    fun deleteCalLockFolder() {
        GlobalScope.launch {
            try {
                syncing = true
                // 获取同步文件夹ID
                val folderId = checkLoginStatus(false)
                if (folderId == null) {
                    withMain {
                        listeners.forEach { listener ->
                            listener.onSyncError(252, 3)
                        }
                        deleteFolderSuccessNotifyB()
                    }
                    LogHelper.debugWithTag(logTag, ".Cal_Lock_ht 文件夹不存在，无需删除")
                    return@launch
                }
                // 删除文件夹
                googleDriveService.files().delete(folderId).execute()
                LogHelper.debugWithTag(logTag, "Cal_Lock_ht 文件夹删除成功,重新创建文件夹")
                // 清空本地数据库中的云端关联信息
                appDb.fileDao.loadAll().forEach {
                    // Every row gets two empty strings through updateDriveMD5, so no record keeps
                    // the Drive id of a file removed with the folder. A null id is passed as 0.
                    appDb.fileDao.updateDriveMD5(it.id ?: 0L, "", "")
                }
                // isCheckDriveLogin is false here, and the quota values in AppConfig are refreshed
                // after the delete.
                getDriveStorageInfo("deleteCalLockFolder", false)
                // 开始同步前重置状态
                startObtainingData(0, false, true)
                withMain {
                    listeners.forEach { listener ->
                        listener.onSyncError(244, 3)
                    }
                    deleteFolderSuccessNotifyA()
                }
            } catch (e: Exception) {
                withMain {
                    listeners.forEach { listener ->
                        listener.onSyncError(244, -3)
                    }
                    deleteFolderFailNotify()
                }

                LogHelper.debugStatic(logTag, "删除.Cal_Lock_ht 文件夹时出错: ${e.message}")
            }
        }
    }


    // 获取云盘同步文件夹中的文件
    suspend fun getFilesFolder(
        operationType: Int,
        isRefreshOnly: Boolean
    ): List<DriveThreeBean>? {
        // The whole listing runs on IO, and every failure path below ends in null rather than
        // rethrowing.
        return withContext(Dispatchers.IO) {
            try {

                LogHelper.debugWithTag(
                    logTag,
                    "checkSync,getFilesFolder 获取Cal_Lock_ht文件中的文件 isRequestPermissionOrNot，$isRequestPermissionOrNot"
                )
                // While an authorization prompt is outstanding, the listing is skipped.
                // startObtainingData treats the resulting null like any failed fetch.
                if (isRequestPermissionOrNot) {
                    return@withContext null
                }
                // 通过上次登录的账户，检查文件夹是否存在
                checkLoginStatus()


                LogHelper.debugWithTag(
                    logTag,
                    "checkSync,getFilesFolder 获取Cal_Lock_ht文件id folderId，${AppConfig.gdFileId}"
                )
                // The parent id comes from AppConfig.gdFileId, which the checkLoginStatus call
                // just above stores as it looks up the folder.
                val query = "'${AppConfig.gdFileId}' in parents and trashed = false"


                val list = mutableListOf<DriveThreeBean>()
                var pageToken: String? = null
                // Drive answers in pages, and nextPageToken is followed until it is absent. A
                // response without a file list ends the loop and keeps what was gathered so far.
                do {
                    val result = googleDriveService.files()
                        .list()
                        .setQ(query)
                        .setSpaces("appDataFolder")
                        .setFields("nextPageToken, files(id, name, md5Checksum, size, appProperties)")
                        .setPageToken(pageToken)
                        .execute()

                    if (result?.files != null) {
                        LogHelper.debugStatic(logTag, "getFilesFolder，返回列表，result.files,${result.files.size}")
                        result.files.forEach { file ->
                            DriveThreeBean().apply {
                                id = file.id
                                md5 = file.md5Checksum
                                name = file.name
                                // Drive gives size as a nullable Long, which is null for items
                                // without stored content, so 0 is used then.
                                size = file.getSize() ?: 0L
                                val appProperties = file.appProperties
                                folderName = appProperties?.get("folderName") ?: ""
                                fileType = appProperties?.get("filetype") ?: ""
                                showName = appProperties?.get("showName") ?: ""
                                suffix = appProperties?.get("suffix") ?: ""
                                mimeType = appProperties?.get("mimeType") ?: ""
                                // A property that is present but not numeric makes toLong, toInt
                                // or toFloat throw. The generic catch below then fails the whole
                                // listing instead of skipping that file.
                                duration =
                                    appProperties?.get("duration")?.toLong() ?: 0L
                                width =
                                    appProperties?.get("width")?.toInt() ?: 0
                                height =
                                    appProperties?.get("height")?.toInt() ?: 0
                                rotate =
                                    appProperties?.get("rotate")?.toFloat() ?: 0.0f

                                // Ids queued for deletion in AppConfig.unusedCloudFileIds are left
                                // out, so those files never take part in any comparison.
                                if (!AppConfig.unusedCloudFileIds.contains(this.id)) {
                                    list.add(this)
                                }
                            }
                        }
                        LogHelper.debugStatic(
                            logTag,
                            "getFilesFolder，返回列表，list,${list.size},result.nextPageToken,${result.nextPageToken}"
                        )
                        pageToken = result.nextPageToken
                    } else {
                        pageToken = null
                    }
                } while (pageToken != null)
                return@withContext list
            } catch (e: GoogleJsonResponseException) {
                // Drive HTTP errors are mapped to failure types, recoverable auth errors lead to a
                // prompt, and everything else, network errors included, goes to
                // handleDriveException.
                handleGoogleJsonResponseException(e, operationType, isRefreshOnly)
                return@withContext null
            } catch (e: UserRecoverableAuthIOException) {
                handleUserRecoverableAuthIOException(e, operationType, isRefreshOnly)
                return@withContext null
            } catch (e: Exception) {
                handleDriveException(
                    e,
                    operationType,
                    isRefreshOnly
                )
                return@withContext null
            }
        }
    }



    /**
     * Example: with syncState at 2 and isRefreshOnly false, only the log line runs and nothing is
     * cleared or launched. With isRefreshOnly true, the lists are cleared on the caller's thread,
     * the old job is cancelled and a new one is launched at once.
     */
    fun startObtainingData(
        operationType: Int,
        isManual: Boolean,
        isRefreshOnly: Boolean // 是否只是刷新云盘数据
    ) {
        LogHelper.debugWithTag(
            logTag,
            "checkSync,startObtainingData 尝试获取drive子文件数据 当前状态:${if (syncState == CHECK_SYNC_TYPE_IDLE) "可以重新获取数据" else "正在获取中或以获取完成 将返回"}"
        )

        if (syncState == CHECK_SYNC_TYPE_IDLE || isRefreshOnly) {
            syncState = CHECK_SYNC_TYPE_OBTAINING_DATA

            LogHelper.debugWithTag(
                logTag,
                "checkSync,startObtainingData 尝试获取drive子文件数据 开始清空之前的数据"
            )
            // 清空数据
            toBackupList.clear()
            toDeleteList.clear()
            toRestoreList.clear()
            localFiles.clear()

            // operationType 2 also turns off the backup analytics further down.
            if (operationType == 2) {
                listeners.forEach { listener ->
                    listener.onSyncReset()
                }
            }

            // 取消现有任务（如果正在运行）
            val previousJob = syncJob
            previousJob?.cancel()

            // The previous job is cancelled first, and the new one waits until it has ended and
            // clears the lists again, so that two fetches never fill the shared lists at the same time.
            listeners.forEach { it.onCheckStarted() }
            syncJob = CoroutineLauncher.launch {
                // Cancellation is cooperative, so join waits until the old coroutine has really
                // ended, including any blocking Drive call it was in. Clearing again afterwards
                // removes anything it added in the meantime.
                previousJob?.job?.join()
                toBackupList.clear()
                toDeleteList.clear()
                toRestoreList.clear()
                // 删除云端无用文件
                deleteUnusedFileFromCloud()

                LogHelper.debugWithTag(
                    logTag,
                    "checkSync,startObtainingData 尝试获取drive子文件数据 开始获取本地数据库数据"
                )
                // 获取各个数据库数据
                imageFiles = appDb.fileDao.getMediaTypeItems(ImportType.IMAGE, 0) // 本地照片
                // The category lists are reloaded inside the job so that the comparison uses the
                // database as it is now, not the snapshot taken at construction.
                videoFiles = appDb.fileDao.getMediaTypeItems(ImportType.VIDEO, 0) // 本地视频
                audioFiles = appDb.fileDao.getMediaTypeItems(ImportType.AUDIO, 0) // 本地音频
                documentFiles =
                    appDb.fileDao.getMediaTypeItems(ImportType.DOCUMENT, 0) // 本地文档
                otherFiles = appDb.fileDao.getMediaTypeItems(ImportType.OTHER, 0) // 本地其他文件
                noteFiles = appDb.fileDao.queryAllNotes() // 快照笔记

                // localFiles is rebuilt in a fixed order (images, videos, audio, documents, other,
                // notes) and is the combined list passed to reconcileFiles.
                localFiles.clear()
                localFiles.addAll(imageFiles)
                localFiles.addAll(videoFiles)
                localFiles.addAll(audioFiles)
                localFiles.addAll(documentFiles)
                localFiles.addAll(otherFiles)
                localFiles.addAll(noteFiles)


                LogHelper.debugWithTag(
                    logTag,
                    "checkSync,startObtainingData 尝试获取drive子文件数据 开始获取drive数据"
                )
                // 获取云盘里的drive文件
                cloudFiles = getFilesFolder(operationType, isRefreshOnly) ?: run {
                    // After a failed listing, syncState is left at 2, not 0. A later call without
                    // isRefreshOnly therefore does nothing until handleExistingSignIn or
                    // stopFileTask resets the state, and onCheckCompleted is not sent.
                    LogHelper.debugWithTag(
                        logTag,
                        "checkSync,startObtainingData 尝试获取drive子文件数据 drive数据获取错误"
                    )

                    syncState = CHECK_SYNC_TYPE_SP_MIGRATED // 设置同步状态为：已完成本地数据获取
                    return@launch
                }

                // 处理图片文件
                val drivePhotoList = ArrayList(cloudFiles.filter { it.fileType == AppConfig3.photoFolder })
                for (i in drivePhotoList) {
                    LogHelper.debug("checkSync,startObtainingData drivePhotoList,${i.md5} ${i.id}")
                }
                for (i in imageFiles) {
                    LogHelper.debug(
                        "checkSync,startObtainingData localPhotoList,${i.fileMD5} ${i.driveFileId} ${i.driveMD5} "
                    )
                }
                LogHelper.debug("checkSync,startObtainingData drivePhotoList,${drivePhotoList.size} ${imageFiles.size} ")
                // Each category sees only the cloud files whose filetype property equals its
                // AppConfig3 key, and appends to the same two shared lists. The six calls run one
                // after another, so the entries are grouped in category order. A cloud file with
                // some other filetype reaches no category and is seen only by reconcileFiles.
                syncCategory(
                    AppConfig.gdFileId,
                    AppConfig3.photoFolder,
                    imageFiles,
                    cloudFiles.filter { it.fileType == AppConfig3.photoFolder },
                    toBackupList,
                    toDeleteList
                )
                // 处理视频文件
                syncCategory(
                    AppConfig.gdFileId,
                    AppConfig3.videoFolder,
                    videoFiles,
                    cloudFiles.filter { it.fileType == AppConfig3.videoFolder },
                    toBackupList,
                    toDeleteList
                )

                // 处理音频文件
                syncCategory(
                    AppConfig.gdFileId,
                    AppConfig3.audioFolder,
                    audioFiles,
                    cloudFiles.filter { it.fileType == AppConfig3.audioFolder },
                    toBackupList,
                    toDeleteList
                )
                // 处理文档文件
                syncCategory(
                    AppConfig.gdFileId,
                    AppConfig3.docsFolder,
                    documentFiles,
                    cloudFiles.filter { it.fileType == AppConfig3.docsFolder },
                    toBackupList,
                    toDeleteList
                )

                // 处理其他文件
                syncCategory(
                    AppConfig.gdFileId,
                    AppConfig3.fileFolder,
                    otherFiles,
                    cloudFiles.filter { it.fileType == AppConfig3.fileFolder },
                    toBackupList,
                    toDeleteList
                )

                // 处理快照笔记文件
                syncCategory(
                    AppConfig.gdFileId,
                    AppConfig3.notesFolder,
                    noteFiles,
                    cloudFiles.filter { it.fileType == AppConfig3.notesFolder },
                    toBackupList,
                    toDeleteList
                )

                // The analytics event records whether the check found anything to back up, except
                // for operationType 2.
                if (operationType != 2) {
                    if (toBackupList.isNotEmpty()) {
                        Analytics.logEvent(
                            "type",
                            "backup_require",
                            EventHelper,
                            "cloud_sync_check_result"
                        )
                    } else {
                        Analytics.logEvent(
                            "type",
                            "backup_no",
                            EventHelper,
                            "cloud_sync_check_result"
                        )
                    }
                }


                // 数据恢复比对
                reconcileFiles(
                    localFiles, cloudFiles
                )

                LogHelper.debugWithTag(
                    logTag,
                    "待恢复数据比对列表，${toRestoreList.size}  待备份数据比对列表，${toBackupList.size}"
                )
                // onCheckCompleted runs on the job's own dispatcher; only onDriveDataObtained is
                // switched to main.
                syncState = CHECK_SYNC_TYPE_SP_MIGRATED // 设置同步状态为：已完成本地数据获取
                listeners.forEach { it.onCheckCompleted() }
                withMain { onDriveDataObtained(isRefreshOnly, operationType, isManual) }
            }
        }
    }

    /**
     * Acts only after a completed check. The three lists are cleared on the caller's thread, and
     * updateCategoryLists then runs on IO, so readers see empty lists in between.
     */
    fun updateList() {
        if (syncState != CHECK_SYNC_TYPE_SP_MIGRATED) return

        toBackupList.clear()
        toDeleteList.clear()
        toRestoreList.clear()

        CoroutineLauncher.launch {
            withIO { updateCategoryLists() }
        }
    }


    // 数据恢复比对
    internal suspend fun reconcileFiles(
        localFiles: ArrayList<FileMaskInfo>,
        cloudFiles: List<DriveThreeBean>
    ): Boolean {
        // The work moves to IO. startObtainingData ignores the returned Boolean.
        return withIO { checkToBeRestoredData(localFiles, cloudFiles) }
    }


    // 用于同步单个文件类别
    internal suspend fun syncCategory(
        rootId: String,
        folderId: String,
        localList: List<FileMaskInfo>,
        cloudList: List<DriveThreeBean>,
        toBackupList: MutableList<FileMaskInfo>,
        toDeleteList: MutableList<FileMaskInfo>
    ): Boolean {
        // checkSyncData takes its arguments in a different order from this signature (localList,
        // folderId, cloudList, toDeleteList, rootId, toBackupList). Because they are positional,
        // swapping rootId with folderId or the two lists would compile without error.
        return withIO {
            checkSyncData(
                localList,
                folderId,
                cloudList,
                toDeleteList,
                rootId,
                toBackupList
            )
        }
    }


    companion object {
        /**
         * Double-checked locking: the volatile read skips the lock once an instance exists, and
         * the second check inside synchronized stops two threads from each building an instance.
         */
        @Volatile
        private var instance: GoogleDriveServiceHelper? = null


        fun getInstance(context: Context): GoogleDriveServiceHelper {
            return instance ?: synchronized(this) {
                instance ?: GoogleDriveServiceHelper(context).also { instance = it }
            }
        }


        // Global state constants
        const val CHECK_SYNC_TYPE_IDLE = 0 // 空闲状态
        /**
         * Values of syncState.
         */
        const val CHECK_SYNC_TYPE_OBTAINING_DATA = 1 // 正在获取各种数据库中
        const val CHECK_SYNC_TYPE_SP_MIGRATED = 2 // 已完成本地数据获取

        /** System property: the root URL of the Drive service to use instead of Google's. */
        const val DRIVE_URL_PROPERTY = "calclock.drive.url"

        /** The backup folder in the Drive app data space. */
        const val BACKUP_FOLDER_NAME = ".Cal_Lock_ht"
        /**
         * Drive's MIME type for folders. getOrCreateAppDataFolder uses it both to search for the
         * backup folder and to create it.
         */
        const val FOLDER_MIME_TYPE = "application/vnd.google-apps.folder"

    }


    /**
     * Rebuilds the Drive client when none exists or when more than 3,600,000 ms have passed since
     * driveTokenTime. Example: with driveTokenTime at 1,000,000, a call at 4,600,000 gives a
     * difference of exactly 3,600,000, which is not greater, so nothing is rebuilt; at 4,600,001
     * the client is rebuilt. A check then starts if inspectionDone, and an unused-file cleanup is
     * launched every time.
     */
    fun refreshFolderStatus() {
        val currentTimeMillis = System.currentTimeMillis()
        if (!this::googleDriveService.isInitialized) {
            LogHelper.debugWithTag(logTag, "refreshFolderStatus，googleDriveService还没有初始化")
            // 获取上次登录的账户
            val lastAccount = GoogleSignIn.getLastSignedInAccount(context)
            // 检查用户是否仍然登录
            if (lastAccount != null) {
                // 用户仍然登录，进行相应的处理
                handleExistingSignIn(lastAccount)
                // The timestamp changes only when an account exists. With no account nothing is
                // stored, so the next call tries again.
                AppConfig.driveTokenTime = currentTimeMillis // 更新上次刷新的时间戳
            }
        } else {
            // 检查时间间隔是否超过了一小时
            val isTimeIntervalExceeded =
                currentTimeMillis - AppConfig.driveTokenTime > 3600000L
            LogHelper.debugWithTag(logTag, "间隔是否超过一个小时：$isTimeIntervalExceeded")

            // 如果时间间隔超过一小时，则进行刷新
            if (isTimeIntervalExceeded) {
                // 获取上次登录的账户
                val lastAccount = GoogleSignIn.getLastSignedInAccount(context)
                // 检查用户是否仍然登录
                if (lastAccount != null) {
                    // 用户仍然登录，进行相应的处理
                    handleExistingSignIn(lastAccount)
                    AppConfig.driveTokenTime = currentTimeMillis // 更新上次刷新的时间戳
                }
            }
        }

        LogHelper.debugWithTag(logTag, "refreshFolderStatus，差异化完成 DataRecoveryUtil.isProcessBatch，${DataRecoveryUtil.inspectionDone} " +
                    "开始check数据 checkSynchronizationType=$syncState"
        )
        // startObtainingData still applies the syncState gate here. It runs when
        // handleExistingSignIn has just reset the state to idle, and does nothing when a check is
        // running or has finished.
        if (DataRecoveryUtil.inspectionDone) {
            LogHelper.debugWithTag(
                logTag,
                "refreshFolderStatus2，差异化完成 DataRecoveryUtil.isProcessBatch，${DataRecoveryUtil.inspectionDone} " +
                        "开始check数据 checkSynchronizationType=$syncState"
            )


            // 开始同步前重置状态
            startObtainingData(0, false, false)
        }
        // Launched on every call. If no client was ever built, each delete throws, the per-id
        // catch logs the error, and the ids stay queued for a later attempt.
        CoroutineLauncher.launch {
            deleteUnusedFileFromCloud()
        }

    }


    /**
     * 获取 Google Drive 的存储空间信息
     */
    suspend fun getDriveStorageInfo(
        source: String,
        isCheckDriveLogin: Boolean = true,
        fromUser: Boolean = false,
        callback: () -> Unit = {}
    ) {
        // Without a client, the method returns at once and the callback is never invoked.
        if (!this@GoogleDriveServiceHelper::googleDriveService.isInitialized) {
            LogHelper.debugWithTag(logTag, "googleDriveService: googleDriveService还没有初始化")
            return
        }

        withContext(Dispatchers.IO) {
            try {
                // Only storageQuota is requested. limit and usage are byte counts from Drive,
                // stored as they come.
                val response = googleDriveService.about().get().setFields("storageQuota").execute()
                val storageQuota = response.storageQuota
                val totalSize = storageQuota.limit
                val usedSize = storageQuota.usage

                // 保存存储空间信息
                AppConfig.gdTotalSize = totalSize
                AppConfig.gdUsedSize = usedSize

                // The callback runs on main only after a successful query; neither catch branch
                // invokes it.
                withMain { callback() }
                LogHelper.debugWithTag(logTag, "Total Size: $totalSize")
                LogHelper.debugWithTag(logTag, "Used Size: $usedSize")

            } catch (e: UserRecoverableAuthIOException) {
                isSignedIn = false
                // With fromUser the prompt is posted every time and the isRequestPermissionOrNot gate
                // is bypassed. Otherwise only the first failure posts one and sets the flag, which
                // handleExistingSignIn clears.
                if (fromUser) {
                    EventBus.getDefault().post(
                        AuthorizationPrompt(
                            AppLifecycleTracker.getInstance()?.topActivity
                                ?: context as Activity, e.intent
                        )
                    )
                } else if (!isRequestPermissionOrNot) {
                    isRequestPermissionOrNot = true
                    EventBus.getDefault().post(
                        AuthorizationPrompt(
                            AppLifecycleTracker.getInstance()?.topActivity
                                ?: context as Activity, e.intent
                        )
                    )
                }

                // Sent for every recoverable auth failure, whether or not a prompt was posted just
                // above.
                listeners.forEach {
                    it.onFolderSizeError(6)
                }
                LogUtils.logErrorWithTag(logTag, "getFolderSize: ", e)
                LogHelper.debugStatic(
                    logTag,
                    "Google Drive API error:${e.message}" +
                            "   source,${source}" +
                            " 无权限 $isRequestPermissionOrNot" +
                            "  fromUser，$fromUser"
                )
            } catch (e: Exception) {
                // Other errors are only logged. No listener hears about them, and gdTotalSize and
                // gdUsedSize keep their earlier values.
                LogHelper.debugStatic(logTag, "Error getting drive storage info ,${e.message}")
            }
        }
    }


    // 检查登录状态并获取同步文件夹ID
    private suspend fun checkLoginStatus(isLogin: Boolean = false): String? {
        // The blocking lookup runs on IO. Drive exceptions are not caught here and reach the
        // caller, which is why deleteCalLockFolder and prepareFolder wrap the call in try/catch.
        return withContext(Dispatchers.IO) { getOrCreateAppDataFolder(isLogin) }

    }

    private suspend fun handleDriveException(
        e: Exception,
        operationType: Int,
        isRefreshOnly: Boolean
    ) {
        // Each network exception type gets its own analytics key and log text; otherwise they are
        // all handled the same. Any other exception whose message contains NetworkError is treated
        // as a network error too. The rest is logged to analytics with its raw message and
        // reported as failure type 1.
        when (e) {
            is UnknownHostException -> handleNetworkException(
                e,
                operationType,
                isRefreshOnly,
                "fail_UnknownHostException",
                "网络连接错误：无法解析主机名"
            )

            is SocketTimeoutException -> handleNetworkException(
                e,
                operationType,
                isRefreshOnly,
                "fail_SocketTimeoutException",
                "网络连接错误：连接超时"
            )

            is ConnectException -> handleNetworkException(
                e,
                operationType,
                isRefreshOnly,
                "fail_ConnectException",
                "网络连接错误：无法连接到主机"
            )

            is NoRouteToHostException -> handleNetworkException(
                e,
                operationType,
                isRefreshOnly,
                "fail_NoRouteToHostException",
                "网络连接错误：没有到达主机的路由"
            )

            is SSLException -> handleNetworkException(
                e,
                operationType,
                isRefreshOnly,
                "fail_SSLException",
                "网络连接错误：SSL连接错误"
            )

            else -> {

                if (e.message?.contains("NetworkError") == true)
                    handleNetworkException(
                        e,
                        operationType,
                        isRefreshOnly,
                        "fail_NetworkError",
                        "网络连接错误：NetworkError"
                    )
                else {
                    Analytics.logEvent(
                        "type",
                        "fail_${e.message}",
                        EventHelper,
                        "cloud_sync_check_result"
                    )
                    listeners.forEach { listener ->
                        listener.onSyncError(operationType, 1)
                    }
                    LogHelper.debugStatic(logTag, "getFilesFolder，Error getting files in folder: ${e.message}")
                }
            }
        }
    }

    private suspend fun handleGoogleJsonResponseException(
        e: GoogleJsonResponseException,
        operationType: Int,
        isRefreshOnly: Boolean
    ) {
        // details is null when the error body is not Drive's JSON. Example: with no details,
        // errorCode is null, the else branch logs fail_errorCode_null, and failureType is 1.
        val errorCode = e.details?.code
        val errorMessage = e.details?.message ?: e.message

        // 400, 401 and 404 map to 1, and every code not listed also gives 1. Only 403 is split
        // further, by its error reason.
        val failureType = when (errorCode) {
            400 -> {
                Analytics.logEvent(
                    "type",
                    "fail_errorCode_400_缺少参数",
                    EventHelper,
                    "cloud_sync_check_result"
                )
                1
            }

            401 -> {
                Analytics.logEvent(
                    "type",
                    "fail_errorCode_401_未包含有效的访问令牌",
                    EventHelper,
                    "cloud_sync_check_result"
                )
                1
            }

            403 -> {
                // Only the reason of the first listed error is read; any further errors are
                // ignored.
                val errorReason =
                    e.details?.errors?.get(0)?.reason
                when (errorReason) {
                    "storageQuotaExceeded" -> {
                        Analytics.logEvent(
                            "type",
                            "fail_errorCode_403_存储配额已用完",
                            EventHelper,
                            "cloud_sync_check_result"
                        )
                        3
                    }

                    "domainPolicy" -> {
                        Analytics.logEvent(
                            "type",
                            "fail_errorCode_403_用户网域的政策不允许您的应用访问云端硬盘",
                            EventHelper,
                            "cloud_sync_check_result"
                        )
                        4
                    }

                    "activeItemCreationLimitExceeded" -> {
                        Analytics.logEvent(
                            "type",
                            "fail_errorCode_403_不允许帐号创建超过5亿项内容",
                            EventHelper,
                            "cloud_sync_check_result"
                        )
                        5
                    }

                    "insufficientScopes" -> {
                        Analytics.logEvent(
                            "type",
                            "fail_errorCode_403_权限不足",
                            EventHelper,
                            "cloud_sync_check_result"
                        )
                        7
                    }

                    else -> {
                        Analytics.logEvent(
                            "type",
                            "fail_errorCode_403_$errorReason",
                            EventHelper,
                            "cloud_sync_check_result"
                        )
                        1
                    }
                }
            }

            404 -> {
                Analytics.logEvent(
                    "type",
                    "fail_errorCode_404_资源无法访问或不存在",
                    EventHelper,
                    "cloud_sync_check_result"
                )
                1
            }

            else -> {
                Analytics.logEvent(
                    "type",
                    "fail_errorCode_$errorCode",
                    EventHelper,
                    "cloud_sync_check_result"
                )
                1
            }
        }

        // Only a missing scope marks the user signed out and may post a prompt. This prompt
        // carries no intent, unlike the one for UserRecoverableAuthIOException.
        if (failureType == 7) {
            isSignedIn = false

            withMain {
                if (!isRequestPermissionOrNot) {
                    isRequestPermissionOrNot = true
                    EventBus.getDefault().post(
                        AuthorizationPrompt(
                            AppLifecycleTracker.getInstance()?.topActivity
                                ?: context as Activity
                        )
                    )
                }
            }
        }

        LogHelper.debugStatic(
            logTag,
            "getFilesFolder，Google Drive API error: Code = $errorCode, Message = $errorMessage"
        )

        // Listeners are called on the caller's dispatcher, which is IO when coming from
        // getFilesFolder. handleUserRecoverableAuthIOException notifies them on main instead.
        listeners.forEach { listener ->
            listener.onSyncError(operationType, failureType)
        }
    }

    private suspend fun handleUserRecoverableAuthIOException(
        e: UserRecoverableAuthIOException,
        operationType: Int,
        isRefreshOnly: Boolean
    ) {
        // The prompt carries e.intent, the consent screen from Google Play services. Failure type
        // 7 goes to listeners whether or not a prompt was posted.
        isSignedIn = false

        withMain {
            if (!isRequestPermissionOrNot) {
                isRequestPermissionOrNot = true
                EventBus.getDefault().post(
                    AuthorizationPrompt(
                        AppLifecycleTracker.getInstance()?.topActivity
                            ?: context as Activity, e.intent
                    )
                )
            }
            listeners.forEach { listener ->
                listener.onSyncError(operationType, 7)
            }
        }
        LogHelper.debugStatic(
            logTag,
            "getFilesFolder，Google Drive API error: 无权限 $isRequestPermissionOrNot"
        )
    }

    private suspend fun handleNetworkException(
        e: Exception,
        operationType: Int,
        isRefreshOnly: Boolean,
        errorType: String,
        logMessage: String
    ) {
        // The analytics key and the refresh flag go to postNetworkException on main; the text is
        // only logged.
        withMain {
            postNetworkException(
                errorType,
                isRefreshOnly,
                operationType
            )
        }
        LogHelper.debugStatic(logTag, logMessage)
    }

    // 处理用户存在后的登录逻辑
    private fun handleExistingSignIn(
        account: GoogleSignInAccount,
        isLogin: Boolean = false,
        loginAgain: Boolean = false,
        callback: () -> Unit = {}
    ) {

        // pending is set again here and cleared at the start of the coroutine below, so it also
        // covers the time spent building the client.
        AppLifecycleTracker.getInstance()?.apply {
            pending = true
        }

        // A fresh sign-in clears the prompt gate and puts syncState back to idle, so the next
        // startObtainingData runs without isRefreshOnly.
        isRequestPermissionOrNot = false
        syncState = CHECK_SYNC_TYPE_IDLE

        val email = account.email
        val displayName = account.displayName
        val photoUrl = account.photoUrl

        // A null email is stored as an empty string. A null photo URL leaves the previously stored
        // URL in place.
        AppConfig.gdEmail = email ?: ""
        if (photoUrl != null) {
            AppConfig.gdPhotoUrl = photoUrl.toString()
        }

        DriveFileUtils.concatAndSend("Email: ", email, logTag)
        DriveFileUtils.concatAndSend("Display Name: ", displayName, logTag)
        LogHelper.debugWithTag(logTag, "Photo URL: $photoUrl")

        // 设置到 Google Drive 服务的已登录账号
        val credential =
            GoogleAccountCredential.usingOAuth2(
                context,
                Collections.singleton(DriveScopes.DRIVE_APPDATA)
            )
        credential.selectedAccount = account.account
        // 创建 Google Drive 服务 → Create Google Drive Service
        // The setting calclock.drive.url points the client at another Drive service (the tests' stand-in)
        val rootUrl = System.getProperty(DRIVE_URL_PROPERTY)
        // When the property is set, the client is built without a credential and sends requests to
        // that root URL. When it is unset, the OAuth credential authorises requests to Drive's
        // default root. Any earlier client is replaced.
        googleDriveService = Drive.Builder(
            AndroidHttp.newCompatibleTransport(),
            GsonFactory(),
            if (rootUrl == null) credential else null
        ).setApplicationName(context.getString(R.string.mask_calculator)).apply {
            if (rootUrl != null) setRootUrl(rootUrl)
        }.build()

        // The steps run in order: clear pending, query storage, mark signed in, then run the
        // callback on main. The callback therefore runs only after the storage query has ended,
        // whether it succeeded or failed. Only a real login then posts the login event, clears
        // queued unused files and, when inspectionDone, starts a check.
        GlobalScope.launch {
            AppLifecycleTracker.getInstance()?.apply {
                pending = false
            }
            getDriveStorageInfo("handleExistingSignIn")
            isSignedIn = true
            withMain { callback() }
            if (isLogin) {
                withMain { postLoginAgainEvent(loginAgain) }
                LogHelper.debugWithTag(logTag, "登录成功")
                deleteUnusedFileFromCloud()
                if (DataRecoveryUtil.inspectionDone) {
                    startObtainingData(0, false, false)
                }
            }
        }
    }


    // 处理登录结果
    fun handleSignInIntent(
        intent: Intent?,
        loginAgain: Boolean = false,
        callback: (Boolean) -> Unit
    ) {
        // Both branches continue with the sign-in. They differ only in the analytics result:
        // suc_premission when the Drive scope was not granted, suc otherwise.
        GoogleSignIn.getSignedInAccountFromIntent(intent)
            .addOnSuccessListener { account ->
                if (!GoogleSignIn.hasPermissions(
                        account,
                        com.google.android.gms.common.api.Scope(DriveScopes.DRIVE_APPDATA)
                    )
                ) {
                    Analytics.logEvent(
                        "type",
                        "suc_premission",
                        EventHelper,
                        "cloud_login_result"
                    )
                } else {
                    Analytics.logEvent(
                        "type",
                        "suc",
                        EventHelper,
                        "cloud_login_result"
                    )
                }
                // isLogin is true here, so the coroutine in handleExistingSignIn also posts the
                // login event and may start a check. callback(true) runs after the storage query.
                handleExistingSignIn(account!!, true, loginAgain) {
                    callback(true)
                }
            }
            .addOnFailureListener { exception ->
                Analytics.logEvent(
                    "type",
                    "fail_${exception.message}",
                    EventHelper,
                    "cloud_login_result"
                )

                // handleExistingSignIn does not run on failure, so pending is cleared here before
                // callback(false).
                AppLifecycleTracker.getInstance()?.apply {
                    pending = false
                }
                callback(false)
                LogUtils.logErrorWithTag(logTag, "handleSignInResult: ", exception)

            }
    }


    fun signOut(callback: () -> Unit) {
        val signInOptions: GoogleSignInOptions =
            GoogleSignInOptions.DEFAULT_SIGN_IN
        // The client is built from the default sign-in options, not from the Drive-scope options
        // used by getSignInClient.
        val signInClient: GoogleSignInClient =
            GoogleSignIn.getClient(context, signInOptions)

        // 注销当前账号
        signInClient.signOut()
            .addOnCompleteListener { task ->
                // 注销完成，清理用户相关信息
                AppConfig.driveTokenTime = 0L
                // addOnCompleteListener runs whether sign-out succeeds or fails, so these fields
                // are reset and the callback runs in both cases. The failure listener only adds a
                // log line.
                AppConfig.gdLastSyncTime = 0L
                AppConfig.gdFileId = ""
                callback()
                LogHelper.debugWithTag(logTag, "User signed out successfully")
            }
            .addOnFailureListener { e ->
                // 注销失败，处理异常
                LogHelper.debugStatic(logTag, "Failed to sign out addOnFailureListener,${e.message}")
            }
    }

    /**
     * The list copies on every write, so each forEach iterates a snapshot. A listener can remove
     * itself inside a callback without disturbing the loop. Adding the same listener twice makes
     * it receive every callback twice.
     */
    fun addListener(listener: SyncListener) {
        listeners.add(listener)
    }

    fun removeListener(listener: SyncListener) {
        listeners.remove(listener)
    }

    fun clearListeners() {
        listeners.clear()
    }

    /**
     * Deletes each queued id from Drive and removes it from AppConfig.unusedCloudFileIds only on
     * success. Any Throwable, including a missing client, leaves that id queued for the next call.
     */
    suspend fun deleteUnusedFileFromCloud() {
        withContext(Dispatchers.IO) {
            AppConfig.unusedCloudFileIds.forEach {

                DriveFileUtils.concatAndSend(
                    "Deleting unused file with id ",
                    it,
                    logTag
                )
                try {
                    // 删除没有用的云端文件
                    googleDriveService.files().delete(it).execute()
                    AppConfig.unusedCloudFileIds -= it
                } catch (e: Throwable) {
                    LogHelper.debugStatic(logTag, "Error deleting file with id " + it + ": " + e.message)
                }

            }
        }
    }


    /**
     * isBackup is passed as isEvent and only chooses the analytics type, del_task or cold_start.
     */
    suspend fun updateFileStates(backupList: List<FileMaskInfo>, isBackup: Boolean) {
        withContext(Dispatchers.IO) { deleteFilesCoroutine(backupList, isBackup) }
    }

    /**
     * With isOne set, a prompt is posted every time. Otherwise a prompt goes out only while none
     * is pending. onFolderSizeError goes to listeners in both cases.
     */
    private fun failureNotifier(isOne: Boolean, failureType: Int) {
        if (isOne) {
            val activity = AppLifecycleTracker.getInstance()?.topActivity ?: context as Activity
            EventBus.getDefault().post(AuthorizationPrompt(activity))
        } else {
            // Only prompt once while no permission request is pending
            if (!isRequestPermissionOrNot) {
                isRequestPermissionOrNot = true
                val activity = AppLifecycleTracker.getInstance()?.topActivity ?: context as Activity
                EventBus.getDefault().post(AuthorizationPrompt(activity))
            }
        }
        listeners.forEach {
            it.onFolderSizeError(failureType)
        }
    }

    private suspend fun callbackInvoker(callback: () -> Unit) {
        callback()
    }

    /**
     * Both notifiers send onSyncStarted on the main dispatcher. deleteFilesCoroutine calls this
     * one after a real delete and the retry one after a 404 clean-up.
     */
    private suspend fun deleteSuccessNotifier() = withContext(Dispatchers.Main) {
        listeners.forEach {
            it.onSyncStarted()
        }
    }

    private suspend fun deleteRetryNotifier() = withContext(Dispatchers.Main) {
        listeners.forEach {
            it.onSyncStarted()
        }
    }

    /**
     * Each file is deleted from Drive in turn. Then a row marked isDelete is removed from the
     * database, by id and again as an entity, while any other row only has its Drive fields
     * blanked. Errors other than 404 are tracked and logged, and the record is left as it was. The
     * inner catch handles those per file, so the final suc event is tracked even when some files
     * failed.
     */
    private suspend fun deleteFilesCoroutine(fileIds: List<FileMaskInfo>, isEvent: Boolean) {
        val type = if (isEvent) "del_task" else "cold_start"
        try {
            fileIds.forEach { fileInfo ->
                LogHelper.debug("deleteFiles,,${fileInfo.driveFileId},${fileInfo.fileMD5} ${fileInfo.driveMD5}")
                try {
                    googleDriveService.files().delete(fileInfo.driveFileId).execute()
                    if (!fileInfo.isDelete) {
                        appDb.fileDao.updateDriveMD5(fileInfo.id ?: 0, "", "")
                    } else {
                        appDb.fileDao.deleteById(fileInfo.id ?: 0)
                        appDb.fileDao.delete(fileInfo)
                    }
                    deleteSuccessNotifier()
                } catch (e: Exception) {
                    EventHelper.trackEvent("cloud_del_task", mapOf("type" to type, "result" to "fail_" + e.message))
                    LogHelper.debugStatic(
                        logTag,
                        "Error deleting file with id ${fileInfo.driveFileId}: ${e.message}"
                    )
                    // A 404 means the file is already gone from Drive, so clean up the local record
                    if (e.message?.contains("404") == true) {
                        if (fileInfo.isDelete) {
                            appDb.fileDao.deleteById(fileInfo.id ?: 0)
                            appDb.fileDao.delete(fileInfo)
                        } else {
                            appDb.fileDao.updateDriveMD5(fileInfo.id ?: 0, "", "")
                        }
                        deleteRetryNotifier()
                    }

                }
                // The 100 ms pause follows every file, whatever the outcome, so 50 files take at
                // least 5 seconds.
                delay(100)
            }
            EventHelper.trackEvent("cloud_del_task", mapOf("type" to type, "result" to "suc"))
            LogHelper.debugWithTag(logTag, "Successfully deleted files")
        } catch (e: Exception) {
            EventHelper.trackEvent("cloud_del_task", mapOf("type" to type, "result" to "fail_" + e.message))
            LogHelper.debugStatic(logTag, "Error deleting files: ${e.message}")
        }

    }

    /** 0: idle, 1: a backup is running, 2: a restore is running (set by CloudSynchronizationService). */
    var pendingCount = 0

    /** Files done in the running backup or restore. */
    var phase = 0

    /** Files in the running backup or restore. */
    var stateVersion = 0

    // 登录：打开 Google 账户选择页面，结果交给 handleSignInIntent
    fun signIn(launcher: ActivityResultLauncher<Intent>, activity: Activity) {
        // getSignInClient sets pending before the chooser opens. The activity result has to be
        // passed to handleSignInIntent.
        launcher.launch(getSignInClient(activity).signInIntent)
    }

    /** Interrupts the running backup or restore: its next file step sees refreshing and stops. */
    fun clearData() {
        // refreshing is raised only when something is running. With pendingCount already 0, it
        // keeps its value and only the counters are zeroed.
        if (pendingCount != 0) refreshing = true
        pendingCount = 0
        phase = 0
        stateVersion = 0
    }


    /** Logging out: stops the running check, drops its lists and signs out; [onSignedOut] runs then. */
    fun stopFileTask(onSignedOut: () -> Unit) {
        // The check is cancelled and its state dropped at once. isSignedIn becomes false only when
        // the asynchronous sign-out completes.
        syncJob?.cancel()
        syncState = CHECK_SYNC_TYPE_IDLE
        toBackupList.clear()
        toRestoreList.clear()
        toDeleteList.clear()
        signOut {
            isSignedIn = false
            onSignedOut()
        }
    }

    /**
     * The id of the backup folder in the Drive app data space, saved as AppConfig.gdFileId. A
     * missing folder is created only when [create]; null without a Drive client or a folder.
     */
    private fun getOrCreateAppDataFolder(create: Boolean): String? {
        // Without a client, no request is made and AppConfig.gdFileId is left untouched.
        if (!this::googleDriveService.isInitialized) return null
        // The folder is matched by name, folder MIME type and parent within appDataFolder. If
        // several match, the first one returned is used.
        val found = googleDriveService.files().list()
            .setQ("name = '$BACKUP_FOLDER_NAME' and mimeType = '$FOLDER_MIME_TYPE' and 'appDataFolder' in parents and trashed = false")
            .setSpaces("appDataFolder")
            .setFields("files(id)")
            .execute().files?.firstOrNull()?.id
        // Example: if the folder exists, its id is used. If it is missing and create is false, the
        // result is null. If it is missing and create is true, a folder is created under
        // appDataFolder and its new id is used.
        val folderId = found ?: if (create) {
            googleDriveService.files().create(com.google.api.services.drive.model.File().apply {
                name = BACKUP_FOLDER_NAME
                mimeType = FOLDER_MIME_TYPE
                parents = listOf("appDataFolder")
            }).setFields("id").execute().id
        } else null
        // This is stored on every lookup, so a search that finds nothing with create false
        // overwrites an earlier id with an empty string.
        AppConfig.gdFileId = folderId ?: ""
        return folderId
    }

    /** Before each upload: the callback gets the backup folder id, null when Drive can't give it. */
    suspend fun prepareFolder(callback: suspend (String?) -> Unit) {
        // create is true here, so a missing folder is made before the upload. Any exception
        // becomes null, and the callback is invoked exactly once either way.
        val folderId = try {
            checkLoginStatus(true)
        } catch (e: Exception) {
            LogHelper.debugStatic(logTag, "prepareFolder: ${e.message}")
            null
        }
        callback(folderId)
    }
}

/**
 * A shared no-op instance of the () -> Unit function type. It can be passed wherever a callback is
 * required but nothing should happen.
 */
object EmptyCallback: () -> Unit {
    override fun invoke() {
        // Do nothing
    }

}
