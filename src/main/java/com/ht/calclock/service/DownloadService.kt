/*
 * Runs downloads in an Android foreground service: it drives tasks through the Aria library,
 * listens to Aria's task callbacks and moves finished files into a storage slot under an encrypted
 * name. Intents built by the companion helpers reach onStartCommand and are routed by action in
 * doThing. addDownload records each item in appDb.fileDao and creates or adds an Aria task whose
 * extend field carries a JSON TaskExpandBean; each callback parses that field back, finds the row
 * by linkageTaskId, updates its status and posts a DownloadStateEvent on EventBus. Completed files
 * may be converted or merged, then startIntentService queues them on a channel that a single
 * coroutine drains in order through moveFile. refreshNotification keeps the persistent
 * notification current, and inspectionNotification stops the service once the status count query
 * returns zero.
 */
package com.ht.calclock.service

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import org.greenrobot.eventbus.EventBus
import analytics.EventHelper
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ht.calclock.App
import com.ht.calclock.R
import com.arialyy.aria.core.Aria
import com.arialyy.aria.core.common.HttpOption
import com.arialyy.aria.core.download.DownloadTaskListener
import com.arialyy.aria.core.download.m3u8.M3U8VodOption
import com.arialyy.aria.core.task.DownloadTask
import com.ht.calclock.base.BaseService
import com.ht.calclock.base.m3u8download.download
import com.ht.calclock.base.m3u8download.getDownloadTask
import com.ht.calclock.data.AppConfig
import com.ht.calclock.data.BigBinderFile
import com.ht.calclock.data.TaskExpandBean
import com.ht.calclock.importfile.ImportType
import com.ht.calclock.room.FileMaskInfo
import com.ht.calclock.room.appDb
import com.ht.calclock.ui.activity.browser.dialog.DownloaderTipsDialog
import com.ht.calclock.ui.activity.browser.dialog.ErrorTipDialog
import com.ht.calclock.util.AppHelp
import com.ht.calclock.util.AppLifecycleTracker
import com.ht.calclock.util.BrowserHelp
import com.ht.calclock.util.CoroutineFlows
import com.ht.calclock.util.DesCipher
import com.ht.calclock.util.FileUtil
import com.ht.calclock.util.LogHelper
import com.ht.calclock.util.MimeTypeHelper
import com.ht.calclock.util.NetworkStatus
import com.ht.calclock.util.TimeZoneHelper
import com.ht.calclock.util.ToastUtils
import com.ht.calclock.util.cache.ImageCacheManager
import com.ht.calclock.events.DeleteDownloaderEvent
import com.ht.calclock.events.DownloadStateEvent
import com.ht.calclock.events.InsufficientMemoryEvent
import com.ht.calclock.events.TaskCreatedEvent
import java.io.File
import java.util.concurrent.LinkedBlockingQueue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Implements DownloadTaskListener, so once onCreate registers this object with Aria, every task
 * event (pre, start, running, stop, cancel, fail, complete) arrives in the overrides below. The
 * service also acts as the context for dialogs when no activity is on top.
 */
class DownloadService : BaseService(), DownloadTaskListener {

    /**
     * Holds the coroutine started by inspectionNotification. Each call cancels the previous one,
     * so at most one polling loop is tracked at a time.
     */
    var updateJob: Job? = null
    /**
     * FIFO of copy batches. performCopyTask reads the head with peek and removes it only after
     * every item in it is copied, so while a batch runs the queue size stays at least 1 and
     * enqueueCopy can tell that a runner is already active.
     */
    val copyQueue = LinkedBlockingQueue<List<FileMaskInfo>>()
    /**
     * A SupervisorJob lets one failing move coroutine fail alone without cancelling the channel
     * consumer or other children. onDestroy cancels it, which ends every coroutine launched in
     * scope.
     */
    private val job = SupervisorJob()
    private val scope = CoroutineScope(Dispatchers.IO + job)
    /**
     * Unlimited capacity means send never suspends, so startIntentService can hand off work
     * without waiting. Each pair is a row and its endUrl. startFileMoveProcessor is the only
     * reader, so moves run one at a time in send order.
     */
    private val channel = Channel<Pair<FileMaskInfo, String>>(Channel.UNLIMITED)
    /**
     * Starts at 10 and inspectionNotification subtracts 2 per one-second tick, so a loop lasts
     * five ticks (10, 8, 6, 4, 2) unless a later refresh resets it.
     */
    var countdown = 10

    override fun onCreate() {
        super.onCreate()
        // Registration must come before any task is started, or Aria callbacks for those tasks
        // would not reach this listener. onDestroy undoes it with unRegister.
        Aria.download(this).apply {
            register()
        }

        // Starts the single channel consumer once per service instance, so every later
        // startIntentService hand-off is processed in the order it was sent.
        startFileMoveProcessor()

        // PersistentDownloadHelper.getInstance() may return null; the safe call then passes a null
        // notification to startForeground.
        val pt = PersistentDownloadHelper.getInstance()
        startForeground(
            NOTIFICATION_ID,
            pt?.buildDefaultNotification() // 必须创建通知否则无法前台运行
        )

    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling the SupervisorJob stops the channel loop and any move in progress. Coroutines
        // on lifecycleScope, CoroutineFlows or the separate CoroutineScope instances in this class
        // are not children of this job.
        job.cancel()
        Aria.download(this).apply {
            unRegister()
        }
    }

    /**
     * Only intents that carry an action reach doThing. A null intent or one without an action
     * falls through. Both paths return whatever the base class returns, so the restart mode is
     * decided in BaseService.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (intent != null && intent.action != null) {
            doThing(intent)
            return super.onStartCommand(intent, flags, startId)
        }
        return super.onStartCommand(intent, flags, startId)
    }

    /**
     * Aria calls this before a task is prepared; nothing is done here, and the per-task
     * bookkeeping happens in onPre, onWait and onTaskStart.
     */
    override fun onTaskPre(task: DownloadTask?) {
    }

    override fun onNoSupportBreakPoint(task: DownloadTask?) {
    }

    /**
     * For a finished task, the extend field is parsed back into TaskExpandBean and the row is
     * found by linkageTaskId. The next step depends on the row: an m3u8 video with too little
     * space is marked status 8; one with a companion audio track is merged or has its audio
     * fetched; any other m3u8 is converted to mp4. Non-image files get a thumbnail pass, and
     * images get their original path updated. Both of these then hand the row to
     * startIntentService for the move.
     */
    override fun onTaskComplete(task: DownloadTask) {
        LogHelper.debugWithTag(TAG, "onTaskComplete:下载完成")
        // Tasks created outside addDownload may have no extend field; they skip all row handling
        // and only reach loadFileMasks at the end.
        val extendField = task.downloadEntity?.str
        if (!extendField.isNullOrEmpty()) {
            task.downloadEntity?.str?.let { str ->
                val bean = Gson().fromJson<TaskExpandBean>(
                    str,
                    object : TypeToken<TaskExpandBean>() {}.type
                )
                // A null row means the task has no matching database entry, and the callback then
                // does no status work.
                val info = appDb.fileDao.queryDataByLinkageTaskId(bean.linkageTaskId)
                if (info != null) {
                    EventHelper.trackEvent(
                        "downloader_task_result", mapOf(
                            "result" to "suc",
                            "re_down" to if (info.isReDown) "true" else "false",
                            "type" to if (info.fileType == ImportType.IMAGE) "images" else "videos"
                        )
                    )
                    // Matches any suffix containing "m3u8", e.g. ".m3u8" or "m3u8"; such files
                    // still need conversion or merging before they can be moved.
                    if (info.suffix.contains("m3u8")) {
                        //判断存储空间是否足够;
                        if (info.size > TimeZoneHelper.getAvailableBytes(info.currentDir)) {
                            // Status 8 is set on the object as well as in the database, so the
                            // events posted below carry the same value the row now holds.
                            info.downloadStatus = 8
                            appDb.fileDao.updateImageOneStatus(
                                fileId = info.id ?: 0,
                                downloadStatus = 8,
                                newUpdateTime = System.currentTimeMillis()
                            )
                            // The dialog is attached to the foreground activity when there is one,
                            // otherwise to the service context.
                            val tip = ErrorTipDialog(
                                AppLifecycleTracker.getInstance()?.topActivity ?: this,
                                ErrorTipDialog.TYPE_LOW_MEMORY
                            )
                            tip.show()
                            EventHelper.trackEvent(
                                "downloader_task_result", mapOf(
                                    "result" to "no_space",
                                    "re_down" to if (info.isReDown) "true" else "false",
                                    "type" to if (info.fileType == ImportType.IMAGE) "images" else "videos"
                                )
                            )
                            refreshNotification()
                            // Two events go out: InsufficientMemoryEvent with the row, then
                            // DownloadStateEvent with code 7 for the same row.
                            EventBus.getDefault()
                                .post(InsufficientMemoryEvent(info))
                            EventBus.getDefault()
                                .post(DownloadStateEvent(7, info))
                        } else if (info.cacheUrl.isNotEmpty() && bean.audioLinkUrl.isNotEmpty() && bean.audioLinkUrl.endsWith(
                                "_haudiot_"
                            )
                        ) {
                            //存在音频文件
                            val audioPath =
                                info.originalDir + info.linkageTaskId + "_haudiot_.m3u8"
                            val audioFile = File(audioPath)
                            // If the audio playlist is already on disk, video and audio are merged
                            // now. Otherwise startM3u8Download marks the row 11 and starts
                            // fetching the audio.
                            if (audioFile.exists()) {
                                mergeTsFiles(info)
                            } else {
                                startM3u8Download(info)
                            }
                        } else {
                            //转mp4
                            convertToMp4(info)
                        }
                    } else if (info.fileType != ImportType.IMAGE) {
                        // The callback ignores its Boolean, so the row is handed to
                        // startIntentService after the thumbnail step whatever its result was.
                        convertMp4(info, info.originalPath) {
                            LogHelper.debugWithTag("TAGS", "onTaskComplete:视频刷新数据")
                            startIntentService(info.currentDir, arrayListOf(info))
                        }
                    } else {
                        // For images, the original path is updated in a coroutine, and the move is
                        // queued in the onFinally handler.
                        CoroutineFlows.async {
                            UpdateOriginalPathCoroutine(info)(this)
                        }.onFinally {
                            startIntentService(info.currentDir, arrayListOf(info))
                        }
                    }
                }
            }
        }
        // Runs for every completed task, including those with no extend field or no matching row,
        // so the browser-side list is reloaded in each case.
        BrowserHelp.getInstance().loadFileMasks()
    }

