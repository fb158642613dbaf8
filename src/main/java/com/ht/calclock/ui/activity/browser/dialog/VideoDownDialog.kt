/*
 * Shows a bottom dialog listing the videos found on the current browser page, where the user
 * picks, renames and files them, and then passes the chosen ones to the download service. Videos
 * arrive by two routes. addVideosFromJs accepts them at once. addVideosFromApp puts them in
 * pendingVideos, where one consumer coroutine probes each URL over HTTP and with
 * MediaMetadataRetriever, then files it in videoList or failedVideos. loadPage must run on each
 * navigation: it cancels the jobs, clears every list and sets currentUrl, which both add methods
 * compare against so that results for an old page are dropped. goDown removes duplicate
 * selections, builds FileMaskInfo records, removes matching unfinished Aria tasks and stored rows,
 * then starts DownloadService.
 */
package com.ht.calclock.ui.activity.browser.dialog

import org.greenrobot.eventbus.EventBus
import analytics.EventHelper
import app.config.AppConfig3
import com.google.gson.Gson
import com.ht.calclock.App
import com.ht.calclock.R
import com.arialyy.aria.core.Aria
import com.arialyy.aria.core.download.DownloadEntity
import com.ht.calclock.base.m3u8download.download
import com.ht.calclock.data.AppConfig
import com.ht.calclock.data.WebsiteVideoInfo
import com.ht.calclock.dialog.PermissionCompensationDialog
import com.ht.calclock.importfile.ImportType
import com.ht.calclock.room.FileMaskInfo
import com.ht.calclock.room.appDb
import com.ht.calclock.service.DownloadService
import com.ht.calclock.ui.activity.browser.BrowserAc
import com.ht.calclock.ui.activity.browser.adapter.VideoListAdapter
import com.ht.calclock.util.AppHelp
import com.ht.calclock.util.AppLifecycleTracker
import com.ht.calclock.util.BrowserHelp
import com.ht.calclock.util.CoroutineUtils
import com.ht.calclock.util.FileUtil
import com.ht.calclock.util.InterstitialManager
import com.ht.calclock.util.LogHelper
import com.ht.calclock.util.NetworkStatus
import com.ht.calclock.util.ThirdHelp
import com.ht.calclock.util.TimeZoneHelper
import com.ht.calclock.util.ToastUtils
import com.ht.calclock.util.hasStorageAccess
import com.ht.calclock.util.setDrawableLeft
import com.ht.calclock.util.setSingleClickListener
import android.app.Activity
import android.app.Dialog
import android.media.MediaMetadataRetriever
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ht.calclock.util.LogUtils
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedHashSet
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import com.ht.calclock.events.FileMaskEvent
import com.ht.calclock.events.SniffEvent

