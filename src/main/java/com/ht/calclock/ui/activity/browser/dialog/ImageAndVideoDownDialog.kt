/*
 * Shows a bottom-sheet grid of images and videos collected from a web page, lets the user pick
 * items and a folder, and hands the picks to DownloadService. Results reach imageList by three
 * routes: addImagesFromApp queues them for one consumer coroutine; addImagesFromJs and
 * addCacheList stage them in cacheList for startCaching; loadVideosFromJs adds them directly. The
 * first two routes cache each image through ImageCacheManager and keep it only if both sides
 * exceed 100 px. refreshList then pushes imageList to the adapter. switchPage clears all of this
 * shared state for a new pageUrl, and results tagged with any other URL are dropped. goDown builds
 * FileMaskInfo records on the IO dispatcher for the selected items.
 */
package com.ht.calclock.ui.activity.browser.dialog

import analytics.EventHelper
import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.airbnb.lottie.LottieAnimationView
import com.google.gson.Gson
import com.ht.calclock.Analytics
import com.ht.calclock.R
import com.ht.calclock.data.AppConfig
import com.ht.calclock.data.BigBinderFile
import com.ht.calclock.data.WebsiteImageInfo
import com.ht.calclock.dialog.PermissionCompensationDialog
import com.ht.calclock.importfile.ImportType
import com.ht.calclock.room.FileMaskInfo
import com.ht.calclock.room.appDb
import com.ht.calclock.service.DownloadService
import com.ht.calclock.ui.activity.browser.adapter.ImageAndVideoListAdapter
import com.ht.calclock.ui.activity.browser.adapter.MyGridItemDecoration
import com.ht.calclock.util.AppHelp
import com.ht.calclock.util.BrowserHelp
import com.ht.calclock.util.CoroutineUtils
import com.ht.calclock.util.DimensionUtils
import com.ht.calclock.util.FileUtil
import com.ht.calclock.util.LogHelper
import com.ht.calclock.util.NetworkStatus
import com.ht.calclock.util.ThirdHelp
import com.ht.calclock.util.TimeZoneHelper
import com.ht.calclock.util.ToastUtils
import com.ht.calclock.util.cache.ImageCacheManager
import com.ht.calclock.util.hasStorageAccess
import com.ht.calclock.util.setDrawableLeft
import com.ht.calclock.util.setSingleClickListener
import com.ht.calclock.util.setViewGone
import com.ht.calclock.util.setViewVisible
import app.config.AppConfig3
import java.io.File
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withContext

/**
 * The permission branches cast this activity to AppCompatActivity, so passing any other Activity
 * throws a ClassCastException once storage access is missing and a button is tapped.
 */