    /**
     * A failure updates the row through searchLinkageTaskIdAndUpdate, reports an analytics result
     * when the row ends at status 0, checks disk space and posts DownloadStateEvent code 6. When
     * the task or its entity is null, only the notification is refreshed.
     */
    override fun onTaskFail(task: DownloadTask?, e: Exception?) {

        LogHelper.debugStatic(
            TAG,
            "onTaskFail:taskName=${task?.taskName}  taskId=${task?.downloadEntity?.id}  ${task?.entity?.netCode}  ${e?.message}  "
        )

        if (task != null && task.entity != null) {

            val extendField = task.downloadEntity?.str
            if (!extendField.isNullOrEmpty()) {
                task.downloadEntity?.str?.let { str ->
                    val bean = Gson().fromJson<TaskExpandBean>(
                        str,
                        object : TypeToken<TaskExpandBean>() {}.type
                    )
                    // The filter passes tasks whose audioLinkUrl is empty or carries the
                    // "_haudiot_" marker. addDownload writes one of those two forms for every task
                    // it creates.
                    if (bean.audioLinkUrl.isNullOrEmpty() || bean.audioLinkUrl.contains("_haudiot_")) {
                        // isFailure is true only when the exception message contains "404"; a null
                        // exception or any other message passes false.
                        val info = appDb.fileDao.searchLinkageTaskIdAndUpdate(
                            linkageTaskId = bean.linkageTaskId,
                            task = task,
                            isFailure = e?.message?.contains("404") == true
                        )
                        if (info != null) {
                            // Results are reported only when the updated row is at status 0. With
                            // downloadCount 3 or more the result is "expired"; with 2 it is
                            // "fail_" followed by the row's websiteLinks.
                            if (info.downloadStatus == 0) {
                                if (info.downloadCount >= 3) {
                                    EventHelper.trackEvent("downloader_task_result", mapOf(
                                        "result" to "expired",
                                        "re_down" to if (info.isReDown) "true" else "false",
                                        "type" to if (info.fileType == ImportType.IMAGE) "images" else "videos"
                                    ))
                                } else {
                                    EventHelper.trackEvent("downloader_task_result", mapOf(
                                        "result" to "fail_${info.websiteLinks}",
                                        "re_down" to if (info.isReDown) "true" else "false",
                                        "type" to if (info.fileType == ImportType.IMAGE) "images" else "videos"
                                    ))
                                }
                            }
                            //判断存储空间是否足够;
                            if (info.size > TimeZoneHelper.getAvailableBytes(info.currentDir)) {
                                val tip = ErrorTipDialog(
                                    AppLifecycleTracker.getInstance()?.topActivity ?: this,
                                    ErrorTipDialog.TYPE_LOW_MEMORY
                                )
                                tip.show()
                                EventHelper.trackEvent(
                                    "downloader_task_result", mapOf(
                                        "result" to "no_space",
                                        "re_down" to if (info.isReDown) "true" else "false",
                                        "type" to if (info.fileType == ImportType.IMAGE) "images" else "videos"
                                    )
                                )
                                // stopAllTask stops every Aria task in this service, not only the
                                // one that failed.
                                Aria.download(this@DownloadService).stopAllTask()
                            }
                            // The event carries an empty FileMaskInfo rather than the row, so
                            // listeners learn that a failure happened but cannot tell which file
                            // from this event.
                            EventBus.getDefault()
                                .post(DownloadStateEvent(6, FileMaskInfo()))
                        }
                    }
                }
            }
            refreshNotification()
            BrowserHelp.getInstance().loadFileMasks()
            return
        }

        refreshNotification()
    }

    /**
     * Called repeatedly while a task makes progress. Each call refreshes the notification, which
     * also restarts the inspection countdown, and updates the row from the task. No state event is
     * posted here; the only extra action is a space check that stops all tasks when the row no
     * longer fits.
     */
    override fun onTaskRunning(task: DownloadTask?) {

        LogHelper.debugWithTag(
            TAG,
            "onTaskRunning taskName=${task?.taskName}   下载状态=${task?.state}    taskId=${task?.downloadEntity?.id}"
        )
        refreshNotification()

        task?.let {

            val extendField = task.downloadEntity?.str
            if (!extendField.isNullOrEmpty()) {
                //扩展字段非空
                task.downloadEntity?.str?.let { str ->
                    val bean = Gson().fromJson<TaskExpandBean>(
                        str,
                        object : TypeToken<TaskExpandBean>() {}.type
                    )
                    //判断是否有音频文件
                    if (bean.audioLinkUrl.isNullOrEmpty() || bean.audioLinkUrl.contains("_haudiot_")) {
                        // searchLinkageTaskIdAndUpdate is called here without isFailure, unlike
                        // onTaskFail.
                        val info = appDb.fileDao
                            .searchLinkageTaskIdAndUpdate(bean.linkageTaskId, task)
                        //判断存储空间是否足够;
                        if (info != null && info.size > TimeZoneHelper.getAvailableBytes(info.currentDir)) {
                            val tip = ErrorTipDialog(
                                AppLifecycleTracker.getInstance()?.topActivity ?: this,
                                ErrorTipDialog.TYPE_LOW_MEMORY
                            )
                            tip.show()
                            EventHelper.trackEvent(
                                "downloader_task_result", mapOf(
                                    "result" to "no_space",
                                    "re_down" to if (info.isReDown) "true" else "false",
                                    "type" to if (info.fileType == ImportType.IMAGE) "images" else "videos"
                                )
                            )
                            Aria.download(this@DownloadService).stopAllTask()
                        }
                    }
                }
            }
        }
    }

    /**
     * On resume, the row takes Aria's current entity state as its downloadStatus, is written back
     * and is announced with DownloadStateEvent code 2. The log afterwards reports the count from
     * getFilesWithStatus3or4or5or6.
     */
    override fun onTaskResume(task: DownloadTask?) {
        task?.let {
            val extendField = task.downloadEntity?.str
            if (!extendField.isNullOrEmpty()) {
                //扩展字段非空
                task.downloadEntity?.str?.let { str ->
                    val bean = Gson().fromJson<TaskExpandBean>(
                        str,
                        object : TypeToken<TaskExpandBean>() {}.type
                    )
                    //判断是否有音频文件
                    if (bean.audioLinkUrl.isNullOrEmpty() || bean.audioLinkUrl.contains("_haudiot_")) {
                        val info = appDb.fileDao
                            .searchLinkageTaskIdAndUpdate(bean.linkageTaskId, task)

                        info?.let {
                            // Copies Aria's numeric state straight into downloadStatus, so the
                            // row's status follows Aria's state value after a resume.
                            it.downloadStatus = task.downloadEntity.state
                            appDb.fileDao.updateImageOneStatus(
                                fileId = info.id ?: 0,
                                downloadStatus = it.downloadStatus,
                                newUpdateTime = System.currentTimeMillis()
                            )
                            EventBus.getDefault()
                                .post(DownloadStateEvent(2, info))
                        }
                    }
                }
            }
        }
        LogHelper.debugWithTag(
            TAG, "onTaskResume:${appDb.fileDao.getFilesWithStatus3or4or5or6()}"
        )

        refreshNotification()
    }

    /**
     * A start only has visible effects when space is short. Then code 3 is posted for the row, the
     * low-memory dialog is shown, "no_space" is tracked, and every task is stopped. With enough
     * space, the row is only updated through searchLinkageTaskIdAndUpdate.
     */
    override fun onTaskStart(task: DownloadTask) {
        LogHelper.debugWithTag(
            TAG, "onTaskStart:${appDb.fileDao.getFilesWithStatus3or4or5or6()}"
        )
        task.downloadEntity?.let {
            if (!it.str.isNullOrEmpty()) {
                //扩展字段非空
                task.downloadEntity?.str?.let { str ->
                    val bean = Gson().fromJson<TaskExpandBean>(
                        str,
                        object : TypeToken<TaskExpandBean>() {}.type
                    )
                    //判断是否有音频文件
                    if (bean.audioLinkUrl.isNullOrEmpty() || bean.audioLinkUrl.contains("_haudiot_")) {
                        val info = appDb.fileDao
                            .searchLinkageTaskIdAndUpdate(bean.linkageTaskId, task)
                        //判断存储空间是否足够;
                        if (info != null && info.size > TimeZoneHelper.getAvailableBytes(info.currentDir)) {
                            EventBus.getDefault()
                                .post(DownloadStateEvent(3, info))
                            //存储空间不足，弹窗提示用户
                            val tip = ErrorTipDialog(
                                AppLifecycleTracker.getInstance()?.topActivity ?: this,
                                ErrorTipDialog.TYPE_LOW_MEMORY
                            )
                            tip.show()
                            EventHelper.trackEvent(
                                "downloader_task_result", mapOf(
                                    "result" to "no_space",
                                    "re_down" to if (info.isReDown) "true" else "false",
                                    "type" to if (info.fileType == ImportType.IMAGE) "images" else "videos"
                                )
                            )
                            Aria.download(this@DownloadService).stopAllTask()
                        }
                    }
                }
            }
        }
    }