class VideoDownDialog(private val activity: Activity) :
    Dialog(activity, R.style.BottomDialog) {
    val TAG = VideoDownDialog::class.java.simpleName
    /**
     * The queue consumer that is running now. The consumer clears it itself once it finds the
     * queue empty, and addVideosFromApp reads it under the pendingVideos lock to decide whether to
     * launch a new one.
     */
    private var consumeJob: CoroutineUtils<Unit>? = null
    /**
     * The chooser is built on first use. Its selection writes AppConfig.lastDownVideoFold, which
     * goDown later reads as the target subfolder.
     */
    private val folderPicker by lazy {
        ChoosePathDialog(activity, ImportType.VIDEO)
    }
    /**
     * One input dialog serves every row. The row's current name is passed as the flag, and
     * onConfirm uses that flag to find the row again.
     */
    private val renameDialog by lazy {
        InputDialog(activity)
    }
    /**
     * show() opens this dialog in place of the list while videoList is empty. restoreDialogs swaps
     * back to the list once videos arrive.
     */
    private val emptyDialog by lazy {
        NoVideoFoundDialog(activity)
    }

    /**
     * show() opens this instead of the list while the WebView is reported old and no JS sniff has
     * yet succeeded.
     */
    private val webKitTipsDialog by lazy {
        SniffTipDialog(activity, 1)
    }


    /**
     * The page that the current results belong to. addVideosFromApp and addVideosFromJs ignore any
     * batch whose url differs from it.
     */
    private var currentUrl = ""
    private var resolvedUrl = ""
    private var listener: StateListener? = null
    /**
     * loadPage sets this to STATE_DEFAULT and show() sets it to STATE_SHOWN.
     */
    var status = Status.STATE_DEFAULT

    /**
     * Accepted videos, and the only source refreshList copies into the adapter. The consumer
     * coroutine adds to it while the UI thread reads it.
     */
    private val videoList = CopyOnWriteArrayList<WebsiteVideoInfo>()
    /**
     * Videos whose probe was rejected. They are kept so that containsVideo turns them away when
     * they are offered again.
     */
    private val failedVideos = CopyOnWriteArrayList<WebsiteVideoInfo>()
    var allSelected = false
    private val videoAdapter = VideoListAdapter(activity)
    private val jobs = CopyOnWriteArrayList<CoroutineUtils<Unit>>()
    /**
     * App-detected videos waiting for the consumer. addVideosFromApp empties it once it holds 200
     * or more.
     */
    private val pendingVideos = ConcurrentLinkedQueue<WebsiteVideoInfo>()

    private val selectAllButton: TextView
    private val foldTipText: TextView
    private val closeButton: ImageView
    private val downloadButton: TextView
    private val foldNameText: TextView
    private val videoRecycler: RecyclerView
    private val foldLayout: RelativeLayout

    /**
     * Thumbnail of the first selected video in goDown. It is posted with SniffEvent after a
     * successful download and reset by loadPage.
     */
    var coverUrl=""
    init {
        this.setContentView(R.layout.dialog_video_down)
        selectAllButton = findViewById(R.id.selectAllBtn)
        foldTipText = findViewById(R.id.tvFoldTip)
        closeButton = findViewById(R.id.ivClose)
        downloadButton = findViewById(R.id.tvDown)
        foldNameText = findViewById(R.id.tvFoldName)
        videoRecycler = findViewById(R.id.rvImage)
        foldLayout = findViewById(R.id.rlFold)

        foldTipText.setText(context.getString(R.string.folder) + ":")
        // The toggle is applied to every row through the adapter. updateSelectionUi then
        // recomputes allSelected from the rows' real state. The analytics event fires only when
        // selection is turned on.
        selectAllButton.setSingleClickListener {
            allSelected = !allSelected
            videoAdapter.selectAll(allSelected)
            updateSelectionUi()
            if (allSelected) {
                EventHelper.trackEvent("browser_sniff_video_click", mapOf("type" to "check_all"))
            }
        }
        closeButton.setSingleClickListener {
            dismiss()
            EventHelper.trackEvent("browser_sniff_video_click", mapOf("type" to "close"))
        }
        foldLayout.setSingleClickListener {
            folderPicker.show()
            EventHelper.trackEvent("browser_sniff_video_click", mapOf("type" to "swich_folder"))
        }
        downloadButton.setSingleClickListener {
            EventHelper.trackEvent("browser_sniff_video_click", mapOf("type" to "download"))
            // Without storage access the download is blocked and an explanation dialog opens
            // instead. Its confirm sets the tracker's pending flag before requesting permission,
            // and does so only when the host is BrowserAc. Showing the dialog casts activity to
            // AppCompatActivity.
            if (!activity.hasStorageAccess()) {
                PermissionCompensationDialog("video_down_dialog", 0,
                    onConfirm = {
                        if (activity is BrowserAc) {
                            AppLifecycleTracker.getInstance()?.pending = true
                            activity.requestFilePermission()
                        }
                    }).show(
                    (activity as AppCompatActivity).supportFragmentManager, "PermissionCompensationDialog"
                )
                return@setSingleClickListener
            }
            // Only a true result from goDown resets the selection, closes the dialog, posts the
            // first cover and tries an interstitial. A false result leaves the dialog open with
            // the selection intact.
            CoroutineUtils.CoroutineLauncher.launch(
                onExecute = {
                    goDown()
                }).onSuccess { result ->
                if (result) {
                    allSelected = false
                    videoAdapter.selectAll(false)
                    updateSelectionUi()
                    dismiss()
                    EventBus.getDefault().post(SniffEvent(0, coverUrl))
                    InterstitialManager.getInstance().tryShow(activity, "ad_insert_show_sniff")
                    AppConfig.operateDatabaseDB = true
                }
            }
        }
        // 设置 RecyclerView
        videoRecycler.layoutManager = LinearLayoutManager(context)
        videoRecycler.adapter = videoAdapter
        // Checking a row only refreshes the counter. Editing a name opens the shared rename dialog
        // with the current name as both the default text and the flag.
        videoAdapter.setCallbacks(object : VideoListAdapter.ItemActionListener{
            override fun onItemChecked(position: Int, data: WebsiteVideoInfo) {
                updateSelectionUi()
            }

            override fun onNameEdit(position: Int, data: WebsiteVideoInfo) {
                renameDialog.showInput(
                    data.name, data.name,
                    title = context.getString(R.string.rename_task),
                    info = context.getString(R.string.please_input_video_name),
                )
            }

        },activity)

        renameDialog.setListener(object : InputDialog.InputConfirmListener {
            // Renames the first adapter row whose name equals the flag and redraws only that row,
            // without animation. Rows that share a name after it are left unchanged. It returns
            // true whether or not a row matched.
            override fun onConfirm(str: String, flag: String): Boolean {
                videoAdapter.mDataList.forEachIndexed { index, image ->
                    if (image.name == flag) {
                        image.name = str
                        videoAdapter.changeOneData(index, animatorDuration = 0L)
                        return true
                    }
                }
                return true
            }
        })
        folderPicker.setOnFileSelectedListener(object :
            ChoosePathDialog.OnFileSelectedListener {
            // Only the folder's name is stored, not its full path. goDown joins that name under
            // AppConfig3.videoDownloadPath.
            override fun onFileSelected(file: File) {
                AppConfig.lastDownVideoFold=file.name
                foldNameText.setText(file.name)
            }
        })

        // Shows the last chosen folder name when the dialog opens.
        foldNameText.setText(AppConfig.lastDownVideoFold)
        webKitTipsDialog.setListener(object :SniffTipDialog.Listener{
            override fun onConfirm() {
                // Opens the store page of the Android WebView package.
                ThirdHelp.openMarket(activity,"com.google.android.webview")
                EventHelper.trackEvent("browser_sniff_tips_webkit_click", mapOf("type" to "repair"))
            }

            override fun onCancel() {
                EventHelper.trackEvent("browser_sniff_tips_webkit_click", mapOf("type" to "cancel"))
            }
        })
        BrowserHelp.getInstance().loadFileMasks()
        // 设置窗口属性
        window?.let { window ->
            // 设置宽高
            val params = window.attributes
            // Full width plus bottom gravity make the dialog sit as a bottom sheet.
            params.width = ViewGroup.LayoutParams.MATCH_PARENT // 全屏宽度

            window.attributes = params

            // 设置对话框在底部显示
            window.setGravity(Gravity.BOTTOM)

        }
        coverUrl=""
    }


    /**
     * 将视频时长毫秒数格式化为"分:秒"形式
     *
     * @param msVideoTime 视频的毫秒时长
     * @return 格式化后的字符串
     */
    private fun formatDuration(msVideoTime: Long): String {
        // Integer division drops any remaining fraction, and minutes are never wrapped into hours.
        // For example, 125999 ms gives 125 s and "02:05", while 3725000 ms gives "62:05".
        val totalSeconds = msVideoTime / 1000
        val minutes = totalSeconds / 60
        val seconds = totalSeconds % 60
        return "%02d:%02d".format(minutes, seconds)
    }

    /**
     * Fills only blank values. A missing video name becomes "v_" plus the current millis and a
     * random string. Each URL entry without box_file_name gets one built from its direct URL when
     * the video's box_type is 0, or from its m3u8 URL otherwise. The URL's extension is appended
     * in both cases. All entries of one video share the same prefix.
     */
    private fun prepareFileNames(info: WebsiteVideoInfo) {

        val rootTmpDir = AppConfig3.bitmapVideoCoverPath
        FileUtil.makeDirectories(rootTmpDir)


        if (info.name.isEmpty()) {
            info.name =
                "v_" + System.currentTimeMillis() + "_" + TimeZoneHelper.randomString()
        }

        info.video_url_list?.forEach { u ->
            if (u.box_file_name.isEmpty()) {
                if (info.box_type == 0) {
                    u.box_file_name =
                        "video_url_" + TimeZoneHelper.randomString(8) + AppHelp.getFileExtension(u.video_url)
                }else{
                    u.box_file_name =
                        "m3u8_" + TimeZoneHelper.randomString(8) + AppHelp.getFileExtension(u.m3u8_url)

                }

            }
        }
    }

    /**
     * Only the first URL entry is probed, so a non-null video_url_list is expected to hold at
     * least one entry. When a thumbnail is already set, the method returns true without probing.
     */
    private suspend fun ensureVideoCover(video: WebsiteVideoInfo): Boolean {
        // The double negation means the probe runs only when thumbnail_url is empty.
        if (video.thumbnail_url.isNotEmpty().not()) {
            val url = video.video_url_list?.get(0)?.video_url ?: ""
            return getVideoCover(url, video)
        } else {
            return true
        }
    }

    /**
     * Tiers are checked from largest to smallest, and both dimensions must reach a tier. For
     * example, 1920x800 fails 1080p but passes 720p. A portrait 1080x1920 fails 1080p and 720p on
     * width and lands at "480p". Anything below 256x144 gives an empty label.
     */
    private fun resolveQualityLabel(w: Int, h: Int): String = when {
        w >= 7680 && h >= 4320 -> "8K"
        w >= 3840 && h >= 2160 -> "4K"
        w >= 1920 && h >= 1080 -> "1080p"
        w >= 1280 && h >= 720 -> "720p"
        w >= 854 && h >= 480 -> "480p"
        w >= 640 && h >= 360 -> "360p"
        w >= 426 && h >= 240 -> "240p"
        w >= 256 && h >= 144 -> "144p"
        else -> "" // 未知或低于 144p
    }


    /**
     * Runs in two phases. A HEAD request gives the size and content type, and a response of 100
     * KiB or less returns false at once. If the request throws, size and type stay empty and
     * probing goes on. MediaMetadataRetriever then reads duration, dimensions and a frame, and
     * writes them into vi before the accept check, so a rejected video still carries them. Any
     * exception in that phase yields false.
     */
    private suspend fun getVideoCover(videoUrl: String, vi: WebsiteVideoInfo): Boolean = coroutineScope {
        var fileSize = ""
        var mType = ""

        try {
            // 获取文件大小
            val connection = URL(videoUrl).openConnection() as HttpURLConnection
            connection.requestMethod = "HEAD"
            connection.connect()
            // 100 * 1024 is 102400 bytes, so a 50000 byte file is rejected. contentLength is -1
            // when the length is unknown or above Int.MAX_VALUE, and that case is rejected as
            // well.
            if (connection.contentLength > 100 * 1024) {
                fileSize = TimeZoneHelper.formatFileSize(connection.contentLength.toLong())
                mType = connection.contentType
            } else {
                LogHelper.debugWithTag(TAG, "获取文件大小过小:${
                    TimeZoneHelper.formatFileSize(connection.contentLength.toLong())
                }")
                return@coroutineScope false
            }
        } catch (e: Exception) {
            LogHelper.debugWithTag(TAG, "获取文件大小失败:${e.message}")
        }

        var duration = 0L
        var videoWidth = 0
        var videoHeight = 0
        var hasBitmap = false
        var path = ""
        var qualityMag = ""
        val retriever = MediaMetadataRetriever()
        try {
            // 同时使用文件路径和头部信息兼容不同设备
            retriever.setDataSource(videoUrl, HashMap())

            // 获取视频时长（毫秒）
            duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                ?.takeIf { it.isNotEmpty() }?.toInt()?.takeIf { it > 0 }?.let {
                it.toLong() / 1000
            } ?: 0L


            videoWidth =
                retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)?.takeIf { it.isNotEmpty() }
                    ?.toInt() ?: 0

            videoHeight =
                retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)?.takeIf { it.isNotEmpty() }
                    ?.toInt() ?: 0

            qualityMag = resolveQualityLabel(videoWidth, videoHeight)


            // A representative frame, or null. The path is taken from the first element of the
            // pair that saveBitmapToFile returns, whether or not a frame was found.
            val bitmap = retriever.frameAtTime
            LogHelper.debugWithTag(
                TAG,
                "根据视频文件获取视频信息 fileSize:$fileSize duration:$duration hasBitmap:${bitmap != null}"
            )
            val fileNames = BrowserHelp.getInstance().saveBitmapToFile(
                videoUrl,
                bitmap,
                AppConfig3.bitmapVideoCoverPath
            )
            hasBitmap = bitmap != null
            path = fileNames.first

            vi.apply {
                height = videoHeight
                width = videoWidth
                video_duration_l = duration
                thumbnail_url = path
            }
            // Size and quality are written to the first URL entry only.
            vi.video_url_list?.get(0).let {
                it?.size = fileSize
                it?.quality = qualityMag
            }

            LogUtils.logTagged("getVideoCover: ","mType=$mType")
            // A video is accepted when at least one of size, frame or quality label was obtained,
            // unless its content type mentions audio. An unknown type is treated as video.
            if (mType.isEmpty()) {
                if (fileSize.isNotEmpty() || hasBitmap || qualityMag.isNotEmpty())
                    return@coroutineScope true
            } else {
                if (mType.contains("audio").not()) {
                    if (fileSize.isNotEmpty() || hasBitmap || qualityMag.isNotEmpty())
                        return@coroutineScope true
                }

            }

        } catch (e: Exception) {
            LogHelper.debugWithTag(TAG, "视频信息获取失败:${e.message}")
        } finally {
            retriever.release()
        }
        // Reached for audio types, for probes that gathered nothing, and after an exception in the
        // metadata phase.
        false
    }

    /**
     * The listener is told about the reset before anything else. Jobs are cancelled before the
     * lists are cleared, and refreshList on the now empty list also dismisses the dialog.
     */
    fun loadPage(url: String) {
        coverUrl=""
        status = Status.STATE_DEFAULT
        listener?.onStateChanged(true)
        cancelJobs()
        pendingVideos.clear()
        currentUrl = url
        emptyDialog.setUrl(currentUrl)
        videoList.clear()
        failedVideos.clear()
        refreshList()
        resolvedUrl = BrowserHelp.getInstance().getRegistrableHost(url)
    }

    fun onInjectTimeout() {
        LogHelper.debugWithTag(TAG, "自动注入总时长结束")
    }

    private suspend fun resolveRedirects(originalUrl: String): String = coroutineScope {
        if (originalUrl.contains("upskirt.tv")) {
            val url = URL(originalUrl)
            val connection = (url.openConnection() as HttpURLConnection).apply {
                setRequestProperty("Range", "bytes=0-") // Range 请求属性
                instanceFollowRedirects = false         // 关闭自动重定向
                connect()                               // 发起连接
            }

            val responseCode = connection.responseCode
            LogHelper.debugWithTag(TAG, "重定向responseCode:" + responseCode)
            when (responseCode) {
                HttpURLConnection.HTTP_MOVED_PERM,
                HttpURLConnection.HTTP_MOVED_TEMP,
                HttpURLConnection.HTTP_SEE_OTHER -> {
                    // 获取并解析重定向地址
                    val redirectLink = connection.getHeaderField("Location")
                    LogHelper.debugWithTag(TAG, "重定向地址:" + redirectLink + " 原地址:" + originalUrl)
                    // 递归处理可能的嵌套重定向
                    if (redirectLink.startsWith("//")) "https:$redirectLink" else
                        resolveRedirects(redirectLink) // 确保重定向链处理
                }

                else -> {
                    LogHelper.debugWithTag(TAG, "非重定向,返回原地址")
                    originalUrl  // 直接返回原始URL
                }
            }
        } else {
            originalUrl
        }
    }


    /**
     * Returns false when the app video directory is unavailable or no record could be built.
     * Otherwise it returns true once the service is started, whatever the network state.
     */
    private suspend fun goDown(): Boolean {
        val appDownloadPath = AppHelp.getVideoDir(App.getContext())
        if (appDownloadPath.isEmpty()) {
            LogHelper.debugWithTag(TAG, "外部私有下载目录获取失败")
            EventHelper.trackEvent("browser_sniff_video_creat", mapOf("result" to "fail", "except" to "AppDownloadVideoPath isEmpty"))

            return false
        }
        FileUtil.makeDirectories(appDownloadPath)
        val videoFolder = AppConfig.lastDownVideoFold


        val ntList: ArrayList<FileMaskInfo> = ArrayList()
        val audioList: ArrayList<String> = ArrayList()

        val linkList: LinkedHashSet<String> = LinkedHashSet()



        // The selection is read from the adapter rows, not from videoList.
        val sList = videoAdapter.mDataList.filter { it.select }
        LogHelper.debug("video,,sList,${sList.size} ,,")

        val fList = pickUniqueVideos(sList)
        LogHelper.debug("video,,fList,${fList.size} ,,")

        // Each video yields at most one task, built from its first selected URL entry.
        // return@forEach only ends that video's lambda. A video with no selected entry is marked
        // unselected instead.
        fList.forEach { vui ->
                if (vui.select) {
                    if (coverUrl.isEmpty()){
                        coverUrl=vui.thumbnail_url
                    }
                    vui.apply {
                        val u = video_url_list?.firstOrNull {
                            it.select
                        }
                        u?.let { ve ->
                            val fold =
                                File(AppConfig3.videoDownloadPath + File.separator + videoFolder + File.separator)
                            // The target is videoDownloadPath/<folder>/. File.path drops the
                            // trailing separator, so for a folder "Movies" fullPath ends in
                            // "/Movies".
                            FileUtil.makeDirectories(AppConfig3.videoDownloadPath + File.separator + videoFolder + File.separator)
                            val fullPath = fold.path
                            val downName = if (ve.quality.isEmpty())
                                name else name + ve.quality
                            // The direct URL is preferred here, with m3u8 as the fallback.
                            // pickUniqueVideos keys on the opposite order.
                            val videoUrl = ve.video_url.ifEmpty { ve.m3u8_url }
                            linkList.add(videoUrl)


                            LogHelper.debugWithTag("goDown","$vui")
                            val fm = FileMaskInfo()


                            if (!audio_url_list.isNullOrEmpty()) {
                                // The audio track is the entry whose group_id equals the video
                                // entry's audio_id. Its URL is stored in cacheUrl and collected
                                // for cleanup.
                                fm.cacheUrl = audio_url_list?.firstOrNull { aI -> aI.group_id == ve.audio_id }?.url ?: ""
                                if (fm.cacheUrl.isNotEmpty()) audioList.add(fm.cacheUrl)
                            }
                            fm.source = 2
                            fm.height = vui.height
                            fm.width = vui.width
                            fm.cover = vui.thumbnail_url
                            fm.duration = vui.video_duration_l
                            fm.downloadLink = videoUrl
                            fm.websiteLinks = web_url
                            fm.createTimestamp = System.currentTimeMillis()
                            fm.suffix = AppHelp.getFileExtension(videoUrl)
                            fm.downloadStatus = 3
                            fm.currentParentDir = fullPath
                            // box_file_name is appended to appDownloadPath with no separator
                            // added.
                            fm.originalPath = appDownloadPath + ve.box_file_name
                            fm.originalDir = appDownloadPath
                            // The trimmed user name is used, and box_file_name when the name is
                            // empty.
                            fm.fileName =  if (vui.name.isNotEmpty()) vui.name.trim() else ve.box_file_name

                            // Millis plus 12 random characters give each task in the batch its own
                            // id.
                            fm.linkageTaskId =
                                "${System.currentTimeMillis()}_${TimeZoneHelper.randomString(12)}"
                            fm.isSelected = false

                            fm.definition = ve.quality
                            // The page's request headers are saved as JSON so that the download
                            // can replay them.
                            fm.reqHeaders = Gson().toJson(vui.headers_2)
                            fm.fileType = ImportType.VIDEO
                            fm.copy = false

                            ntList.add(fm)

                            return@forEach
                        }
                        select = false
                    }
                }
            }
        // With nothing to download, a toast asks for a selection and the dialog stays open.
        if (ntList.isEmpty()) {
            LogHelper.debugWithTag(TAG, "没有选中的视频")
            ToastUtils.showLongTextToastOnApp(context.getString(R.string.pls_choose_down_video))
            return false
        }

        // This cleanup runs on the IO dispatcher and finishes before startDownload below.
        // For each link, any unfinished task with the same url or realUrl is stopped, its record
        // removed and the task cancelled. The earlier file and database row are also deleted.
        withContext(Dispatchers.IO) {
                //重复下载音频
                audioList.forEach {
                    // Each collected audio URL is opened as a download in appDownloadPath under a
                    // fixed name, and remove(true) is called on it.
                    GlobalScope.download(it, "_haudiot_.m3u8", appDownloadPath).remove(true)

                }

                // The list of unfinished tasks is read once before the loop. When Aria returns no
                // receiver, an empty list is used.
                val allNotCompleteTask: List<DownloadEntity> =
                    Aria.download(this@VideoDownDialog)?.allNotCompleteTask ?: ArrayList()
                linkList.forEach { link ->
                    try {
                        allNotCompleteTask.forEach { d ->
                            LogHelper.debugWithTag("addDownload","${d.url} ${d.id} d.realUrl ${d.realUrl} linkageTaskId:${link}")
                            if (d.url == link || d.realUrl == link) {
                                Aria.download(this@VideoDownDialog).load(d.id).ignoreCheckPermissions().stop()
                                Aria.download(this@VideoDownDialog).load(d.id).ignoreCheckPermissions().removeRecord()
                                Aria.download(this@VideoDownDialog).load(d.id).ignoreCheckPermissions().cancel()
                                val filMaskExist = appDb.fileDao.queryDownloadLink(link)
                                filMaskExist?.let {
                                    FileUtil.deleteFileAt(it.currentPath)
                                    appDb.fileDao.deleteByDownloadLink(link)
                                    // EventBus subscribers receive the removed record on the main
                                    // thread.
                                    withContext(Dispatchers.Main) {
                                        EventBus.getDefault().post(FileMaskEvent(it))
                                    }
                                }
                            }
                        }
                    } catch (e: Exception) {
                        LogHelper.debugWithTag("addDownload Exception","e.message"+e.message)
                    }
                }
        }
        LogHelper.debug("点击下载，内容:${Gson().toJson(ntList)}")
        // The network check comes after the service start and only chooses the analytics event.
        // With Wi-Fi-only on and no Wi-Fi, the event is still a success tagged only_wifi. With no
        // network at all it is a failure, yet the method still returns true.
        DownloadService.startDownload(activity, ntList)
        if (AppConfig.isDownloadOnlyThroughWiFi && !NetworkStatus.isWifiOrEthernetConnected(activity)) {
            EventHelper.trackEvent("browser_sniff_video_creat", mapOf("result" to "suc","task_num" to ntList.size,"except" to "only_wifi","folder" to videoFolder))
        } else if (!NetworkStatus.isAnyNetworkConnected(activity)) {
            EventHelper.trackEvent("browser_sniff_video_creat", mapOf("result" to "fail","except" to "NoNetwork"))
        } else {
            EventHelper.trackEvent("browser_sniff_video_creat", mapOf("result" to "suc","task_num" to ntList.size,"folder" to videoFolder))
        }
        return true
    }

    /**
     * Rebuilds the adapter from videoList on every call. On TikTok URLs each URL entry's selection
     * is reset to its no_watermark flag, which overrides the first-entry choice made by
     * selectVideo. An empty list dismisses the dialog.
     */
    private fun refreshList() {
        videoAdapter.clearAll()
        if (currentUrl.contains(".tiktok.com")) {
            videoList.forEach { le ->
                le.video_url_list?.forEach { lc ->
                    if (lc.no_watermark) {
                        lc.select = true
                    } else {
                        lc.select = false
                    }
                }
            }
        }
        videoAdapter.addData(videoList)

        updateSelectionUi()

        if (videoList.isEmpty()) {
            dismiss()
        }
    }

    fun setListener(l: StateListener) {
        listener = l
    }

    /**
     * Every item is marked as not from JS before the page check. Items already in videoList or
     * failedVideos are dropped, and the rest are queued for probing. When the queue already holds
     * 200 or more, it is emptied before the new batch goes in. For example, with 200 pending the
     * old items are discarded and only this batch remains.
     */
    fun addVideosFromApp(url: String, list :List<WebsiteVideoInfo>){
        LogHelper.debugWithTag(TAG, "addVideoByApp list:" + Gson().toJson(list))

        list.forEach {
            it.isJs=false
        }
        // Results for a page other than the current one are ignored instead of being added.
        if (currentUrl != url) {
            LogHelper.debugWithTag(TAG, "ignored result for another page: $url")
        } else {
            val selected = ArrayList<WebsiteVideoInfo>()
            list.forEach {
                if (!containsVideo(it)) {
                    LogHelper.debugWithTag(TAG, "添加mp4视频,存在相同视频")
                    selected.add(it)
                }
            }
            if (pendingVideos.size >= 200) {
                pendingVideos.clear()
            }
            if (selected.isNotEmpty()) {
                selected.forEach {
                    pendingVideos.offer(it)
                }

            }
            // The check runs under the same lock the consumer takes when it clears consumeJob on
            // an empty poll. Either the running consumer will poll the new items, or a new
            // consumer is launched. A consumer cancelled by cancelJobs reads as inactive, so it is
            // replaced.
            synchronized(pendingVideos) {
                if (consumeJob?.job?.isActive != true) {
                    consumptionQueueMp4()
                }
            }
        }

    }

    /**
     * JS results skip probing. They are checked against videoList only, so a video that failed the
     * app probe can still be added here. Success sets sniffIsSucByJs, which also lifts the
     * WebView-age gate in show().
     */
    fun addVideosFromJs(url: String, list :List<WebsiteVideoInfo>) {
        list.forEach {
            it.isJs=true
        }

        if (currentUrl != url) {
            LogHelper.debugWithTag(TAG, "ignored result for another page: $url")
        } else {
            val newList = ArrayList<WebsiteVideoInfo>()
            list.forEach {
                if (!videoList.any{a->a.videoSame(it)}) {
                    selectVideo(it)
                    newList.add(it)
                }
            }
            if (newList.isNotEmpty()){
                AppConfig.sniffIsSucByJs=true
                videoList.addAll(newList)
                refreshList()
                if (videoList.size > 0) {
                    listener?.onStateChanged(false)
                    restoreDialogs()
                }
            }
        }

    }

    /**
     * Does nothing while the list dialog is open. Otherwise it closes an open empty-result or
     * WebView tip dialog and calls show() again once videos exist, and show() repeats its gates.
     */
    private fun restoreDialogs() {
        if (isShowing) return
        if (emptyDialog.isShowing) {
            emptyDialog.dismiss()
            if (videoList.isNotEmpty()) show()
        }

        if (webKitTipsDialog.isShowing) {
            webKitTipsDialog.dismiss()
            if (videoList.isNotEmpty()) show()
        }
    }

    /**
     * Uses videoSame to match against accepted videos first and rejected ones second.
     */
    private fun containsVideo(info: WebsiteVideoInfo): Boolean {
        var has = videoList.any{a->a.videoSame(info)}
        if (has.not())
            has = failedVideos.any{a->a.videoSame(info)}
        return has
    }
    /**
     * Cancels any running coroutines that handle video extraction and queue consumption
     * to avoid conflicts and free up resources.
     */
    fun cancelJobs() {
        // consumeJob is cancelled but not set to null. addVideosFromApp relies on the job's
        // isActive flag to see it as gone.
        consumeJob?.let { it.cancel() }
        jobs.forEach { job ->
            if (job?.job?.isActive == true) job.cancel()
        }
    }

    /**
     * Starts a continuous background coroutine that processes the video queue.
     * It dequeues and processes each video asynchronously until the queue is empty.
     */
    private fun consumptionQueueMp4() {
        // self is captured so that the consumer clears consumeJob only while it still refers to
        // this consumer, not to a newer one.
        var self: CoroutineUtils<Unit>? = null
        self = CoroutineUtils.CoroutineLauncher.launch(
            onExecute = {
                // Continuously poll and process videos from the queue
                while (true) {
                    LogHelper.debugWithTag(TAG, "队列while循环中:${pendingVideos.size}")
                    // An empty poll clears consumeJob under the same lock the producer holds, so a
                    // batch queued afterwards always starts a new consumer.
                    val video = synchronized(pendingVideos) {
                        pendingVideos.poll() ?: run {
                            if (consumeJob === self) consumeJob = null
                            null
                        }
                    } ?: break // Retrieve next video

                    // Checked again because an equal video may have been accepted after this one
                    // was queued.
                    if (containsVideo(video)) {
                        LogHelper.debugWithTag(TAG, "队列while循环中 存在相同视频")
                        continue
                    } // Skip duplicates

                    // Selection and file names are set before probing, so rejected videos get them
                    // too.
                    selectVideo(video)

                    // Try to extract and cache video cover info
                    val coverCheck = ensureVideoCover(video)
                    if (!coverCheck) {
                        LogHelper.debugWithTag(TAG, "视频地址获取的信息不符合标准")
                        failedVideos.add(video) // Keep failed ones separately
                    } else {
                        videoList.add(video)
                    }
                    // Update UI with the new video list
                    activity.runOnUiThread {
                        refreshList()
                        if (videoList.size > 0) {
                            listener?.onStateChanged(false)
                            restoreDialogs()
                        }
                    }
                }
            }
        )
        consumeJob = self
    }

    /**
     * Filters and deduplicates video info based on resolved video URLs.
     * When several videos share one URL, the one detected via JS is preferred.
     *
     * @param list List of `WebsiteVideoInfo` objects to be filtered.
     * @return A deduplicated list of videos, ensuring each video is unique by URL.
     */
    fun pickUniqueVideos(list: List<WebsiteVideoInfo>): List<WebsiteVideoInfo> {
        // A video with several selected entries can land in several groups and so appear more than
        // once in the result. Groups keep insertion order. For example, if A (app) and B (JS)
        // share m3u8 X, only B is kept, and if neither came from JS the earlier one wins.
        val videoUrlMap = mutableMapOf<String, MutableList<WebsiteVideoInfo>>()

        // Step 1: Group videos by their actual playback URLs (m3u8 preferred, fallback to video_url)
        for (video in list) {
            video.video_url_list?.forEach { ver ->
                if (ver.select) {
                    val key = if (ver.m3u8_url.isNotEmpty()) ver.m3u8_url else ver.video_url
                    LogHelper.debug("video,,key,$key ,,")
                    if (videoUrlMap.containsKey(key)) {
                        LogHelper.debug("video,,存在key 往key中添加数据 ,,")
                        videoUrlMap[key]?.add(video)
                    } else {
                        LogHelper.debug("video,,不存在key 直接添加到list ,,")
                        videoUrlMap[key] = mutableListOf(video)
                    }
                }
            }
        }

        LogHelper.debug("video,,videoUrlMap,${videoUrlMap.size} ,, $videoUrlMap ,,")

        val filteredList = mutableListOf<WebsiteVideoInfo>()

        // Step 2: Selects the appropriate video for each unique playback URL
        for ((_, group) in videoUrlMap) {
            when {
                group.size == 1 -> {
                    filteredList.add(group.first())
                }

                else -> {
                    val jsVideo = group.firstOrNull { it.isJs }
                    filteredList.add(jsVideo ?: group.first())
                }
            }
        }

        LogHelper.debug("video,,filteredList,$filteredList ,,")

        return filteredList
    }

    /**
     * allSelected is true when every row is selected, and also when there are no rows, since 0
     * equals 0. The counter shows the selected row count over videoList.size.
     */
    private fun updateSelectionUi() {
        val selectedCount = videoAdapter.mDataList.count { it.select }
        allSelected = selectedCount == videoAdapter.mDataList.size

        val selectAllIcon = if (allSelected) R.drawable.ic_media_selected else R.drawable.ic_media_unselect_1
        selectAllButton.setDrawableLeft(selectAllIcon)
        selectAllButton.text = activity.getString(R.string.download_dialog_selected_quantity) + " ${videoAdapter.mDataList.count { it.select }}/${videoList.size}"
    }
    /**
     * Marks only the first URL entry as selected. A null list is skipped, but a list that is
     * present must be non-empty for get(0).
     */
    private fun selectVideo(video: WebsiteVideoInfo) {
        video.video_url_list?.get(0).apply {
            this?.select = true
        }
        prepareFileNames(video)
    }

    /**
     * The gates are checked in order: an old WebView without a JS success opens the tip dialog, a
     * whitelisted domain opens a forbidden error, and an empty list opens emptyDialog. Only when
     * none of these apply is the list shown and status set to STATE_SHOWN.
     */
    override fun show() {
        if (BrowserHelp.getInstance().isOldWebView(activity) && !AppConfig.sniffIsSucByJs) {
            LogHelper.debugWithTag(TAG, "需要升级webView版本")
            webKitTipsDialog.show()
            EventHelper.trackEvent("browser_sniff_tips_webkit_show")
            return
        }
        val domain = BrowserHelp.getInstance().getRegistrableHost(currentUrl)
        if (BrowserHelp.getInstance().isSniffWhitelisted(domain)){
            ErrorTipDialog(activity, ErrorTipDialog.TYPE_FORBIDDEN, domain).show()
            return
        }
        if (videoList.isEmpty()) {
            emptyDialog.show()
            return
        }
        super.show()
        status = Status.STATE_SHOWN
        EventHelper.trackEvent("browser_sniff_video_show", mapOf("status" to "suc","video_num" to videoList.size))
    }


    /**
     * Listener interface for dialog state transitions.
     */
    interface StateListener {
        /**
         * Called with true by loadPage's reset and with false whenever videos are added while the
         * list is non-empty.
         */
        fun onStateChanged(isDefaultState: Boolean)
    }

    /**
     * The companion is named Status, so the constants are read as Status.STATE_DEFAULT and so on.
     */
    companion object Status {
        /** Default/idle state */
        const val STATE_DEFAULT = 100
        /** Dialog is currently shown */
        const val STATE_SHOWN = 101

        const val STATE_EXTRA = 102

        /** No video state */
        const val STATE_NONE = 0
    }
}