class ImageAndVideoDownDialog(val activity: Activity) :
    Dialog(activity, R.style.BottomDialog) {

    val TAG = ImageAndVideoDownDialog::class.java.simpleName
    /**
     * Its file-selected listener is set in init to store the folder name. The folder row builds a
     * new ChoosePathDialog on each click instead of showing this instance.
     */
    val downloadDialog by lazy {
        ChoosePathDialog(activity, ImportType.IMAGE)
    }
    /**
     * Used as the rename prompt: its confirm callback, set in init, renames the adapter item whose
     * current name equals the flag it passes back.
     */
    private val sniffHelper by lazy {
        InputDialog(activity)
    }
    /**
     * show() displays this instead of the list when the WebView is old and JS sniffing has never
     * succeeded. closeWebkitTip dismisses it again.
     */
    private val webkitTipDialog by lazy {
        SniffTipDialog(activity, 1)
    }
    /**
     * Results are accepted only when the URL passed to addImagesFromApp or addImagesFromJs equals
     * this value exactly. switchPage replaces it.
     */
    private var pageUrl = ""
    private var resolvedUrl = ""
    /**
     * Lifecycle marker: switchPage sets STATE_IDLE, show() and loadVideosFromJs set STATE_SHOWN,
     * and a successful download submit sets STATE_DONE.
     */
    var sortMode = STATE_IDLE

    /**
     * These are the accepted items, and refreshList hands this same list object to the adapter. It
     * is copy-on-write because background coroutines append to it while the main thread iterates
     * it.
     */
    private val imageList = CopyOnWriteArrayList<WebsiteImageInfo>()
    /**
     * Only containsImage reads it, as a second list to check for duplicates. switchPage clears it.
     */
    private val tempList = CopyOnWriteArrayList<WebsiteImageInfo>()

    /**
     * cancelCacheJobs cancels any entry whose job is still active.
     */
    private val cachingCoroutines = CopyOnWriteArrayList<CoroutineUtils<Unit>>()
    /**
     * FIFO buffer filled by addImagesFromApp and drained by the coroutine started in
     * startConsumingQueue.
     */
    private val pendingImages = ConcurrentLinkedQueue<WebsiteImageInfo>() // 静态缓冲队列
    /**
     * Whether this job is active decides if addImagesFromApp launches a new consumer. show() also
     * uses it to refuse opening with an empty list.
     */
    private var consumerCoroutine: CoroutineUtils<Unit>? = null // 队列消费协程
    /**
     * The property setter is renamed on the JVM because its default name and signature would clash
     * with the explicit setListener(ListChangeListener) method below.
     */
    @set:JvmName("assignListener")
    var listener: ListChangeListener? = null

    private val imageRecycler: RecyclerView
    val downButton: TextView
    val foldNameView: TextView
    private val selectAllButton: TextView
    private val sortButton: TextView
    private val sizeButton: TextView
    private val closeIcon: ImageView
    private val downIcon: ImageView
    private val foldTipView: TextView
    private val foldLayout: RelativeLayout
    private val lottieAnimation: LottieAnimationView
    /**
     * Assigned in init before any click handler can run, so the handlers can use it without a
     * check.
     */
    lateinit var imageListAdapter: ImageAndVideoListAdapter

    /**
     * Recomputed from the items in updateSelectAllState. Toggling therefore starts from the real
     * selection, even after the user picks items one by one.
     */
    private var isSelectAll = false

    interface ListChangeListener {
        /**
         * needClear is true only from switchPage, when the page's results are being reset. Every
         * other call passes false, once the list has items.
         */
        fun onCacheChanged(needClear: Boolean)
    }

    companion object {
        // 状态常量
        const val STATE_IDLE = 100
        const val STATE_SHOWN = 101
        const val STATE_DONE = 102
        const val STATE_NONE = 0
    }

    init {
        // The content view must be set before the findViewById calls below, or they find nothing.
        setContentView(R.layout.dialog_image_down)
        selectAllButton = findViewById(R.id.selectAllBtn)
        foldTipView = findViewById(R.id.tvFoldTip)
        closeIcon = findViewById(R.id.ivClose)
        downButton = findViewById(R.id.tvDown)
        foldNameView = findViewById(R.id.tvFoldName)
        imageRecycler = findViewById(R.id.rvImage)
        foldLayout = findViewById(R.id.rlFold)
        sortButton = findViewById(R.id.sortByBtn)
        sizeButton = findViewById(R.id.allSizeBtn)
        lottieAnimation = findViewById(R.id.lottieAnimation)
        downIcon = findViewById(R.id.iv_down)
        foldTipView.text = "${context.getString(R.string.folder)}:"
        downButton.text = activity.getString(R.string.download)
        downButton.isEnabled = true
        sortButton.setViewGone()
        sizeButton.setViewGone()
        downIcon.setViewGone()
        imageRecycler.setPadding(
            0,
            DimensionUtils.dpToPixels(45).toInt(),
            0,
            DimensionUtils.dpToPixels(135).toInt()
        )
        // 全选
        selectAllButton.setSingleClickListener {
            // The flag is flipped and applied to every item. updateSelectAllState then derives the
            // flag again from the items, so the two cannot drift apart.
            isSelectAll = !isSelectAll
            imageListAdapter.selectAll(isSelectAll)
            updateSelectAllState()
        }

        closeIcon.setSingleClickListener {
            dismiss()

            // The map keys and values are sent to analytics exactly as written, so changing their
            // spelling changes the reported data.
            EventHelper.trackEvent(
                "browser_sniff_socai_tips_click",
                mapOf("socail" to socialPlatform, "type" to "cancel")
            )
        }

        downButton.setSingleClickListener {
            // Without storage access no download starts in this branch. What happens after the
            // user confirms is left to RequestFilePermissionCallback.
            if (!activity.hasStorageAccess()) {
                val compensationDialog = PermissionCompensationDialog(
                    "social_sniffing_dialog",
                    0,
                    onConfirm = RequestFilePermissionCallback(this)
                )
                compensationDialog.show(
                    (activity as AppCompatActivity).supportFragmentManager,
                    "PermissionCompensationDialog"
                )
            } else {
                EventHelper.trackEvent(
                    "browser_sniff_socai_tips_click",
                    mapOf("socail" to socialPlatform, "type" to "ok")
                )

                // goDown moves itself onto the IO dispatcher. It returns false when a directory is
                // missing or nothing is selected, and the dialog then stays open. On true the
                // state becomes STATE_DONE and the dialog closes. Any exception also closes it.
                CoroutineUtils.launch {
                    goDown()
                }
                    .onResult { result -> // 当协程成功返回结果时调用
                        if (result) {
                            sortMode = STATE_DONE
                            dismiss()
                        }
                    }
                    .onError { exception -> // 异常时关闭弹窗
                        dismiss()

                        activity.runOnUiThread {
                            LogHelper.debugWithTag(TAG, "任务提交失败: ${exception.message}")
                        }
                    }
            }
        }

        imageListAdapter = ImageAndVideoListAdapter()
        (imageRecycler.itemAnimator as DefaultItemAnimator).supportsChangeAnimations = false
        (imageRecycler.itemAnimator as SimpleItemAnimator).supportsChangeAnimations =
            false
        // With change animations off and a zero change duration, notifyItemChanged redraws a cell
        // in place without a cross-fade.
        imageRecycler.itemAnimator?.changeDuration = 0L
        // Three columns.
        imageRecycler.layoutManager = GridLayoutManager(activity, 3)
        imageRecycler.addItemDecoration(
            MyGridItemDecoration(
                DimensionUtils.dpToPixels(7).toInt(),
                false
            )
        )
        imageRecycler.adapter = imageListAdapter
        // Each selection change inside the adapter refreshes the select-all icon and the counter.
        imageListAdapter.attach(object : ImageAndVideoListAdapter.OnItemSelectListener {
            override fun onItemSelected(data: WebsiteImageInfo) {
                updateSelectAllState()
            }
        }, activity)

        sniffHelper.setListener(object : InputDialog.InputConfirmListener {
            override fun onConfirm(str: String, flag: String): Boolean {
                // Only the first item whose name equals flag is renamed, with payload 0 for a
                // partial rebind. The method returns true whether or not an item matched.
                imageListAdapter.items.forEachIndexed { index, item ->
                    if (item.name == flag) {
                        item.name = str
                        imageListAdapter.notifyItemChanged(index, 0)
                        return true
                    }
                }
                return true
            }
        })
        downloadDialog.setOnFileSelectedListener(object :
            ChoosePathDialog.OnFileSelectedListener {
            override fun onFileSelected(file: File) {
                // Only the folder's name is stored, not its full path. goDown later joins it onto
                // AppConfig3 paths.
                AppConfig.lastDownImageFold = file.name
                foldNameView.text = file.name
            }
        })

        foldLayout.setSingleClickListener {
            if (activity.hasStorageAccess()) {
                // This looks at every item with an image URL, selected or not. Any such item makes
                // the picker an image picker; otherwise it picks for video. The list is handed to
                // FolderPickCallback.
                val imagesToDownload = imageListAdapter.items.filter {
                    it.image_url.isNotEmpty()
                }
                val chooseWhat =
                    if (imagesToDownload.isNotEmpty()) ImportType.IMAGE else ImportType.VIDEO
                val downloadDialog = ChoosePathDialog(activity, chooseWhat)
                downloadDialog.show()
                downloadDialog.setOnFileSelectedListener(FolderPickCallback(imagesToDownload, this))
            } else {
                val compensationDialog = PermissionCompensationDialog(
                    "social_sniffing_dialog",
                    0,
                    onConfirm = PermissionRequestCallback(this)
                )
                compensationDialog.show(
                    (activity as AppCompatActivity).supportFragmentManager,
                    "PermissionCompensationDialog"
                )
            }
        }


        webkitTipDialog.setListener(object : SniffTipDialog.Listener {
            override fun onConfirm() {
                // Opens the app market page for the system WebView package and records a "repair"
                // click.
                ThirdHelp.openMarket(activity, "com.google.android.webview")
                // 点击更新webView
                Analytics.track("type", "repair", EventHelper, "browser_sniff_tips_webkit_click")
            }

            override fun onCancel() {
                Analytics.track("type", "cancel", EventHelper, "browser_sniff_tips_webkit_click")
            }

        })


        // This placeholder is replaced by refreshList's delayed update once there are items.
        foldNameView.text = "Default"
        BrowserHelp.getInstance().loadFileMasks()
        // Makes the window full width and pins it to the bottom. Nothing is done if there is no
        // window.
        window?.let {
            val attributes = it.attributes
            attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
            it.attributes = attributes
            it.setGravity(Gravity.BOTTOM)
        }
    }

    /**
     * goDown keeps the first video thumbnail it meets here. switchPage resets it to empty.
     */
    var thumbnailUrl = ""

    // 待缓存的图片
    var cacheList: MutableList<WebsiteImageInfo> = ArrayList()

    /**
     * addImagesFromApp accepts items only while this is true. switchPage and the consumer set it
     * back to true.
     */
    var canCaching = true

    /**
     * show() sets this to a short platform code, which is sent with the analytics events.
     */
    var socialPlatform = ""

    private var cacheJob: CoroutineUtils<Unit>? = null
    /**
     * Cancels any previous run before launching a new one. While the dialog is showing, it walks
     * the whole cacheList. When hidden, it stops at the start of an iteration once both imageList
     * and the adapter have items, so only enough is cached to be able to show the dialog. Each
     * async is awaited at once, so entries are cached one by one, and the list is refreshed on the
     * main thread after each.
     */
    fun startCaching() {
        cacheJob?.let { it.cancel() }

        cacheJob = CoroutineUtils.launch {
            if (isShowing && cacheList.size > 0) {
                try {
                    cacheList.forEachIndexed { index, imageInfo ->
                        val async = async {
                            // Entries already in imageList or tempList are skipped. Entries that
                            // fail the size check below are never stored, so a later run caches
                            // them again.
                            if (!containsImage(imageInfo)) {
                                fillImageName(imageInfo)
                                val cachedInfo = ImageCacheManager.cacheImage(imageInfo)
                                imageInfo.cache_url = cachedInfo.cache_url
                                imageInfo.bitmap = cachedInfo.bitmap
                                imageInfo.width = cachedInfo.width
                                imageInfo.height = cachedInfo.height
                                // Both sides must exceed 100 px. For example, 120×80 is dropped
                                // and 101×101 is kept.
                                if (imageInfo.width > 100 && imageInfo.height > 100) {
                                    imageList.add(imageInfo)
                                }
                            }
                        }
                        async.await()
                        withContext(Dispatchers.Main) {
                            refreshList()
                            if (imageList.isNotEmpty()) {
                                listener?.onCacheChanged(false)
                                closeWebkitTip()
                            }
                        }
                    }
                } catch (e: Exception) {
                    // 可以选择在这里处理异常，比如记录日志
                    Log.d("startCache: ", e.message.toString())
                    // Any exception ends the walk. The entries not yet cached are skipped, and the
                    // list is refreshed with whatever was collected.
                    withContext(Dispatchers.Main) {
                        refreshList()
                    }
                }
            } else if (cacheList.isNotEmpty()) {
                try {
                    cacheList.forEachIndexed { index, imageInfo ->
                        if (imageList.isNotEmpty() && imageListAdapter.items.isNotEmpty())
                            return@launch
                        val async = async {
                            if (!containsImage(imageInfo)) {
                                fillImageName(imageInfo)
                                val cachedInfo = ImageCacheManager.cacheImage(imageInfo)
                                imageInfo.cache_url = cachedInfo.cache_url
                                imageInfo.bitmap = cachedInfo.bitmap
                                imageInfo.width = cachedInfo.width
                                imageInfo.height = cachedInfo.height
                                if (imageInfo.width > 100 && imageInfo.height > 100) {
                                    imageList.add(imageInfo)
                                }
                            }
                        }
                        async.await()
                        withContext(Dispatchers.Main) {
                            refreshList()
                            if (imageList.isNotEmpty()) {
                                listener?.onCacheChanged(false)
                                closeWebkitTip()
                            }
                        }
                    }
                } catch (e: Exception) {
                    // 可以选择在这里处理异常，比如记录日志
                    Log.d("startCache: ", e.message.toString())
                    withContext(Dispatchers.Main) {
                        refreshList()
                    }
                }
            }
        }
    }

    /**
     * Resolves the image and video directories, builds download records for the selected items and
     * submits them, then reports an analytics event. Returns false only when a directory is
     * missing or nothing is selected.
     */
    private suspend fun goDown(): Boolean = withContext(Dispatchers.IO) {
        // 1. 确定目标文件夹路径
        val downloadImagePath = AppHelp.getImageDir(activity)
        when {
            pageUrl.contains("facebook.com") -> {}
            pageUrl.contains("instagram.com") -> {}
            pageUrl.startsWith("https://x.com/") -> {}
            pageUrl.contains("twitter.com") -> {}
        }
        // 2. 验证下载路径
        if (downloadImagePath.isEmpty()) {
            LogHelper.debugWithTag(TAG, "外部私有下载图片目录获取失败")
            return@withContext false
        }
        val downloadVideoPath = AppHelp.getVideoDir(activity)
        if (downloadVideoPath.isEmpty()) {
            LogHelper.debugWithTag(TAG, "外部私有下载目录获取失败")
            return@withContext false
        }
        // Both directories are created before any record points into them.
        FileUtil.makeDirectories(downloadVideoPath)
        FileUtil.makeDirectories(downloadImagePath)

        // 3. 确定最终下载目录
        val allImageData = imageListAdapter.items.filter {
            it.image_url.isNotEmpty()
        }
        val allVideoData = imageListAdapter.items.filter {
            it.video_url.isNotEmpty()
        }
        // 图片和视频同时存在时使用默认目录
        val finalImageDir =
            if (allImageData.isNotEmpty() && allVideoData.isNotEmpty()) "Default" else AppConfig.lastDownImageFold
        val finalVideoDir =
            if (allImageData.isNotEmpty() && allVideoData.isNotEmpty()) "Default" else AppConfig.lastDownVideoFold
        val selectedImages = imageListAdapter.items.filter {
            it.select
        }
        if (selectedImages.isEmpty()) {
            LogHelper.debugWithTag(TAG, "没有选中的图片")
            ToastUtils.showLongTextToastOnApp(context.getString(R.string.please_select_a_task_first))
            return@withContext false
        }

        val resultImageList: MutableList<FileMaskInfo> = mutableListOf()
        // Selected items without a video URL become image records in chunks of 10. Each chunk is
        // awaited before the next starts, so 23 images run as 10, 10, then 3 concurrent jobs. The
        // lock is needed because the asyncs add to the shared list from IO threads, and the final
        // order is not fixed.
        selectedImages
            .filter { it.video_url.isEmpty() }
            .chunked(10)
            .forEach { chunk ->
                chunk.map { imageInfo ->
                    async {
                        val fileMaskInfo = createFileMaskInfo(imageInfo, downloadImagePath, finalImageDir)
                        synchronized(resultImageList) {
                            resultImageList.add(fileMaskInfo)
                        }
                    }
                }.awaitAll()
            }

        // 4. 提交图片任务
        if (resultImageList.isNotEmpty()) {
            LogHelper.debug("点击下载，内容:${Gson().toJson(resultImageList)}")
            val data = Bundle().apply {
                // mutableListOf returns an ArrayList on the JVM, so the cast succeeds. The list
                // travels in the Bundle as a binder under the key "data".
                putBinder("data", BigBinderFile(resultImageList as ArrayList<FileMaskInfo>))
            }
            DownloadService.startImageCopy(
                activity,
                data
            )
        }

        // 5. 提交视频任务
        val videoDataList = imageListAdapter.items
            .filter { it.select && it.video_url.isNotEmpty() }

        val fileVideoDataList = mutableListOf<FileMaskInfo>()
        val prepareDeleteIds = mutableSetOf<String>()
        videoDataList.forEach { imageInfo ->
            thumbnailUrl = if (thumbnailUrl.isEmpty()) imageInfo.thumbnail_url else thumbnailUrl
            // java.io.File drops the trailing separator, so currentParentDir is this path without
            // its final slash.
            val videoDownPath =
                "${AppConfig3.videoPath}${File.separator}$finalVideoDir${File.separator}"
            val videoFile = File(videoDownPath)
            FileUtil.makeDirectories("${AppConfig3.videoPath}${File.separator}${finalVideoDir}${File.separator}")
            val currentParentDir = videoFile.path
            val fileName = imageInfo.name
            val url = imageInfo.video_url
            // These video URLs are passed to CancelLinkedTasksSuspend below.
            prepareDeleteIds.add(url)

            val fileMaskInfo = FileMaskInfo().apply {
                source = 2
                height = imageInfo.height
                width = imageInfo.width
                cover = imageInfo.thumbnail_url
                duration = 0L
                downloadLink = url
                websiteLinks = imageInfo.web_url
                createTimestamp = System.currentTimeMillis()
                // Streams flagged as m3u8 get ".m3u8". Otherwise the extension is read from the
                // URL.
                suffix =
                    if (imageInfo.is_m3u8) ".m3u8" else AppHelp.getFileExtension(url)
                downloadStatus = 5
                this.fileName = fileName
                this.currentParentDir = currentParentDir
                // The suffix is added only if the name lacks it. For example, name "v_1_ab" with
                // ".mp4" gives downloadVideoPath + "v_1_ab.mp4", and "clip.mp4" stays as it is.
                this.originalPath = "${downloadVideoPath}${
                    if ("$downloadVideoPath${imageInfo.name}".endsWith(this.suffix)) imageInfo.name else imageInfo.name + this.suffix
                }"
                this.originalDir = downloadVideoPath
                // This overwrites the fileName set above with the suffixed form, matching
                // originalPath.
                this.fileName =
                    if (imageInfo.name.endsWith(this.suffix)) imageInfo.name else imageInfo.name + this.suffix
                // The ID is the current millisecond time plus 12 random characters.
                this.linkageTaskId =
                    "${System.currentTimeMillis()}_${TimeZoneHelper.randomString(12)}"
                isSelected = false
                this.definition = ""
                this.reqHeaders = Gson().toJson(imageInfo.headers_2)
                this.fileType = ImportType.VIDEO
                this.copy = false
            }
            fileVideoDataList.add(fileMaskInfo)
            // The item is deselected in the model only; the adapter is not notified here.
            imageInfo.select = false
        }
        // Awaited, so the old linked tasks are gone before startDownload below.
        CancelLinkedTasksSuspend(this@ImageAndVideoDownDialog, prepareDeleteIds).run()

        // Called even when fileVideoDataList is empty, unlike the image submit above, which is
        // guarded.
        DownloadService.startDownload(
            activity,
            ArrayList(fileVideoDataList)
        )

        val downSniff = mutableMapOf<String, String>()
        // Wi-Fi-only mode without Wi-Fi still counts as "suc" with the reason "only_wifi". No
        // network at all is "fail", and counts and folder are then left out. For example, two
        // images and one video give num_img "no_2", num_videos "no_1" and folder "image_video".
        if (AppConfig.isDownloadOnlyThroughWiFi && !NetworkStatus.isWifiOrEthernetConnected(activity)) {
            downSniff["result"] = "suc"
            downSniff["except"] = "only_wifi"
        } else if (!NetworkStatus.isAnyNetworkConnected(activity)) {
            downSniff["result"] = "fail"
            downSniff["except"] = "NoNetwork"
        } else {
            downSniff["result"] = "suc"
        }
        if (downSniff["result"] != "fail") {
            if (resultImageList.isNotEmpty() && fileVideoDataList.isNotEmpty()) {
                downSniff["num_img"] = "no_" + resultImageList.size
                downSniff["num_videos"] = "no_" + fileVideoDataList.size
                downSniff["folder"] = "image_video"
            } else if (resultImageList.isNotEmpty()) {
                downSniff["num_img"] = "no_" + resultImageList.size
                downSniff["folder"] = finalImageDir
            } else if (fileVideoDataList.isNotEmpty()) {
                downSniff["num_videos"] = "no_" + fileVideoDataList.size
                downSniff["folder"] = finalVideoDir
            }
            downSniff["socail"] = socialPlatform
        }

        EventHelper.trackEvent("browser_sniff_socai_creat_task", downSniff)
        // Returns true even when the event reports "fail", so the caller still closes the dialog.
        return@withContext true
    }


    /**
     * 自动注入总时长结束
     */
    fun onAutoInjectTimeEnd() {
        // Only logs.
        LogHelper.debugWithTag(TAG, "自动注入总时长结束")
    }

    /**
     * Resets everything tied to the previous page. The listener hears needClear=true first.
     * Workers are stopped and the queue is emptied before the lists are cleared. pageUrl is
     * replaced so that late results for the old URL are rejected.
     */
    fun switchPage(url: String) {
        thumbnailUrl = ""
        sortMode = STATE_IDLE
        listener?.onCacheChanged(true)
        cancelCacheJobs()
        pendingImages.clear()
        canCaching = true
        pageUrl = url
        imageList.clear()
        tempList.clear()
        cacheList.clear()
        // cancelCacheJobs does not touch cacheJob, so it is cancelled here separately.
        cacheJob?.let { it.cancel() }
        refreshList()
        resolvedUrl = BrowserHelp.getInstance()
            .getRegistrableHost(url)
    }

    /**
     * Touches views, so it must run on the main thread, and every caller here does so. The adapter
     * gets the live imageList. After 500 ms the folder row is set: a mix of images and videos
     * forces "Default" and disables the row; images only or videos only show their last folder and
     * enable it.
     */
    private fun refreshList() {
        val hasItems = imageList.isNotEmpty()
        if (hasItems) {
            imageListAdapter.submitList(imageList)
            imageListAdapter.refreshAll()
            selectAllButton.postDelayed({
                updateSelectAllState()
                val imageCount = imageListAdapter.items.filter { it.image_url.isNotEmpty() }
                val videoCount = imageListAdapter.items.filter { it.video_url.isNotEmpty() }
                if (imageCount.isNotEmpty() && videoCount.isNotEmpty()) {
                    foldNameView.text = "Default"
                    foldLayout.isEnabled = false
                    downIcon.setViewGone()
                } else if (imageCount.isNotEmpty()) {
                    foldNameView.text = AppConfig.lastDownImageFold
                    foldLayout.isEnabled = true
                    downIcon.setViewVisible()
                } else if (videoCount.isNotEmpty()) {
                    foldNameView.text = AppConfig.lastDownVideoFold
                    foldLayout.isEnabled = true
                    downIcon.setViewVisible()
                } else {
                    foldNameView.text = "Default"
                    foldLayout.isEnabled = false
                    downIcon.setViewGone()
                }
            }, 500)
        } else {
            // With nothing accepted, the adapter gets a fresh empty list and the counter drops to
            // 0/0.
            imageListAdapter.submitList(arrayListOf())
            updateSelectAllState()
        }
    }

    fun setListener(l: ListChangeListener) {
        listener = l
    }

    /**
     * An empty list counts as all selected (0 == 0), so the selected icon shows. The "selected
     * n/total" text is written 200 ms later on the UI thread, reading the items again at that
     * moment.
     */
    fun updateSelectAllState() {
        val allItems = imageListAdapter.items
        val selectedItems = allItems.filter { it.select }
        val isAllSelected = selectedItems.size == allItems.size
        isSelectAll = isAllSelected
        selectAllButton.setDrawableLeft(if (isAllSelected) R.drawable.ic_media_selected else R.drawable.ic_media_unselect_1
        )
        activity.runOnUiThread {
            selectAllButton.postDelayed({
                val items = imageListAdapter.items
                val selectedCount = items.count { it.select }
                selectAllButton.text =
                    "${activity.getString(R.string.download_dialog_selected_quantity)} $selectedCount/${items.size}"
            }, 200)
        }
    }

    /**
     * The guards run in order. An old WebView without any JS sniff success shows the tip instead.
     * An empty list returns only when a consumer exists and has finished; with no consumer yet,
     * null == false is false and the dialog opens empty. A dialog that is already showing returns.
     */
    override fun show() {
        if (BrowserHelp.getInstance()
                .isOldWebView(activity) && !AppConfig.sniffIsSucByJs
        ) {
            LogHelper.debugWithTag(TAG, "需要升级webView版本")
            webkitTipDialog.show()
            return
        }
        if (imageList.isEmpty() && consumerCoroutine?.job?.isActive == false) {
            LogHelper.debug("imageList.isEmpty")
            LogHelper.debugWithTag("剪切板嗅探-imageAndVideoFound-", "关闭弹窗 因为是空的")
            return
        }
        if (isShowing) {
            LogHelper.debugWithTag("剪切板嗅探-imageAndVideoFound-", "正在show中")
            return
        }
        super.show()

        LogHelper.debugWithTag("剪切板嗅探-imageAndVideoFound-", "show了")
        refreshList()
        downButton.text = activity.getString(R.string.download)
        downButton.isEnabled = true

        // Caching runs again now that the dialog is visible, so the whole cacheList is processed,
        // not just enough to show the dialog.
        startCaching()
        foldNameView.text = "Default"
        sortMode = STATE_SHOWN
        // This local shadows the property and is copied into it below. Any URL that matches none
        // of the branches gets the same code as the last branch.
        val socialPlatform = when {
            pageUrl.contains("facebook.com") -> "fb"
            pageUrl.contains("instagram.com") -> "ins"
            pageUrl.startsWith("https://x.com/") || pageUrl.contains("twitter.com") -> "x"
            pageUrl.startsWith("https://vt.tiktok.com") || pageUrl.contains(".tiktok.com") -> "tt"
            else -> "tt"
        }
        this.socialPlatform = socialPlatform
        Analytics.track("socail", socialPlatform, EventHelper, "browser_sniff_socail_tips_show")
    }

    /**
     * Replaces the list wholesale and does not compare url with pageUrl. Each unnamed entry gets a
     * "v_" or "i_" name plus the time in ms and 8 random characters. The downloaded flag comes
     * from a database lookup on the video URL, or on the image URL when there is one. The adapter
     * stays empty until the next refreshList, for example from show().
     */
    fun loadVideosFromJs(url: String, list: List<WebsiteImageInfo>) {
        imageList.clear()
        imageListAdapter.submitList(ArrayList<WebsiteImageInfo>())
        LogHelper.debugWithTag(TAG, "addVideoByJs list:${Gson().toJson(list)}")
        list.forEach { info ->
            if (info.name.isEmpty()) {
                info.name =
                    "${if (info.video_url.isNotEmpty()) "v" else "i"}_${System.currentTimeMillis()}_${TimeZoneHelper.randomString(8)}"
            }

            info.haveYouDownloadedIt =
                appDb.fileDao.selectByUrl(info.video_url)?.isNotEmpty() == true ||
                        (info.image_url.isNotEmpty() && appDb.fileDao.selectByUrl(info.image_url)
                            ?.isNotEmpty() == true)
            imageList.add(info)
            if (imageList.size > 0) {
                sortMode = STATE_SHOWN
                listener?.let {
                    it.onCacheChanged(false)
                }
            }
        }
    }

    /**
     * Builds one image record. It reads only its arguments, so goDown can call it from several
     * coroutines at once. A missing name becomes "i_" plus the time in ms and a random string. A
     * missing suffix is read from the image URL.
     */
    fun createFileMaskInfo(
        image: WebsiteImageInfo,
        appDownloadPath: String,
        finalDir: String
    ): FileMaskInfo {
        val imageDownPath =
            "${AppConfig3.imagePath}${File.separator}$finalDir${File.separator}"
        val imageFile = File(imageDownPath)
        FileUtil.makeDirectories("${AppConfig3.imagePath}${File.separator}${finalDir}${File.separator}")
        val currentParentDir = imageFile.path
        val fileName =
            if (image.name.isEmpty()) "i_${System.currentTimeMillis()}_${TimeZoneHelper.randomString()}" else image.name
        val suffix =
            if (image.suffix.isNotEmpty()) image.suffix else AppHelp.getFileExtension(image.image_url)
        val fileMaskInfo = FileMaskInfo().apply {
            source = 2
            this.currentParentDir = currentParentDir
            mimeType = image.mime_type
            width = image.width
            height = image.height
            cover = image.image_url
            duration = 0L
            downloadLink = image.image_url
            websiteLinks = image.web_url
            createTimestamp = System.currentTimeMillis()
            this.suffix = suffix
            downloadStatus = 3
            this.fileName = fileName
            this.linkageTaskId =
                "${System.currentTimeMillis()}_${TimeZoneHelper.randomString(12)}"
            this.fileType = ImportType.IMAGE
        }
        val cacheUrl = image.cache_url
        // When the cached file still exists, the record is marked as a copy of it, with its real
        // size. Otherwise it points at appDownloadPath with copy=false and an empty cacheUrl.
        if (!cacheUrl.isNullOrEmpty() && File(cacheUrl).exists()) {
            // 已缓存的图片直接复制缓存文件
            fileMaskInfo.copy = true
            fileMaskInfo.cacheUrl = cacheUrl
            fileMaskInfo.originalDir = ImageCacheManager.getCacheDir(activity).absolutePath
            fileMaskInfo.size = File(cacheUrl).length()
            fileMaskInfo.convertFileSize = TimeZoneHelper.formatFileSize(fileMaskInfo.size)
        } else {
            fileMaskInfo.copy = false
            fileMaskInfo.cacheUrl = ""
            fileMaskInfo.originalDir = appDownloadPath
        }
        return fileMaskInfo
    }


    /** 将图片加入队列，由后台协程依次处理 */
    fun addImagesFromApp(url: String, list: List<WebsiteImageInfo>) {

        LogHelper.debugWithTag(
            TAG,
            "addImageByApp list:${Gson().toJson(list)}"
        )
        // Results for any URL other than the current page are only logged.
        if (this.pageUrl != url) {
            LogHelper.debugWithTag(TAG, "ignored result for another page: $url")
        } else {
            if (canCaching) {
                var newImages = mutableListOf<WebsiteImageInfo>()
                // New items are checked against imageList and tempList only, not against the
                // queue. The consumer checks again when it polls, which catches duplicates inside
                // the queue.
                list.forEach { info ->
                    if (!containsImage(info)) {
                        LogHelper.debugWithTag(TAG, "存在相同图片")
                        newImages.add(info)
                    }
                }
                // A backlog of 200 or more is discarded before the new batch is added. For
                // example, 200 waiting plus 5 arriving leaves 5.
                if (pendingImages.size >= 200){
                    pendingImages.clear()
                }
                newImages.forEach { pendingImages.offer(it) }


                // At most one consumer runs. A new one starts only when none exists or the last
                // one has finished.
                if (consumerCoroutine?.job?.isActive != true) {
                    startConsumingQueue()
                }
            }
        }
    }

    /**
     * Keeps only items that imageSame does not match in imageList, names them, and stages them
     * through addCacheList. Setting sniffIsSucByJs turns off show()'s old-WebView redirect.
     * addCacheList has already launched caching, so the else branch cancels that run and launches
     * it again.
     */
    fun addImagesFromJs(url: String, list: List<WebsiteImageInfo>) {
        LogHelper.debugWithTag(TAG, "addVideoByJs list:${Gson().toJson(list)}")
        if (this.pageUrl != url) {
            LogHelper.debugWithTag(TAG, "ignored result for another page: $url")
        } else {
            val newImages = ArrayList<WebsiteImageInfo>()
            list.forEach { info ->
                var exists = false
                imageList.forEach {
                    if (it.imageSame(info)) {
                        LogHelper.debugWithTag(TAG, "js 存在相同的图片")
                        exists = true
                    }
                }
                if (!exists) {
                    fillImageName(info)
                    newImages.add(info)
                }
            }
            if (newImages.isNotEmpty()) {
                AppConfig.sniffIsSucByJs = true
                addCacheList(newImages)
                if (cacheList.size > 0) {
                    if (imageList.isNotEmpty()) {
                        listener?.onCacheChanged(false)
                        closeWebkitTip()
                    } else {
                        startCaching()
                    }
                }
            }
        }
    }

    /**
     * Matching is by exact image_url. Entries with an empty image_url are therefore dropped
     * whenever any listed or staged item also has an empty one, and duplicates inside addList
     * itself are kept. The caching run is always restarted.
     */
    fun addCacheList(addList: List<WebsiteImageInfo>) {
        // 过滤掉列表和待缓存中已有的图片
        val existUrls = (imageListAdapter.items + cacheList).map { it.image_url }.toSet()
        cacheList.addAll(addList.filter { !existUrls.contains(it.image_url) })
        startCaching()
    }

    /**
     * imageSame decides what counts as the same image. tempList is consulted only when imageList
     * has no match.
     */
    private fun containsImage(info: WebsiteImageInfo): Boolean {

        var containsImage = false
        var containsPendingImage = false
        imageList.forEach {
            if (it.imageSame(info)) containsImage = true
        }
        if (!containsImage) {
            tempList.forEach {
                if (it.imageSame(info)) containsPendingImage = true
            }
        }
        return containsImage || containsPendingImage
    }


    /**
     * Stops the queue consumer and any tracked caching coroutines. cacheJob is left alone.
     */
    private fun cancelCacheJobs() {
        consumerCoroutine?.let { it.cancel() }
        cachingCoroutines.forEach { if (it.job.isActive) it.cancel() }
    }


    /** 启动单任务协程，按队列顺序依次处理 */
    private fun startConsumingQueue() {
        consumerCoroutine = CoroutineUtils.launch {
            while (pendingImages.isNotEmpty()) {
                LogHelper.debugWithTag(
                    TAG,
                    "队列while循环中:${pendingImages.size}"
                )
                val imageInfo = pendingImages.poll() ?: continue
                if (containsImage(imageInfo)) {
                    LogHelper.debugWithTag(
                        TAG,
                        "队列while循环中 存在相同图片"
                    )
                    continue
                }
                fillImageName(imageInfo)
                // 处理缓存
                val cachedInfo = ImageCacheManager.cacheImage(imageInfo)
                imageInfo.cache_url = cachedInfo.cache_url
                imageInfo.bitmap = cachedInfo.bitmap
                imageInfo.width = cachedInfo.width
                imageInfo.height = cachedInfo.height
                val data = appDb.fileDao.selectByUrl(cachedInfo.image_url)
                imageInfo.haveYouDownloadedIt = data?.isNotEmpty() == true
                if (imageInfo.width > 100 && imageInfo.height > 100) {
                    imageList.add(imageInfo)

                    activity.runOnUiThread {
                        refreshList()
                        if (imageList.size > 0) {
                            listener?.let { it.onCacheChanged(false) }
                            closeWebkitTip()
                        }
                    }
                } else {
                    canCaching = true
                }
            }
        }
    }

    /**
     * Does nothing while this dialog is showing. Otherwise an open tip is dismissed, and the list
     * is shown when it has items. show() can still send the user back to the tip if its WebView
     * check fails.
     */
    fun closeWebkitTip() {
        if (isShowing) {
            return
        }
        if (webkitTipDialog.isShowing) {
            webkitTipDialog.dismiss()
            if (imageList.isNotEmpty()) {
                show()
            }
        }
    }

    /**
     * Only gives the item a name.
     */
    private fun addImage(info: WebsiteImageInfo) {
        fillImageName(info)
    }

    /**
     * For each adapter item whose image_url equals some record's downloadLink, the downloaded flag
     * is refreshed from the database inside the any predicate. Then every cell is redrawn.
     */
    fun loadData(data: List<FileMaskInfo>) {
        val newImages = imageListAdapter.items.filter { info ->
            data.any { item ->
                if (info.image_url == item.downloadLink) {
                    val exist = appDb.fileDao.selectByUrl(info.image_url)
                    info.haveYouDownloadedIt = exist?.isNotEmpty() == true
                }
                info.image_url == item.downloadLink
            }
        }
        imageListAdapter.refreshAll()
    }

    /**
     * Only an empty name is filled, so repeated calls keep the first generated name: "i_", the
     * time in ms and 8 random characters.
     */
    fun fillImageName(imageInfo: WebsiteImageInfo) {
        if (imageInfo.name.isEmpty()) {
            imageInfo.name =
                "i_${System.currentTimeMillis()}_${TimeZoneHelper.randomString(8)}"
        }
    }
}