    /**
     * Marks the row status 2, writes it and posts code 4. The notification is refreshed even when
     * the task has no extend field.
     */
    override fun onTaskStop(task: DownloadTask) {
        LogHelper.debugWithTag(
            TAG, "onTaskStop:${appDb.fileDao.getFilesWithStatus3or4or5or6()}"
        )

        task.downloadEntity?.let {
            if (!it.str.isNullOrEmpty()) {
                //扩展字段非空
                task.downloadEntity?.str?.let { str ->
                    val bean = Gson().fromJson<TaskExpandBean>(
                        str,
                        object : TypeToken<TaskExpandBean>() {}.type
                    )
                    //判断是否有音频文件
                    if (bean.audioLinkUrl.isNullOrEmpty() || bean.audioLinkUrl.contains("_haudiot_")) {
                        val info = appDb.fileDao
                            .searchLinkageTaskIdAndUpdate(bean.linkageTaskId, task)

                        info?.let {
                            it.downloadStatus = 2
                            appDb.fileDao.updateImageOneStatus(
                                fileId = info.id ?: 0,
                                downloadStatus = it.downloadStatus,
                                newUpdateTime = System.currentTimeMillis()
                            )
                            EventBus.getDefault()
                                .post(DownloadStateEvent(4, info))
                        }
                    }
                }
            }
        }

        refreshNotification()
    }

    /**
     * Returns 1 when the files do not fit in dirPath, after posting code 7 for the first row.
     * Otherwise it returns 0 and sends only the first row, with endUrl, to the move channel. Sizes
     * are read from each row's currentDir joined with its fileName; a missing file counts as 0
     * bytes. The list must not be empty, since index 0 is read in both branches.
     */
    fun startIntentService(dirPath: String, selectPictureInoList: ArrayList<FileMaskInfo>, endUrl: String = "") : Int {
        // 计算文件的总大小
        var totalSize: Long = selectPictureInoList.map {
            val selectedFile = File(
                joinPath(it.currentDir, it.fileName)
            )
            selectedFile.length()
        }.sum()

        LogHelper.debugWithTag(TAG, TimeZoneHelper.formatFileSize(totalSize))

        totalSize = selectPictureInoList.map {
            val selectedFile = File(
                joinPath(it.currentDir, it.fileName)
            )
            selectedFile.length()
        }.sum()

        LogHelper.debugWithTag(TAG, TimeZoneHelper.formatFileSize(totalSize))

        val availableBytes = TimeZoneHelper.getAvailableBytes(dirPath)
        LogHelper.debugWithTag(TAG, TimeZoneHelper.formatFileSize(availableBytes))
        // With files totalling 100 MB and 80 MB free, needMoreSpace is true and needMoreSpaceSize
        // is 20 MB. A total of 0, for example when no file exists yet, never counts as short of
        // space.
        val needMoreSpace = totalSize > 0 && totalSize > availableBytes
        val isEnoughSpace = totalSize > 0 && totalSize > 0
        val needMoreSpaceSize = if (needMoreSpace) {
            totalSize - availableBytes
        } else {
            0
        }
        val enoughSpaceSize = if (isEnoughSpace) {
            totalSize
        } else {
            0
        }
        if (needMoreSpaceSize > 0) {
            TimeZoneHelper.formatFileSize(needMoreSpaceSize)
        }
        if (enoughSpaceSize > 0) {
            TimeZoneHelper.formatFileSize(enoughSpaceSize)
        }
        // The space-short path does not update the row; callers get 1 and listeners get code 7.
        if (needMoreSpace) {
            LogHelper.debugStatic(TAG, "startIntentService:空间不足")
            refreshNotification()
            val value = selectPictureInoList[0]
            EventBus.getDefault().post(DownloadStateEvent(7, value))
            return 1
        } else {
            // The send runs in the service scope; with an unlimited channel it completes at once,
            // and the row waits for the single consumer in startFileMoveProcessor.
            scope.launch {
                channel.send(Pair(selectPictureInoList[0], endUrl))
            }
            LogHelper.debugWithTag(TAG, "onTaskComplete:开始转移到隐私空间")
            return 0
        }
    }

    /**
     * Shows the current notification right away and then restarts the timed inspection loop, so
     * each call extends the window in which the service checks whether it can stop.
     */
    fun refreshNotification() {
        PersistentDownloadHelper.getInstance()?.showPersistCleanNotification()
        inspectionNotification()
    }

    // 依次处理复制队列中的第一个列表，处理完后继续下一个
    fun performCopyTask() {
        // Items in the head batch are copied one after another on the IO dispatcher; the next item
        // starts only after the previous CopyTaskCoroutine returns. peek returns null on an empty
        // queue, so this must run only after enqueueCopy has added a batch.
        lifecycleScope.launch {
            val list = copyQueue.peek() // 获取但不移除队列中的第一个列表

            LogHelper.debugStatic(TAG, "copyQueue.peek(),${list.size}")
            // The same "+HT" tag that moveFile appends to the encrypted name is passed to each
            // copy.
            val additionalIdentification = "+HT"
            for (item in list) {
                withContext(Dispatchers.IO) {
                    CopyTaskCoroutine(
                        info = item,
                        service = this@DownloadService,
                        additionalIdentification = additionalIdentification,
                        list = list
                    )(this)
                }
            }

            // The head is removed only after its batch is done; the recursive call then starts a
            // new coroutine for the next batch, if there is one.
            copyQueue.poll()
            if (!copyQueue.isEmpty()) {
                // 如果队列中还有下一个任务，则执行下一个任务
                performCopyTask()
            }
        }
    }

    /**
     * Starts a runner only when the new batch is the sole entry. For example, an empty queue gets
     * batch A, size becomes 1 and copying starts. Batch B then makes size 2, so no second runner
     * starts; after A is polled, the running loop picks up B itself.
     */
    fun enqueueCopy(list: List<FileMaskInfo>) {
        copyQueue.offer(list)
        if (copyQueue.size == 1) {
            // 只有当前队列只有一个任务时才执行该任务
            performCopyTask()
        }
    }

    // 拼接目录和文件名，目录末尾没有"/"时补上
    fun joinPath(dir: String, name: String): String {
        // dir must be non-empty, because last() throws on an empty string. For example, "/a" with
        // "b" gives "/a/b", and "/a/" with "b" also gives "/a/b".
        return "${if (dir.last().toString() != "/") "$dir/" else dir}$name"
    }

    // 在 index 处把列表拆成两段，index 越界时返回原列表和空列表
    fun splitList(inputList: List<FileMaskInfo>, index: Int): Pair<List<FileMaskInfo>, List<FileMaskInfo>> {
        // For a five-item list, index 2 gives items 0–1 and 2–4, and index 0 gives an empty first
        // part. Index 5 or -1 gives the whole list and an empty list. The parts are subList views
        // of the input, not copies.
        return if (index >= 0 && index < inputList.size) {
            Pair(inputList.subList(0, index), inputList.subList(index, inputList.size))
        } else {
            Pair(inputList, emptyList())
        }
    }

    /**
     * A cancel posts code 5 with an empty FileMaskInfo and reloads the browser file list; the row
     * itself is not updated here.
     */
    override fun onTaskCancel(task: DownloadTask?) {
        LogHelper.debugWithTag(
            "onTaskCancel", "taskName=${task?.taskName}  taskId=${task?.downloadEntity?.id}  ${task?.entity?.netCode} "
        )
        EventBus.getDefault()
            .post(DownloadStateEvent(5, FileMaskInfo()))
        BrowserHelp.getInstance().loadFileMasks()
        refreshNotification()
    }

    /**
     * The for loop suspends until a pair arrives and ends only when the channel is closed or scope
     * is cancelled. An exception from moveFile is logged as failure type -1. Unlike the false
     * return, it still reaches the flag update below.
     */
    fun startFileMoveProcessor() {
        scope.launch {
            for ((fileToMove, endUrl) in channel) {
                try {
                    // 目录不存在或空间不足时不更新数据库标记
                    if (!moveFile(fileToMove, endUrl)) continue
                } catch (e: Exception) {
                    //移动失败了
                    onFileMoveFailed(fileToMove, -1)
                }

                // Once any item has been handled, the AppConfig flag is set to true; it is never
                // reset here.
                if (!AppConfig.operateDatabaseDB) {
                    AppConfig.operateDatabaseDB = true
                }
            }
        }
    }

    /**
     * Moves the downloaded file into currentDir under an encrypted name and marks the row complete
     * with status 1. The failure codes are: 1 when the folder cannot be created, 2 when freeSpace
     * is below size, 4 when the source file is gone, and 3 when the rename fails. Only codes 1 and
     * 2 return false; every other outcome returns true, so the caller sets the database flag.
     */
    private fun moveFile(fileToMove: FileMaskInfo, endUrl: String): Boolean {
        FileUtil.makeDirectories(fileToMove.currentDir)
        val destinationFolder = File(fileToMove.currentDir)
        if (!destinationFolder.exists()) {
            LogHelper.debugWithTag("startFileMoveProcessor", "文件夹不存在: ${!destinationFolder.exists()} ")
            onFileMoveFailed(fileToMove, 1)
            return false
        }

        // Uses the folder's freeSpace rather than the helper used elsewhere. With 100 MB free and
        // a 150 MB row, the move stops with code 2.
        val availableSpace = destinationFolder.freeSpace
        if (availableSpace < fileToMove.size) {
            //移动失败了
            LogHelper.debugWithTag(
                "startFileMoveProcessor", "${availableSpace},,,${fileToMove.size}"
            )
            onFileMoveFailed(fileToMove, 2)
            return false
        }

        val selectedFile = File(fileToMove.originalPath)
        if (!selectedFile.exists()) {
            //移动失败了
            LogHelper.debugWithTag("startFileMoveProcessor", "需要移动的文件不存在,,${fileToMove}")
            onFileMoveFailed(fileToMove, 4)
            // Returns true even though nothing moved, so the caller still sets the database flag
            // for a vanished source.
            return true
        }

        // resolveExtension gets a type hint based on the file type, so an image and a video with
        // the same raw suffix may resolve differently.
        fileToMove.suffix = TimeZoneHelper.resolveExtension(
            fileToMove.suffix,
            if (fileToMove.fileType == ImportType.IMAGE) "/photo/" else "/video/"
        )
        // Adds the leading dot when it is missing, e.g. "mp4" becomes ".mp4", and the dotted form
        // is what goes into the stored name and the database.
        val fileSufix = if (fileToMove.suffix.startsWith(".")) {
            fileToMove.suffix
        } else {
            ".${fileToMove.suffix}"
        }
        val originalPath1 = selectedFile
        // The plain name is the current millis, a type letter (i image, v video, a audio, d
        // document, u other), eight random characters and the suffix. A video thus becomes
        // "<millis>_v_<8 chars>.mp4" before DesCipher.encrypt turns it into the stored name.
        val endName = when (fileToMove.fileType) {
            ImportType.IMAGE -> {
                DesCipher.encrypt("${System.currentTimeMillis()}" + "_i_" + TimeZoneHelper.randomString(8) + fileSufix)
            }

            ImportType.VIDEO -> {
                DesCipher.encrypt("${System.currentTimeMillis()}" + "_v_" + TimeZoneHelper.randomString(8) + fileSufix)
            }

            ImportType.AUDIO -> {
                DesCipher.encrypt("${System.currentTimeMillis()}" + "_a_" + TimeZoneHelper.randomString(8) + fileSufix)
            }

            ImportType.DOCUMENT -> {
                DesCipher.encrypt("${System.currentTimeMillis()}" + "_d_" + TimeZoneHelper.randomString(8) + fileSufix)
            }

            else -> {
                DesCipher.encrypt("${System.currentTimeMillis()}" + "_u_" + TimeZoneHelper.randomString(8) + fileSufix)
            }
        }

        // "+HT" is appended after encryption. This matches the endUrl that performCopyTask passes
        // to CopyTaskCoroutine. The slot folder made when the task was added may have been removed
        // as empty by DataCollationWorker meanwhile, so it is made again, as the copy path does.
        FileUtil.makeDirectories(fileToMove.currentDir)
        val file = FileUtil.renameFileSimple(
            originalPath1,
            fileToMove.currentDir,
            endName + "+HT"
        )

        // Only a rename that produced an existing file counts as success. The row then gets the
        // MD5 of the moved file, its new absolute path and a fresh updateTime, and a mime type
        // derived from the suffix if it had none.
        if (file != null && file.exists()) {
            fileToMove.fileMD5 = FileUtil.computeMd5(file)
            fileToMove.currentPath = file.absolutePath
            // originalPath keeps the source location from before the rename, not the new one.
            fileToMove.originalPath = selectedFile.absolutePath
            fileToMove.updateTime = System.currentTimeMillis()
            if (fileToMove.mimeType.isNullOrEmpty()) {
                fileToMove.mimeType = MimeTypeHelper.getMimeType(fileToMove.suffix) ?: ""
            }
            // Drops the last extension from the display name, e.g. "clip.mp4" becomes "clip"; a
            // name with no dot stays unchanged.
            fileToMove.fileName = fileToMove.fileName.substringBeforeLast(".")
            // Status 1 and the dotted suffix are written here in one update, so the row and the
            // moved file agree before onFileMoved runs.
            appDb.fileDao.updateDownloadMove(
                fileToMove.id ?: 0,
                mDownloadStatus = 1,
                mSuffix = fileSufix,
                mFileName = fileToMove.fileName,
                mCurrentPath = fileToMove.currentPath,
                mOriginalPath = fileToMove.originalPath,
                newUpdateTime = fileToMove.updateTime,
                mMimeType = fileToMove.mimeType,
                mFileMD5 = fileToMove.fileMD5
            )
            LogHelper.debugWithTag("startFileMoveProcessor", "${fileToMove.fileType == ImportType.IMAGE} ${fileToMove.isCopy} ${!fileToMove.isReDown} 移动成功-:${fileToMove} \n 数据库-:${appDb.fileDao.queryDataById(fileToMove.id?:0)}")
            //移动成功
            onFileMoved(fileToMove, endUrl)
        } else {
            //移动失败了
            LogHelper.debugWithTag("startFileMoveProcessor", "移动失败了~ ${fileToMove}")
            onFileMoveFailed(fileToMove, 3)
        }
        return true
    }

    /**
     * Controls only the companion audio task of a video that has a cacheUrl: 0 removes it with its
     * file, 1 marks a row at status 11 as 12, and 2 starts it again. Any other type, or any row
     * without a cacheUrl or not a video, does nothing. Errors from remove and start are swallowed.
     */
    fun handleDownloadTask(it: FileMaskInfo, type: Int) {
        if (it.cacheUrl.isNotEmpty() && it.fileType == ImportType.VIDEO) {
            // The audio task is looked up by the cacheUrl and the "<linkageTaskId>_haudiot_.m3u8"
            // name in the app video directory.
            val m3u8DownloadTask = GlobalScope.getDownloadTask(
                it.cacheUrl,
                "${it.linkageTaskId}_haudiot_.m3u8",
                AppHelp.getVideoDir(App.AppContextHolder2.context)
            )
            when (type) {
                0 -> {
                    try {
                        //删除
                        m3u8DownloadTask.remove(true)
                    } catch (_: Exception) {
                    }
                }
                1 -> {
                    //暂停
                    if (it.downloadStatus == 11) {
                        it.downloadStatus = 12
                        appDb.fileDao.updateImageOneStatus(
                            fileId = it.id ?: 0,
                            downloadStatus = 12,
                            newUpdateTime = System.currentTimeMillis()
                        )
                        EventBus.getDefault()
                            .post(DownloadStateEvent(12, it))
                    }
                }
                2 -> {
                    //恢复
                    try {
                        m3u8DownloadTask.start()
                    } catch (_: Exception) {
                    }
                }
            }

        }
    }

    /**
     * Posts code 1 for the row once Aria reports the task is being prepared; the row is updated
     * from the task first.
     */
    override fun onPre(task: DownloadTask?) {
        task?.let {
            val extendField = task.downloadEntity?.str
            if (!extendField.isNullOrEmpty()) {
                //扩展字段非空
                task.downloadEntity?.str?.let { str ->
                    val bean = Gson().fromJson<TaskExpandBean>(
                        str,
                        object : TypeToken<TaskExpandBean>() {}.type
                    )
                    //判断是否有音频文件
                    if (bean.audioLinkUrl.isNullOrEmpty() || bean.audioLinkUrl.contains("_haudiot_")) {
                        val info = appDb.fileDao
                            .searchLinkageTaskIdAndUpdate(bean.linkageTaskId, task)

                        info?.let {
                            EventBus.getDefault()
                                .post(DownloadStateEvent(1, info))
                        }
                    }
                }
            }
        }

    }

    /**
     * Posts code 0 for the row when Aria puts the task into waiting.
     */
    override fun onWait(task: DownloadTask?) {
        task?.let {
            val extendField = task.downloadEntity?.str
            if (!extendField.isNullOrEmpty()) {
                task.downloadEntity?.str?.let { str ->
                    val bean = Gson().fromJson<TaskExpandBean>(
                        str,
                        object : TypeToken<TaskExpandBean>() {}.type
                    )
                    //判断是否有音频文件
                    if (bean.audioLinkUrl.isNullOrEmpty() || bean.audioLinkUrl.contains("_haudiot_")) {
                        val info = appDb.fileDao
                            .searchLinkageTaskIdAndUpdate(bean.linkageTaskId, task)

                        info?.let {
                            EventBus.getDefault()
                                .post(DownloadStateEvent(0, info))
                        }
                    }
                }
            }
        }
    }

    /**
     * Dispatches one intent action. Payloads arrive as a BigBinderFile stored under the "data"
     * binder key, except DOWNLOAD_M3U8_TO_MP4, which uses a parcelable list. When the cast fails,
     * the action sees null and skips its work.
     */
    fun doThing(intent: Intent) {
        LogHelper.debugWithTag(TAG, "action:${intent.action}")
        when (intent.action) {
            ActionNames.DOWNLOAD_START -> {
                // Network checks and the dialog need the main thread, so the whole start path runs
                // on lifecycleScope.
                lifecycleScope.launch {
                    var isAdd = false
                    if (AppConfig.isDownloadOnlyThroughWiFi && !NetworkStatus.isWifiOrEthernetConnected(
                            App.AppContextHolder2.context
                        )
                    ) {
                        // Under Wi-Fi-only mode with no Wi-Fi, the code waits one second before
                        // both connectivity checks below are made.
                        delay(1000)
                    }
                    // With no network at all, the user is told, and isAdd makes addDownload
                    // register tasks at status 2 through add() instead of create().
                    if (!NetworkStatus.isAnyNetworkConnected(AppLifecycleTracker.getInstance()?.topActivity ?: this@DownloadService)
                    ) {
                        ToastUtils.showLongTextToastOnApp(getString(R.string.download_no_network))
                        isAdd = true
                    }
                    if (AppConfig.isDownloadOnlyThroughWiFi && !NetworkStatus.isWifiOrEthernetConnected(
                            App.AppContextHolder2.context
                        )
                    ) {
                        // On a Wi-Fi-only setting without Wi-Fi, nothing is added yet; the
                        // dialog's two choices run NoWifiDownloadAction or DownloadInfoAction with
                        // the original intent.
                        DownloaderTipsDialog(
                            AppLifecycleTracker.getInstance()?.topActivity ?: this@DownloadService,
                            DownloaderTipsDialog.TYPE_WIFI,
                            { NoWifiDownloadAction(intent, this@DownloadService)() },
                            { DownloadInfoAction(intent, this@DownloadService)() })
                            .show()
                    } else {
                        intent.getBundleExtra(
                            ExtraNames.DOWNLOAD_INFO
                        )?.getBinder("data")?.let {
                            val info = (it as? BigBinderFile)?.data
                            info?.let {
                                // isAgain is false here, so each item gets a new row in a fresh
                                // slot.
                                addDownload(it, isAdd, false)
                            }
                        }
                    }
                }
            }
            ActionNames.DOWNLOAD_DELETE -> {
                val isAll = intent.getBooleanExtra(ExtraNames.P1, false)
                // isDelay stamps deleteDriveTime on each item object; the updateNoShow call below
                // writes only the noShow flag and updateTime.
                val isDelay = intent.getBooleanExtra(ExtraNames.P3, false)
                intent.getBundleExtra(
                    ExtraNames.P2
                )?.getBinder("data")?.let {
                    val info = (it as? BigBinderFile)?.data
                    // With P1 (isAll from deleteDownloads) true, nothing is done here. Inside the
                    // branch isAll is always false, so cancel gets false for a status 1 row and true
                    // for any other.
                    if (info != null && !isAll) {
                        info.forEachIndexed { _, item ->
                            item.noShow = true
                            item.updateTime = System.currentTimeMillis()
                            if (isDelay) {
                                item.deleteDriveTime = System.currentTimeMillis()
                            }
                            appDb.fileDao.updateNoShow(
                                fileId = (item.id ?: 0L),
                                newIsNoShow = true,
                                newUpdateTime = item.updateTime
                            )
                            // Copied items have no download task to stop; all other items lose
                            // their companion audio task and have their Aria task cancelled.
                            if (!item.isCopy) {
                                handleDownloadTask(item, 0)
                                Aria.download(this).apply {
                                    load(item.taskId)
                                        .ignoreCheckPermissions()
                                        .cancel(
                                            if (item.downloadStatus == 1) {
                                                isAll
                                            } else {
                                                true
                                            }
                                        )
                                }
                            }
                            // Every item in the payload is announced as deleted, whether it was a
                            // copy or a download.
                            EventBus.getDefault().post(DeleteDownloaderEvent(item))
                        }
                    }
                }
            }

            // Each item restarts its audio download through startM3u8Download, which also moves
            // the row to status 11.
            ActionNames.DOWNLOAD_12_RESUME -> {
                intent.getBundleExtra(ExtraNames.DOWNLOAD_INFO)?.getBinder("data")?.let {
                    (it as? BigBinderFile)?.let { file ->
                        file.data.forEachIndexed { _, item ->
                            startM3u8Download(item)
                        }
                        refreshNotification()
                    }
                }
            }

            ActionNames.DOWNLOAD_RESUME -> {
                // P1 true means "resume everything": the list comes from the database, and any
                // item in the intent is ignored.
                if (intent.getBooleanExtra(
                        ExtraNames.P1, false
                    )
                ) {
                    // Rows with downloadCount 0 to 3 are retried; a row at 4 or more is left
                    // alone.
                    val tasks = appDb.fileDao.searchIncompleteQuantityList().filter {
                        it.downloadCount < 4
                    }
                    // A taskId of -1 marks rows that never got an Aria task. They are resumed
                    // through resumeTasksCoroutine, while rows with a real id are resumed in Aria
                    // below.
                    val noTasks = ArrayList(
                        tasks.filter {
                            it.taskId == -1L
                        })
                    val tasksCount = ArrayList(
                        tasks.filter {
                            it.taskId != -1L
                        })
                    if (noTasks.isNotEmpty()) {
                        val fileList: MutableList<FileMaskInfo> = mutableListOf()

                        fileList.addAll(noTasks.filter {
                            it.fileType == ImportType.IMAGE && it.isCopy
                        })
                        // 缓存文件不存在的倒序放入，存在的顺序放入
                        val missingCacheList = ArrayList<FileMaskInfo>()
                        val cachedList = ArrayList<FileMaskInfo>()
                        // Copied images whose cache file is missing are inserted at the front, so
                        // their order is reversed. For example, images A, B and C, with A and C
                        // missing, give missingCacheList [C, A] and cachedList [B].
                        for (item in fileList) {
                            val cacheUrl = item.cacheUrl
                            if (!File(cacheUrl).exists()) {
                                missingCacheList.add(0, item)
                                continue
                            }
                            cachedList.add(item)
                        }

                        val fileListCopys: MutableList<FileMaskInfo> =
                            noTasks.filter { !it.isCopy }.toMutableList()
                        // This list is never filled, so resumeTasksCoroutine receives an empty
                        // taskIdNullList.
                        val fileListQueue: MutableList<FileMaskInfo> = mutableListOf()
                        LogHelper.debugWithTag(
                            "IA.DOWNLOAD_RESUME",
                            "${fileListCopys.size} ${cachedList.size} ${missingCacheList.size}"
                        )

                        lifecycleScope.launch {
                            resumeTasksCoroutine(
                                videoOrImg = cachedList,
                                service = this@DownloadService,
                                taskIdNullList = ArrayList(fileListQueue),
                                copyList2 = ArrayList(fileListCopys),
                                downImgList = missingCacheList
                            )
                        }
                    }

                    if (tasksCount.isNotEmpty()) {
                        // The bulk path builds one option with BandWidthUrlConverter2 and
                        // TsUrlConverter and shares it across all m3u8 resumes. The single-item
                        // path below uses BandWidthUrlConverter and VodTsUrlConverter.
                        val bandWidthUrlConverter = BandWidthUrlConverter2()
                        val tsUrlConverter = TsUrlConverter()
                        val option = M3U8VodOption()
                            .setUseDefConvert(false)
                            .setBandWidthUrlConverter(bandWidthUrlConverter)
                            .setVodTsUrlConvert(tsUrlConverter)

                        tasksCount.forEachIndexed { _, item ->
                            if (item.suffix.contains("m3u8")) {
                                // The companion audio task is started before the video task
                                // resumes.
                                handleDownloadTask(item, 2)
                                Aria.download(this)
                                    .load(
                                        item.taskId
                                    )
                                    .m3u8VodOption(
                                        option
                                    )
                                    .ignoreCheckPermissions()
                                    .resume()
                            } else {
                                Aria.download(this)
                                    .load(
                                        item.taskId
                                    )
                                    .ignoreCheckPermissions()
                                    .resume()
                            }
                        }
                    }
                } else {
                    intent.getBundleExtra(
                        ExtraNames.DOWNLOAD_INFO
                    )?.getBinder("data")?.let {
                        val info = (it as? BigBinderFile)?.data
                        // A copied image is requeued for copying as a batch of one; every other
                        // item is resumed in Aria, with m3u8 items also restarting their audio
                        // task. The notification is refreshed after each item.
                        info?.forEachIndexed { _, item ->
                            if (item.fileType == ImportType.IMAGE && item.isCopy) {
                                enqueueCopy(mutableListOf(item))
                            } else {
                                if (item.suffix.contains("m3u8")) {
                                    val bandWidthUrlConverter = BandWidthUrlConverter()
                                    val tsUrlConverter = VodTsUrlConverter()

                                    val option = M3U8VodOption()
                                        .setUseDefConvert(false)
                                        .setBandWidthUrlConverter(bandWidthUrlConverter)
                                        .setVodTsUrlConvert(tsUrlConverter)

                                    handleDownloadTask(item, 2)
                                    Aria.download(this)
                                        .load(
                                            item.taskId
                                        )
                                        .m3u8VodOption(
                                            option
                                        )
                                        .ignoreCheckPermissions()
                                        .resume()

                                } else {
                                    Aria.download(this)
                                        .load(
                                            item.taskId
                                        )
                                        .ignoreCheckPermissions()
                                        .resume()
                                }
                            }
                            refreshNotification()
                        }
                    }
                }
            }
            ActionNames.DOWNLOAD_START_IMAGE_COPY -> {
                val selectPictureList = ArrayList<FileMaskInfo>()
                // imageCopyCoroutine fills selectPictureList, and copyListCoroutine reads that
                // same instance in onSuccess, so the copy runs only when the fill step succeeded.
                CoroutineFlows.async {
                    imageCopyCoroutine(
                        intent = intent,
                        copyList = selectPictureList,
                        service = this@DownloadService
                    )
                }.onSuccess {
                    copyListCoroutine(
                        copyList = selectPictureList,
                        service = this@DownloadService
                    )
                }
            }
            ActionNames.DOWNLOAD_START_IMAGE_DOWNLOAD_AGAIN -> {
                // Runs the same Wi-Fi wait and no-network check as DOWNLOAD_START, but through
                // CoroutineFlows and with a short toast.
                CoroutineFlows.async {
                    var isAdd = false
                    if (AppConfig.isDownloadOnlyThroughWiFi && !NetworkStatus.isWifiOrEthernetConnected(
                            this@DownloadService
                        )
                    ) {
                        delay(1000)
                    }
                    if (!NetworkStatus.isAnyNetworkConnected(AppLifecycleTracker.getInstance()?.topActivity ?: this@DownloadService)) {
                        ToastUtils.showShortTextToast(
                            this@DownloadService,
                            getString(R.string.download_no_network)
                        )
                        isAdd = true
                    }
                    var info: List<FileMaskInfo> = emptyList()
                    intent.getBundleExtra(
                        ExtraNames.P2
                    )?.getBinder("data")?.let {
                        (it as? BigBinderFile)?.let { file ->
                            LogHelper.debugWithTag("IA.DOWNLOAD_START_IMAGE_DOWNLOAD_AGAIN", "有数据")
                            info = file.data
                            // Each item is reset to a fresh download, both in memory and in the
                            // database: not a copy, no cacheUrl, status 3.
                            info.forEach { item ->
                                item.isCopy = false
                                item.cacheUrl = ""
                                item.downloadStatus = 3
                                appDb.fileDao.updateImageStatus(
                                    fileId = item.id ?: 0,
                                    isCopy = false,
                                    cacheUrl = "",
                                    downloadStatus = 3,
                                    newUpdateTime = System.currentTimeMillis()
                                )
                            }
                        }
                    }
                    LogHelper.debugWithTag("IA.DOWNLOAD_START_IMAGE_DOWNLOAD_AGAIN", "数据操作完毕")
                    // The pair carries the reset items and the no-network flag to the success
                    // handler, which either shows the Wi-Fi dialog or calls addDownload with
                    // isAgain true.
                    Pair(info, isAdd)
                }.onSuccess { result ->
                    LogHelper.debugWithTag(
                        "IA.DOWNLOAD_START_IMAGE_DOWNLOAD_AGAIN",
                        "${result.second}  ${result.first.size}"
                    )
                    if (AppConfig.isDownloadOnlyThroughWiFi && !NetworkStatus.isWifiOrEthernetConnected(this@DownloadService)) {
                        DownloaderTipsDialog(
                            AppLifecycleTracker.getInstance()?.topActivity ?: this@DownloadService,
                            DownloaderTipsDialog.TYPE_WIFI,
                            { WifiOffDownloadAction(this@DownloadService, result)() },
                            { WifiOnDownloadAction(this@DownloadService, result)() })
                            .show()
                    } else {
                        addDownload(result.first, result.second, true)
                    }
                }
            }

            ActionNames.DOWNLOAD_M3U8_TO_MP4 -> {
                // The cast fails with an exception if the extra is missing, so callers must use
                // startM3u8ToMp4.
                val info = intent.getParcelableArrayListExtra<FileMaskInfo>(ExtraNames.DOWNLOAD_INFO) as ArrayList<FileMaskInfo>
                info.forEach {
                    //判断存储空间是否足够;
                    if (it.size > TimeZoneHelper.getAvailableBytes(it.currentDir)) {
                        it.downloadStatus = 8
                        appDb.fileDao.updateImageOneStatus(
                            fileId = it.id ?: 0,
                            downloadStatus = 8,
                            newUpdateTime = System.currentTimeMillis()
                        )
                        val tip = ErrorTipDialog(
                            AppLifecycleTracker.getInstance()?.topActivity ?: this,
                            ErrorTipDialog.TYPE_LOW_MEMORY
                        )
                        tip.show()
                        EventHelper.trackEvent(
                            "downloader_task_result", mapOf(
                                "result" to "no_space",
                                "re_down" to if (it.isReDown) "true" else "false",
                                "type" to "videos"
                            )
                        )
                        EventBus.getDefault()
                            .post(InsufficientMemoryEvent(it))
                        return@forEach
                    }
                    convertToMp4(it)
                }
            }
            ActionNames.SHOW_NOTIFICATION -> {
                val pt = PersistentDownloadHelper.getInstance()
                // Promotes the service with the helper's current notification, under the same
                // NOTIFICATION_ID as onCreate, so the existing notification is replaced rather
                // than duplicated.
                startForeground(
                    NOTIFICATION_ID,
                    pt?.notification // 必须创建通知否则无法前台运行
                )
            }

            ActionNames.CLOSE_NOTIFICATION -> {
                PersistentDownloadHelper.getInstance()?.cancelNotification()
                // stopSelf ends the service, and onDestroy then cancels the move processor and
                // unregisters from Aria.
                stopSelf()
            }

            ActionNames.DOWNLOAD_PAUSE -> {
                // P1 true stops every Aria task. Otherwise each payload item first marks its audio
                // task paused through handleDownloadTask type 1, and then has its Aria task
                // stopped.
                if (intent.getBooleanExtra(
                        ExtraNames.P1, false
                    )
                ) {
                    Aria.download(this).apply {
                        stopAllTask()
                    }
                } else {
                    intent.getBundleExtra(
                        ExtraNames.DOWNLOAD_INFO
                    )?.getBinder("data")?.let {
                        (it as? BigBinderFile)?.data?.forEach { item ->
                            handleDownloadTask(item, 1)
                            Aria.download(this).run {
                                load(item.taskId)
                                    .ignoreCheckPermissions()
                                    .stop()
                            }
                        }
                    }
                }
                refreshNotification()
            }
        }
    }

    /**
     * Creates or registers one Aria task per distinct downloadLink and records the row, its path
     * and its task id in the database. isAdd, used when there is no network, stores status 2 and
     * uses add(); otherwise create() is used. isAgain decides whether rows are inserted or
     * updated. A "/9j" link is routed to copyImageTask instead of Aria.
     */
    fun addDownload(list: List<FileMaskInfo>?, isAdd: Boolean, isAgain: Boolean) {
        lifecycleScope.launch {
            // The snapshot of incomplete Aria tasks is read before the null check, and only video
            // items use it below.
            val allNotCompleteTask = Aria.download(this@DownloadService)?.allNotCompleteTask
                ?: ArrayList()

            if (list == null) return@launch
            // Keeps the first item for each downloadLink. Links [a, b, a] give [a, b], so a
            // duplicate later in the list is dropped along with its own fields.
            val seenUrls = HashSet<String>()
            val distinctList = ArrayList<FileMaskInfo>()
            for (item in list) {
                if (seenUrls.add(item.downloadLink)) {
                    distinctList.add(item)
                }
            }

            distinctList.forEach {

                if (it.fileType == ImportType.VIDEO) {
                    withContext(Dispatchers.IO) {
                        AddDownloadCleanupCoroutine(
                            info = it,
                            allNotCompleteTask = allNotCompleteTask,
                            service= this@DownloadService
                        )
                    }
                }

                if (isAdd) {//无网络
                    it.downloadStatus = 2
                }
                // Without isAgain a new row is always inserted in a fresh slot from
                // getNextFileSlot(currentParentDir). The callback stores the new id and gives the
                // inserted row the task id, since the write below may run before the id is set.
                if (!isAgain) {
                    val pathExternal = TimeZoneHelper.getNextFileSlot(it.currentParentDir)
                    FileUtil.makeDirectories(pathExternal.second)

                    it.currentDir = pathExternal.second
                    appDb.fileDao.insertDownloaderInfo(it, callback = { saved ->
                        it.id = saved.id
                        appDb.fileDao.updateTaskId(saved.id ?: 0, it.taskId)
                    })
                } else {
                    // On a retry without an id, the row is inserted into a fresh slot with no
                    // callback. With an id, only taskId and linkageTaskId are updated, and
                    // currentDir stays as it was.
                    if(it.id == null) {
                        val pathExternal = TimeZoneHelper.getNextFileSlot(it.currentParentDir)
                        FileUtil.makeDirectories(pathExternal.second)

                        it.currentDir = pathExternal.second
                        appDb.fileDao.insertDownloaderInfo(it)
                        LogHelper.debugWithTag("IA.addDownload", "数据库插入数据")
                    } else {
                        LogHelper.debugWithTag("IA.addDownload", "doThing:$it")
                        appDb.fileDao.also { dao ->
                            dao.updateFileTaskId(
                                it.id ?: 0, it.taskId, it.linkageTaskId
                            )
                        }
                    }
                }

                if (it.downloadLink.startsWith("/9j")) {
                    // endUrl is the downloadLink of the last item in the original list, not the
                    // deduplicated one, and no Aria task is created for this item.
                    copyImageTask(it, list.last().downloadLink)
                    return@forEach
                }
                LogHelper.debugWithTag(TAG, "addDownload:${it.suffix}")
                // An existing originalPath is kept. Images otherwise go to the image cache dir,
                // with the suffix added only when fileName has no dot: "photo" with ".jpg" gives
                // ".../photo.jpg", while "photo.png" stays as it is. Videos get lastDownVideoFold
                // plus 12 random characters by plain concatenation.
                val newPath = if (it.originalPath.isNotEmpty()) {
                    it.originalPath
                } else {
                    if (it.fileType == ImportType.IMAGE) {
                        buildString {
                            append(ImageCacheManager.getImageCacheDir(this@DownloadService).absolutePath)
                            append(File.separator)
                            append(it.fileName)
                            append(if (it.fileName.contains(".")) {
                                ""
                            } else {
                                it.suffix
                            })
                        }
                    } else {
                        AppConfig.lastDownVideoFold + TimeZoneHelper.randomString(12)
                    }
                }
                // The database is written only when the path changed, so retries that keep their
                // path skip this update.
                if(newPath != it.originalPath) {
                    it.originalPath = newPath
                    appDb.fileDao
                    .also { dao ->
                        dao.updateOriginalPath(
                            it.id ?: 0, it.originalPath
                        )
                    }
                }
                // The value of the chosen add() or create() chain is the new Aria task id, which
                // is stored on the row at the end of this item.
                val taskId: Long = if (it.suffix.contains("m3u8")) {
                    val bandWidthUrlConverter = BandWidthUrlConverter()
                    val tsUrlConverter = VodTsUrlConverter()

                    val option = M3U8VodOption()
                        .setUseDefConvert(false)
                        .setBandWidthUrlConverter(bandWidthUrlConverter)
                        .setVodTsUrlConvert(tsUrlConverter)
                    if (isAdd) {
                        it.downloadStatus = 2
                        appDb.fileDao.updateImageOneStatus(
                            fileId = it.id ?: 0,
                            downloadStatus = 2,
                            newUpdateTime = System.currentTimeMillis()
                        )
                        // Under isAdd, the audio companion task is started and then stopped at
                        // once.
                        if (it.cacheUrl.isNotEmpty()) {
                            val m3u8DownloadTask = GlobalScope.download(
                                it.cacheUrl,
                                "${it.linkageTaskId}_haudiot_.m3u8",
                                it.originalDir
                            )
                            m3u8DownloadTask.start()
                            m3u8DownloadTask.stop()
                        }
                        it.downloadStatus = 2
                        Aria.download(this)
                            .load(
                                it.downloadLink
                            )
                            .ignoreCheckPermissions()
                            .setFilePath(
                                newPath, true
                            )
                            .m3u8VodOption(
                                option
                            ).option(
                                HttpOption()
                                    .addHeaders(
                                        BrowserHelp.getInstance().parseJsonMap(
                                            if (it.reqHeaders.isNullOrEmpty()) {
                                                ""
                                            } else {
                                                it.reqHeaders ?: ""
                                            }
                                        )
                                    )
                            )
                            .setExtendField(
                                Gson().toJson(
                                    TaskExpandBean(
                                        linkageTaskId = it.linkageTaskId,
                                        audioLinkUrl = if (it.cacheUrl.isNotEmpty()) {
                                            "${it.cacheUrl}_haudiot_"
                                        } else {
                                            ""
                                        }
                                    )
                                )
                            )
                            .add()
                    } else {
                        // Without isAdd, the audio companion starts alongside the video task and
                        // is left running.
                        if (it.cacheUrl.isNotEmpty()) {
                            GlobalScope.download(
                                it.cacheUrl,
                                "${it.linkageTaskId}_haudiot_.m3u8",
                                it.originalDir
                            ).start()
                        }
                        Aria.download(this)
                            .load(
                                it.downloadLink
                            )
                            .ignoreCheckPermissions()
                            .setFilePath(
                                newPath, true
                            )
                            .m3u8VodOption(
                                option
                            )
                            .option(
                                HttpOption()
                                    .addHeaders(
                                        BrowserHelp.getInstance().parseJsonMap(
                                            if (it.reqHeaders.isNullOrEmpty()) {
                                                ""
                                            } else {
                                                it.reqHeaders ?: ""
                                            }
                                        )
                                    )
                            )
                            .setExtendField(
                                Gson().toJson(
                                    TaskExpandBean(
                                        linkageTaskId = it.linkageTaskId,
                                        audioLinkUrl = if (it.cacheUrl.isNotEmpty()) {
                                            "${it.cacheUrl}_haudiot_"
                                        } else {
                                            ""
                                        }
                                    )
                                )
                            )
                            .create()
                    }
                } else {
                    if (isAdd) {
                        it.downloadStatus = 2
                        Aria.download(this)
                            .load(
                                it.downloadLink
                            ).ignoreCheckPermissions()
                            .ignoreFilePathOccupy()
                            .setFilePath(
                                newPath, true
                            )
                            .option(
                                HttpOption()
                                    .addHeaders(
                                        BrowserHelp.getInstance().parseJsonMap(
                                            if (it.reqHeaders.isNullOrEmpty()) {
                                                ""
                                            } else {
                                                it.reqHeaders ?: ""
                                            }
                                        )
                                    )
                            )
                            .setExtendField(
                                Gson().toJson(
                                    TaskExpandBean(
                                        linkageTaskId = it.linkageTaskId,
                                        audioLinkUrl = ""
                                    )
                                )
                            )
                            .add()
                    } else {
                        Aria.download(this)
                            .load(
                                it.downloadLink
                            ).ignoreCheckPermissions()
                            .ignoreFilePathOccupy()
                            .setFilePath(
                                newPath, true
                            )
                            .option(
                                HttpOption()
                                    .addHeaders(
                                        BrowserHelp.getInstance().parseJsonMap(
                                            if (it.reqHeaders.isNullOrEmpty()) {
                                                ""
                                            } else {
                                                it.reqHeaders ?: ""
                                            }
                                        )
                                    )
                            )
                            .setExtendField(
                                Gson().toJson(
                                    TaskExpandBean(
                                        linkageTaskId = it.linkageTaskId,
                                        audioLinkUrl = ""
                                    )
                                )
                            )
                            .create()
                    }
                }
                // Stores Aria's id on the object and the row, so that pause, resume and delete can
                // later load the task by taskId.
                it.taskId = taskId
                appDb.fileDao.also { dao ->
                    dao.updateTaskId(
                        it.id ?: 0, it.taskId
                    )
                }
                LogHelper.debugWithTag(TAG, "doThing:$it")
                BrowserHelp.getInstance().loadFileMasks()
            }
        }
    }

    /**
     * Marks the row status 11, announces it with TaskCreatedEvent and launches
     * DownloadAudioCoroutine with the companion audio path. The launch uses its own IO scope, not
     * scope, so cancelling job in onDestroy does not reach it.
     */
    fun startM3u8Download(f: FileMaskInfo) {
        val audioPath = f.originalDir + f.linkageTaskId + "_haudiot_.m3u8"
        f.downloadStatus = 11
        appDb.fileDao.updateImageOneStatus(
            fileId = f.id ?: 0,
            downloadStatus = 11,
            newUpdateTime = System.currentTimeMillis()
        )
        EventBus.getDefault().post(TaskCreatedEvent(f))
        CoroutineScope(Dispatchers.IO).launch {
            DownloadAudioCoroutine(mediaInfo = f, audioPath = audioPath, service = this@DownloadService)
        }
    }

    fun convertToMp4(data: FileMaskInfo) {
        // execute comes from BaseService; the conversion runs through ConvertM3u8ToMp4Job.run with
        // this service passed in.
        execute {
            ConvertM3u8ToMp4Job(data = data, service = this@DownloadService).run()
        }
    }

    /**
     * Builds the mp4 thumbnail asynchronously. isOK is handed to both the success and the error
     * handler, so the caller is notified on either path.
     */
    fun convertMp4(data: FileMaskInfo, path: String, isOK: (Boolean) -> Unit) {
        CoroutineFlows.async {
            Mp4ThumbnailTask(data = data, path = path, service = this@DownloadService)()
        }.onSuccess {
            Mp4ThumbnailSuccessHandler(callback = isOK)(it)
        }.onError {
            Mp4ThumbnailErrorHandler(callback = isOK, service = this@DownloadService)(it)
        }
    }

    /**
     * Same async shape as convertMp4 but reads mp4 info into outputPath; the success and failure
     * coroutines get the callback and the result.
     */
    private fun thumbnailMp4(data: FileMaskInfo, outputPath: String, callback: (Boolean) -> Unit) {
        CoroutineFlows.async {
            ObtainMp4InfoTask(outputPath = outputPath, service = this@DownloadService, data = data)()
        }.onSuccess {
            Mp4InfoSuccessCoroutine(callback = callback)(this, it)
        }.onError {
            Mp4InfoFailureCoroutine(callback = callback)(this, it)
        }
    }

    /**
     * Every failure sets the row back to status 0, writes it and posts code 7. failureType only
     * appears in the log. completionTimestamp is set on the object, but updateImageOneStatus
     * writes only status and time.
     */
    private fun onFileMoveFailed(fileToMove: FileMaskInfo, failureType: Int) {
        LogHelper.debugWithTag(
            "startFileMoveProcessor", "~失败监听~ failureType=${failureType}   ${fileToMove}"
        )

        fileToMove.downloadStatus = 0
        fileToMove.completionTimestamp = System.currentTimeMillis()
        appDb.fileDao.updateImageOneStatus(
            fileId = fileToMove.id ?: 0,
            downloadStatus = 0,
            newUpdateTime = System.currentTimeMillis()
        )
        EventBus.getDefault()
            .post(DownloadStateEvent(7, fileToMove))
        refreshNotification()
    }

    /**
     * Images continue into copyImageDownloadTask with the endUrl from the channel, and videos are
     * marked complete through updateCompletedFile. Other types, or a null row, only log and
     * refresh the notification.
     */
    fun onFileMoved(fileToMove: FileMaskInfo?, endUrl: String) {
        if (fileToMove != null) {
            if (fileToMove.fileType == ImportType.IMAGE) {
                copyImageDownloadTask(fileToMove, endUrl)
            } else if (fileToMove.fileType == ImportType.VIDEO) {
                CoroutineFlows.async {
                    updateCompletedFile(file = fileToMove)
                }
            }
        }
        LogHelper.debugWithTag(TAG, "onTaskComplete:转移成功")
        refreshNotification()
    }

    /**
     * 刷新通知后每隔1秒再刷新一次，计数器每次减2，直到计数器归零
     * 当下载任务不存在时自动清理通知和停止服务
     */
    fun inspectionNotification() {
        // Cancels the previous loop and resets the shared countdown, so back-to-back refreshes,
        // such as those from onTaskRunning, keep restarting one loop instead of stacking several.
        updateJob?.cancel() // 取消之前的更新Job
        countdown = 10 // 重置计数器
        // Runs on a Main scope of its own, not on scope, so cancelling job does not stop it; the
        // only cancel is the one at the top of the next call.
        updateJob = CoroutineScope(Dispatchers.Main).launch {
            PersistentDownloadHelper.getInstance()?.showPersistCleanNotification()
            delay(1000)
            PersistentDownloadHelper.getInstance()?.showPersistCleanNotification()

            // The loop shows the notification, sleeps one second, shows it again, then runs five
            // more one-second ticks. This covers about six seconds after the last refresh.
            while (countdown > 0) {
                delay(1000)
                PersistentDownloadHelper.getInstance()?.showPersistCleanNotification()

                // 检查下载任务数量，如果没有任务则取消通知并停止服务
                if (appDb.fileDao.getFilesWithStatus3or4or5or6() == 0) {
                    PersistentDownloadHelper.getInstance()?.cancelNotification()
                    stopSelf()
                }

                // 输出当前下载任务状态到日志
                LogHelper.debugWithTag(
                    "updateNotificationPeriodically",
                    "${appDb.fileDao.getFilesWithStatus3or4or5or6()}"
                )

                countdown -= 2
            }
        }
    }

    fun mergeTsFiles(f: FileMaskInfo) {
        // MergeResultCallback receives the merge outcome and the output path for this row.
        mergeTsFilesWithCallback(f) { isSuccess, path ->
            MergeResultCallback(info = f, service = this@DownloadService)(isSuccess, path)
        }
    }

    /**
     * Merges the downloaded video with its "_haudiot_" audio playlist into an mp4 next to them.
     * For a fileName of "clip.m3u8", the output is originalDir plus "clip_haudiot_.mp4". All three
     * paths are plain concatenations on originalDir.
     */
    fun mergeTsFilesWithCallback(f: FileMaskInfo, callback: (Boolean, String) -> Unit) {
        val videoPath = f.originalPath
        val audioPath = f.originalDir + f.linkageTaskId + "_haudiot_.m3u8"
        val outputPath = f.originalDir + f.fileName.substringBeforeLast(".") + "_haudiot_.mp4"
        LogHelper.debug("mergeTsFiles,videoPath,$videoPath,,${File(videoPath).exists()}")
        LogHelper.debug("mergeTsFiles,audioPath,$audioPath,,${File(audioPath).exists()}")
        LogHelper.debug("mergeTsFiles,outputPath,$outputPath")
        CoroutineFlows.async {
            // The existence of both inputs is checked inside CheckAndMergeTsFilesCoroutine; the
            // log lines above only report it.
            CheckAndMergeTsFilesCoroutine(
                audioPath = audioPath,
                info = f,
                outputPath = outputPath,
                videoPath = videoPath,
                callback = callback
            ).run()
        }
    }

    /**
     * Handles items whose link starts with "/9j" in addDownload. CopyImageFailJob runs first, and
     * CopyImageFailAction with the endUrl runs only after it succeeds.
     */
    fun copyImageTask(d: FileMaskInfo, endUrl: String) {
        CoroutineFlows.async {
            CopyImageFailJob(data = d).run()
        }.onSuccess {
            CopyImageFailAction(data = d, endUrl = endUrl, service = this@DownloadService).run()
        }
    }

    /**
     * Follows a successful image move from onFileMoved. CopyImageSuccessJob runs first, then
     * CopyImageSuccessAction with the endUrl.
     */
    fun copyImageDownloadTask(d: FileMaskInfo, endUrl: String) {
        CoroutineFlows.async {
            CopyImageSuccessJob(data = d).run()
        }.onSuccess {
            CopyImageSuccessAction(data = d, endUrl = endUrl, service = this@DownloadService).run()
        }
    }

    /**
     * Each helper builds an explicit intent for this service, sets one ActionNames value and the
     * matching extras, and calls startService. Any exception, such as a refused background start,
     * is logged instead of thrown.
     */
    companion object Companion {
        /**
         * Shared by both startForeground calls, so the service keeps updating one notification.
         */
        const val NOTIFICATION_ID = 9999

        /**
         * paused goes into P1. true makes DOWNLOAD_PAUSE stop every Aria task; false pauses only
         * the item bundled under DOWNLOAD_INFO, and with a null item nothing is paused.
         */
        fun pauseDownloads(context: Context, info: FileMaskInfo?, paused: Boolean) {
            try {
                val intent =
                    Intent(
                        /* packageContext = */ context,
                        /* cls = */ DownloadService::class.java
                    )
                intent.action = ActionNames.DOWNLOAD_PAUSE
                if (info != null) {
                    Bundle().apply {
                        putBinder(
                            "data",
                            BigBinderFile(arrayListOf(info))
                        )
                        intent.putExtra(
                            ExtraNames.DOWNLOAD_INFO,
                            this
                        )
                    }
                }
                intent.putExtra(
                    ExtraNames.P1, paused
                )
                context.startService(intent)
            } catch (e: Exception) {
                ExceptionLogger.logException(
                    e,
                    StringBuilder("startService通用的启动服务失败:")
                )
            }
        }

        /**
         * Sends a single row to DOWNLOAD_12_RESUME, which restarts its audio download.
         */
        fun resumeFromNotification(context: Context, downloaderInfo: FileMaskInfo) {
            try {
                val intent =
                    Intent(
                        /* packageContext = */ context,
                        /* cls = */ DownloadService::class.java
                    )

                intent.action = ActionNames.DOWNLOAD_12_RESUME
                Bundle().apply {
                    putBinder("data", BigBinderFile(arrayListOf(downloaderInfo))
                    )
                    intent.putExtra(
                        ExtraNames.DOWNLOAD_INFO,
                        this
                    )
                }
                context.startService(intent)
            } catch (e: Exception) {
                ExceptionLogger.logException(
                    e,
                    StringBuilder("startService通用的启动服务失败:")
                )
            }
        }

        /**
         * paused goes into P1. true resumes from the database and ignores info; false resumes only
         * info, and does nothing if info is null.
         */
        fun resumeDownloads(context: Context, info: FileMaskInfo?, paused: Boolean) {
            try {
                val intent =
                    Intent(
                        /* packageContext = */ context,
                        /* cls = */ DownloadService::class.java
                    )
                intent.action = ActionNames.DOWNLOAD_RESUME
                if (info != null) {
                    Bundle().apply {
                        putBinder(
                            "data",
                            BigBinderFile(arrayListOf(info))
                        )
                        intent.putExtra(
                            ExtraNames.DOWNLOAD_INFO,
                            this
                        )
                    }
                }
                intent.putExtra(
                    ExtraNames.P1, paused
                )
                context.startService(intent)
            } catch (e: Exception) {
                ExceptionLogger.logException(
                    e,
                    StringBuilder("startService通用的启动服务失败:")
                )
            }
        }

        /**
         * The bundle is built before the intent, so the BigBinderFile holds the caller's list
         * itself, not a copy.
         */
        fun startDownload(
            context: Context,
            downloaderInfo: ArrayList<FileMaskInfo>
        ) {
            Bundle().apply {
                putBinder(
                    "data",
                    BigBinderFile(
                        downloaderInfo
                    )
                )
                try {
                    val intent =
                        Intent(
                            /* packageContext = */ context,
                            /* cls = */ DownloadService::class.java
                        )

                    intent.action = ActionNames.DOWNLOAD_START
                    intent.putExtra(
                        ExtraNames.DOWNLOAD_INFO,
                        this
                    )
                    context.startService(intent)
                } catch (e: Exception) {
                    ExceptionLogger.logException(
                        e,
                        StringBuilder("startService通用的启动服务失败:")
                    )
                }
            }
        }

        /**
         * The caller's bundle must contain a BigBinderFile under the "data" key. isAll goes into
         * P1 and isDelay into P3.
         */
        fun deleteDownloads(
            context: Context,
            bundle: Bundle,
            isAll: Boolean,
            isDelay: Boolean
        ) {
            try {
                val intent =
                    Intent(
                        /* packageContext = */ context,
                        /* cls = */ DownloadService::class.java
                    )

                intent.action = ActionNames.DOWNLOAD_DELETE
                intent.putExtra(
                    ExtraNames.P2,
                    bundle
                )
                intent.putExtra(
                    ExtraNames.P1, isAll
                )
                intent.putExtra(
                    ExtraNames.P3, isDelay
                )
                context.startService(intent)
            } catch (e: Exception) {
                ExceptionLogger.logException(
                    e,
                    StringBuilder("startService通用的启动服务失败:")
                )
            }
        }

        /**
         * isDelay is carried in P1 and the bundle in P2; both are read by imageCopyCoroutine from
         * the intent.
         */
        fun startImageCopy(
            context: Context,
            bundle: Bundle,
            isDelay: Boolean = false
        ) {
            try {
                val intent =
                    Intent(
                        /* packageContext = */ context,
                        /* cls = */ DownloadService::class.java
                    )

                intent.action = ActionNames.DOWNLOAD_START_IMAGE_COPY
                intent.putExtra(
                    ExtraNames.P1,
                    isDelay
                )
                intent.putExtra(
                    ExtraNames.P2, bundle
                )
                context.startService(intent)
            } catch (e: Exception) {
                ExceptionLogger.logException(
                    e,
                    StringBuilder("startService通用的启动服务失败:")
                )
            }
        }

        /**
         * The bundle goes in P2 and must hold a BigBinderFile under "data"; those rows are reset
         * and downloaded again.
         */
        fun startImageDownloadAgain(
            context: Context,
            bundle: Bundle
        ) {
            try {
                val intent =
                    Intent(
                        /* packageContext = */ context,
                        /* cls = */ DownloadService::class.java
                    )

                intent.action = ActionNames.DOWNLOAD_START_IMAGE_DOWNLOAD_AGAIN
                intent.putExtra(
                    ExtraNames.P2, bundle
                )
                context.startService(intent)
            } catch (e: Exception) {
                ExceptionLogger.logException(
                    e,
                    StringBuilder("startService通用的启动服务失败:")
                )
            }
        }

        /**
         * Uses a parcelable list extra instead of a binder bundle, which DOWNLOAD_M3U8_TO_MP4
         * casts without a null check.
         */
        fun startM3u8ToMp4(
            context: Context,
            downloaderInfo: ArrayList<FileMaskInfo>
        ) {
            try {
                val intent =
                    Intent(
                        /* packageContext = */ context,
                        /* cls = */ DownloadService::class.java
                    )

                intent.action = ActionNames.DOWNLOAD_M3U8_TO_MP4
                intent.putParcelableArrayListExtra(
                    ExtraNames.DOWNLOAD_INFO,
                    downloaderInfo
                )
                context.startService(intent)
            } catch (e: Exception) {
                ExceptionLogger.logException(
                    e,
                    StringBuilder("startService通用的启动服务失败:")
                )
            }
        }

        /**
         * Asks the service to call startForeground again with the helper's current notification.
         */
        fun showNotification(context: Context) {
            try {
                val intent =
                    Intent(
                        /* packageContext = */ context,
                        /* cls = */ DownloadService::class.java
                    )

                intent.action = ActionNames.SHOW_NOTIFICATION
                context.startService(intent)
            } catch (e: Exception) {
                ExceptionLogger.logException(
                    e,
                    StringBuilder("startService通用的启动服务失败:")
                )
            }
        }

        /**
         * Cancels the notification and stops the service.
         */
        fun closeNotification(context: Context) {
            try {
                val intent =
                    Intent(
                        /* packageContext = */ context,
                        /* cls = */ DownloadService::class.java
                    )

                intent.action = ActionNames.CLOSE_NOTIFICATION
                context.startService(intent)
            } catch (e: Exception) {
                ExceptionLogger.logException(
                    e,
                    StringBuilder("startService通用的启动服务失败:")
                )
            }
        }

        /**
         * Action strings equal their constant names; doThing matches on these, so an unknown
         * action does nothing.
         */
        object ActionNames {
            const val SHOW_NOTIFICATION = "SHOW_NOTIFICATION"
            const val CLOSE_NOTIFICATION = "CLOSE_NOTIFICATION"
            const val DOWNLOAD_START = "DOWNLOAD_START"
            const val DOWNLOAD_PAUSE = "DOWNLOAD_PAUSE"
            const val DOWNLOAD_RESUME = "DOWNLOAD_RESUME"
            const val DOWNLOAD_12_RESUME = "DOWNLOAD_12_RESUME"
            const val DOWNLOAD_DELETE = "DOWNLOAD_DELETE"
            const val DOWNLOAD_M3U8_TO_MP4 = "DOWNLOAD_M3U8_TO_MP4"
            const val DOWNLOAD_START_IMAGE_COPY = "DOWNLOAD_START_IMAGE_COPY"
            const val DOWNLOAD_START_IMAGE_DOWNLOAD_AGAIN = "DOWNLOAD_START_IMAGE_DOWNLOAD_AGAIN"
        }

        /**
         * P1 is a Boolean flag: pause-all, resume-all or delete-all depending on the action, and
         * isDelay for image copy. P2 holds a bundle for delete, image copy and download-again. P3
         * is the isDelay flag for delete.
         */
        object ExtraNames {
            const val DOWNLOAD_INFO = "DOWNLOAD_INFO"
            const val P1 = "P1"
            const val P2 = "P2"
            const val P3 = "P3"
        }
    }

}
