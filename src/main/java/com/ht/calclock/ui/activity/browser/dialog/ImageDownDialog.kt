/*
 * Collects images found on the current web page, shows them in a bottom-sheet grid where the user
 * picks, filters, sorts and renames them, and hands the chosen ones to DownloadService. Page
 * batches arrive through addImageByApp, which feeds pendingImages and one consumer coroutine, or
 * through addVideoByJs, which feeds queuedImages and startCache. Both paths cache each image, keep
 * those wider and taller than 100 px in sniffedImages, and refreshImageList copies that list into
 * the adapter and into displayedImages, the source for the size filters. startSniffing must be
 * called for each new page first: it clears all per-page state and sets the URL that later batches
 * must match. The download button runs goDown on the IO dispatcher, which turns each selected
 * image into a FileMaskInfo before starting the service.
 */
package com.ht.calclock.ui.activity.browser.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.airbnb.lottie.LottieAnimationView
import com.google.gson.Gson
import com.ht.calclock.App
import com.ht.calclock.R
import com.ht.calclock.data.AppConfig
import com.ht.calclock.data.BigBinderFile
import com.ht.calclock.data.WebsiteImageInfo
import com.ht.calclock.dialog.PermissionCompensationDialog
import com.ht.calclock.importfile.ImportType
import com.ht.calclock.room.FileMaskInfo
import com.ht.calclock.room.appDb
import com.ht.calclock.service.DownloadService
import com.ht.calclock.ui.activity.browser.adapter.ImageListAdapter
import com.ht.calclock.ui.activity.browser.adapter.MyGridItemDecoration
import com.ht.calclock.util.AppHelp
import com.ht.calclock.util.BrowserHelp
import com.ht.calclock.util.CoroutineUtils
import com.ht.calclock.util.DimensionUtils
import com.ht.calclock.util.FileUtil
import com.ht.calclock.util.LogHelper
import com.ht.calclock.util.ThirdHelp
import com.ht.calclock.util.TimeZoneHelper
import com.ht.calclock.util.ToastUtils
import com.ht.calclock.util.cache.ImageCacheManager
import com.ht.calclock.util.hasStorageAccess
import com.ht.calclock.util.setDrawableLeft
import com.ht.calclock.util.setDrawableRight
import com.ht.calclock.util.setOnClick
import com.ht.calclock.util.setViewVisible
import analytics.EventHelper
import app.config.AppConfig3
import java.io.File
import java.util.concurrent.ConcurrentLinkedQueue
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withContext
import com.ht.calclock.util.setViewGone
import com.ht.calclock.util.InterstitialManager
import com.ht.calclock.events.SniffEvent
import org.greenrobot.eventbus.EventBus

/**
 * 图片下载
 */
class ImageDownDialog(val activity: Activity) : Dialog(activity, R.style.BottomDialog) {
    /**
     * Log tag, taken from the simple class name.
     */
    val TAG = ImageDownDialog::class.java.simpleName
    private val selectAllBtn: TextView
    private val tvFoldTip: TextView
    private val ivClose: ImageView
    private val tbDown: TextView
    private val tbFoldName: TextView
    private val rvImage: RecyclerView
    private val rlFold: RelativeLayout
    private val sortByBtn: TextView
    private val allSizeBtn: TextView
    /**
     * Folder chooser for image downloads, built on first use; its selection is stored in
     * AppConfig.lastDownImageFold and shown in tbFoldName.
     */
    private val mImporter by lazy {
        ChoosePathDialog(activity, ImportType.IMAGE)
    }

    private val mLottieAnimation: LottieAnimationView
    /**
     * Rename dialog, built on first use; the listener set in init renames the adapter item whose
     * current name matches the flag it returns.
     */
    private val mRenameHelper by lazy {
        InputDialog(activity)
    }
    /**
     * Tip that is shown by show() in place of this dialog when the WebView is old and JS sniffing
     * has not yet worked; restoreAfterTips swaps back.
     */
    private val mWebViewTips by lazy {
        SniffTipDialog(this.activity, 1)
    }
    /**
     * Set in init before any click handler can run, so the handlers may use it without a check.
     */
    lateinit var imageListAdapter: ImageListAdapter

    /**
     * 判断当前是否显示了下载弹窗
     * */
    var dialogState = STATE_DEFAULT

    /**
     * 当前确认页面的url
     * */
    private var currentPageUrl = ""

    /**
     * Registrable host of the URL passed to startSniffing, stored once per page.
     */
    private var pageToken: String = ""

    /**
     * 所有图片全选
     * */
    var allChecked = false

    /**
     * 已嗅探到图片list
     * */
    val sniffedImages = mutableListOf<WebsiteImageInfo>()

    /**
     * 被拒绝 图片list
     * */
    private val rejectedImages = mutableListOf<WebsiteImageInfo>()

    /**
     * 正在执行的所有图片任务
     * */
    private val runningJobs = mutableListOf<CoroutineUtils<Unit>?>()
    /**
     * Single consumer of pendingImages; it becomes null again when the loop finds the queue empty,
     * which is how addImageByApp knows to start a new one.
     */
    private var consumeJob: CoroutineUtils<Unit>? = null

    /**
     * Thread-safe queue filled by addImageByApp and drained by startConsumeQueue; its lock also
     * guards consumeJob.
     */
    private val pendingImages = ConcurrentLinkedQueue<WebsiteImageInfo>()


    /**
     * 当前图片的加载状态监听
     * */
    @set:JvmName("assignLoadStateListener")
    var loadStateListener: LoadStateListener? = null

    /**
     * Receives true when sniffing of a new page starts and false once at least one image has been
     * listed.
     */
    fun interface LoadStateListener {
        fun onStateChanged(state: Boolean)
    }

    /**
     * 缓存图片，完成后更新ui
     */
    private var cacheJob: CoroutineUtils<Unit>? = null

    /**
     * Views are looked up once here; the listeners below capture them, so the layout must contain
     * every id used.
     */
    init {
        setContentView(R.layout.dialog_image_down)


        selectAllBtn = findViewById(R.id.selectAllBtn)
        tvFoldTip = findViewById(R.id.tvFoldTip)
        ivClose = findViewById(R.id.ivClose)
        tbDown = findViewById(R.id.tvDown)
        tbFoldName = findViewById(R.id.tvFoldName)
        rvImage = findViewById(R.id.rvImage)
        rlFold = findViewById(R.id.rlFold)
        sortByBtn = findViewById(R.id.sortByBtn)
        allSizeBtn = findViewById(R.id.allSizeBtn)
        mLottieAnimation = findViewById(R.id.lottieAnimation)

        // Folder label prefix, built from the localized "folder" string plus a colon.
        tvFoldTip.text = "${context.getString(R.string.folder)}:"

        // Toggles selection of every item in the adapter and then reads the real state back
        // through updateSelectAllState.
        selectAllBtn.setOnClick {
            var tip = false
            if (!allChecked) {
                // A warning is only needed when moving to "all selected" and at least one item is
                // marked as already downloaded.
                tip = imageListAdapter.items.any { it.haveYouDownloadedIt }
            }
            if (tip) {
                //有已下载过的图片，提示
                DownloaderTipsDialog(context, DownloaderTipsDialog.TYPE_IMAGE_EXISTENCE, {
                    // Runs only if the user confirms the warning; cancelling leaves the selection
                    // unchanged.
                    allChecked = !allChecked
                    imageListAdapter.selectAll(allChecked)
                    updateSelectAllState()
                }, {}).show()
            } else {
                allChecked = !allChecked
                imageListAdapter.selectAll(allChecked)
                updateSelectAllState()

                // Only the select-all action is tracked, not the deselect-all one.
                if (allChecked) {
                    EventHelper.trackEvent(
                        eventName = "browser_sniff_img_click",
                        params = mapOf("type" to "check_all")
                    ) //图片下载，全选
                }
            }
        }

        ivClose.setOnClick {
            this.dismiss()
            EventHelper.trackEvent(
                eventName = "browser_sniff_img_click",
                params = mapOf("type" to "close")
            ) //图片下载，关闭
        }

        sortByBtn.setOnClick {
            showSortMenu(sortByBtn)
        }
        allSizeBtn.setOnClick {
            showAllSizeMenu(allSizeBtn)
        }

        // The whole folder row opens the folder chooser.
        this.rlFold.setOnClick {
            mImporter.show()
            EventHelper.trackEvent(
                eventName = "browser_sniff_img_click",
                params = mapOf("type" to "swich_folder")
            ) //图片下载，切换文件夹
        }


        //download
        tbDown.setOnClick {
            EventHelper.trackEvent(
                eventName = "browser_sniff_img_click",
                params = mapOf("type" to "download")
            )
            // Without storage access, the permission dialog is shown and no download is started;
            // its confirm asks for the access, and nothing resumes automatically once it is granted.
            if (!activity.hasStorageAccess()) {
                val permissionDialog = PermissionCompensationDialog(
                    "img_down_dialog",
                    0,
                    onConfirm = RequestPermissionAction(this@ImageDownDialog)
                )
                permissionDialog.show(
                    (activity as AppCompatActivity).supportFragmentManager,
                    "PermissionCompensationDialog"
                )
                return@setOnClick
            }
            // goDown returns true only after the download service was started, so the reset below
            // runs only on success.
            CoroutineUtils.launch {
                goDown()
            }.onResult { authorise ->
                if (authorise) {
                    imageListAdapter.selectAll(false)
                    imageListAdapter.resubmitItems()
                    // Read back after the deselection, so allChecked and the button show none.
                    updateSelectAllState()
                    dismiss()
                    EventBus.getDefault().post(SniffEvent(1, sourceTag))
                    InterstitialManager.getInstance().tryShow(activity, "ad_insert_show_sniff")
                    AppConfig.operateDatabaseDB = true
                }
            }
        }


        //布局管理器
        imageListAdapter = ImageListAdapter()
        (rvImage.itemAnimator as DefaultItemAnimator).supportsChangeAnimations = false
        (rvImage.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        // Change animations are off and last zero ms, so items that notifyItemChanged updates,
        // such as after a rename or a selection change, redraw without a cross-fade.
        rvImage.itemAnimator?.changeDuration = 0
        // Three columns with 7 dp spacing between cells.
        rvImage.layoutManager = GridLayoutManager(activity, 3)
        rvImage.addItemDecoration(
            MyGridItemDecoration(
                DimensionUtils.dpToPixels(7).toInt(),
                false
            )
        )
        rvImage.adapter = imageListAdapter
        // Each tap on an item recomputes the select-all state and count.
        imageListAdapter.attachListener(object : ImageListAdapter.SelectListener {
            override fun onSelected(data: WebsiteImageInfo) {
                updateSelectAllState()
                EventHelper.trackEvent(
                    eventName = "browser_sniff_img_click",
                    params = mapOf("type" to "check_img")
                ) //图片下载，选择图片
            }

        }, activity)

        //图片重命名方法
        mRenameHelper.setListener(object : InputDialog.InputConfirmListener {
            override fun onConfirm(str: String, flag: String): Boolean {
                // Finds the first item whose name equals the flag, renames it and redraws only
                // that cell with payload 0; true is returned whether or not a match was found.
                imageListAdapter.items?.forEachIndexed { index, fileMaskInfo ->
                    if (fileMaskInfo.name == flag) {
                        fileMaskInfo.name = str
                        imageListAdapter.notifyItemChanged(index, 0)
                        return true
                    }
                }
                return true
            }

        })

        mImporter.setOnFileSelectedListener(object : ChoosePathDialog.OnFileSelectedListener {
            override fun onFileSelected(file: File) {
                // Only the folder name is kept, not the full path; buildFileMaskInfo later joins
                // it under AppConfig3.photoPath.
                AppConfig.lastDownImageFold = file.name
                tbFoldName.text = (file.name)
            }
        })

        // Shows the last chosen folder when the dialog is built.
        tbFoldName.text = AppConfig.lastDownImageFold
        mWebViewTips.setListener(object : SniffTipDialog.Listener {
            override fun onConfirm() {
                // Opens the app market page of the system WebView package.
                ThirdHelp.openMarket(
                    activity,
                    "com.google.android.webview"
                )
                EventHelper.trackEvent(
                    eventName = "browser_sniff_tips_webkit_click",
                    params = mapOf("type" to "repair")
                )
            }

            override fun onCancel() {
                EventHelper.trackEvent(
                    eventName = "browser_sniff_tips_webkit_click",
                    params = mapOf("type" to "cancel")
                )
            }
        })

        BrowserHelp.getInstance().loadFileMasks()

        // Makes the dialog full width and pins it to the bottom of the screen.
        window?.let {
            val wl = it.attributes
            wl.width = ViewGroup.LayoutParams.MATCH_PARENT
            it.attributes = wl
            it.setGravity(Gravity.BOTTOM)
        }
    }

    /**
     * Mirror of the full, unfiltered image list; the size filter menu always filters this list,
     * not the adapter contents.
     */
    var displayedImages: MutableList<WebsiteImageInfo> = ArrayList()

    /**
     * Sent with the SniffEvent posted after a download starts; startSniffing resets it to empty.
     */
    var sourceTag = ""

    /**
     * Images waiting for startCache; addNewImages appends only URLs that are not already in the
     * adapter or in this list.
     */
    var queuedImages: MutableList<WebsiteImageInfo> = ArrayList()

    /**
     * Gate read by addImageByApp; new batches are dropped while it is false.
     */
    private var imageAddAllowed = true


    /**
     * 更新全选按钮
     * */
    fun updateSelectAllState() {
        val images = imageListAdapter.items
        // With an empty list the filtered count is 0 and equals the size 0, so an empty adapter
        // counts as all checked; e.g. 3 items with 2 selected gives false.
        allChecked = images != null && images.filter { it.select }.size == imageListAdapter.items.size
        selectAllBtn.setDrawableLeft(if (allChecked) {
                R.drawable.ic_media_selected
            } else {
                R.drawable.ic_media_unselect_1
            }
        )

        // The count text is posted with a 200 ms delay, so it reflects the adapter a moment after
        // this call, e.g. "… 2/3".
        activity.runOnUiThread {
            selectAllBtn.postDelayed({
                selectAllBtn.text =
                    "${activity.getString(R.string.download_dialog_selected_quantity)} ${imageListAdapter.items?.count { it.select }}/${imageListAdapter.items.size}"
            }, 200)
        }
    }

    fun addNewImages(addList: MutableList<WebsiteImageInfo>) {
        // A null adapter list is treated as empty, so every new URL counts as unseen.
        val urls = (imageListAdapter.items ?: mutableListOf()).map { it.image_url }.toSet()
        val queues = queuedImages.map { it.image_url }.toSet()

        val diff = addList.filter { it.image_url !in urls && it.image_url !in queues }
        queuedImages.addAll(diff)

        // The cache pass is restarted each time, which cancels any pass already running.
        startCache()
    }

    fun restoreAfterTips() {
        // 已经重新显示了就 return
        if (isShowing) {
            return
        }
        // Only acts when the WebView tip is the thing on screen; the dialog is shown again only if
        // there is something to list.
        if (mWebViewTips.isShowing) {
            mWebViewTips.dismiss()
            if (sniffedImages.isNotEmpty()) {
                show()
            }
        }
    }

    /**
     * 校验是否是相同图片，包含被拒绝的图片
     * @param imageInfo 需要校验的图片
     * @return 是否已经存在相同对图片
     * */
    private fun hasSameImage(imageInfo: WebsiteImageInfo): Boolean {
        // Checks listed images first; rejected images are scanned only when no listed image
        // matched. Both scans run to the end of their list, so several matches log several times.
        var result = false
        sniffedImages.forEach {
            if (it.imageSame(imageInfo)) {
                result = true
                LogHelper.debugWithTag(TAG, "image 存在相同的image")
            }
        }
        if (!result) {
            rejectedImages.forEach {
                if (it.imageSame(imageInfo)) {
                    result = true
                    LogHelper.debugWithTag(TAG, "image 存在被拒绝的image")
                }
            }
        }
        return result
    }

    /**
     * 取消全部正在运行中的img任务
     * */
    fun cancelRunningJobs() {
        // Stops the queue consumer first, then each running job that is still active; null entries
        // are skipped.
        consumeJob?.cancel()
        runningJobs.forEach { task ->
            if (task != null && task.job.isActive) {
                task.cancel()
            }
        }
    }

    fun startConsumeQueue() {
        consumeJob = CoroutineUtils.launch {
            // The emptiness check and the clearing of consumeJob share a lock with addImageByApp.
            while (synchronized(pendingImages) { pendingImages.isNotEmpty().also { if (!it) consumeJob = null } }) {
                LogHelper.debugWithTag(TAG, "队列while循环中:${pendingImages.size}")
                // Another thread may take the head between the check and the poll; a null poll
                // just re-runs the check.
                val poll = pendingImages.poll() ?: continue
                if (hasSameImage(poll)) {
                    //存在相同图片
                    LogHelper.debugWithTag(TAG, "队列while循环中 存在相同图片")
                    continue
                }
                // The name is fixed before caching so the cached copy and the later FileMaskInfo
                // use the same name.
                ensureImageName(poll)
                val imageWithCache = ImageCacheManager.cacheImage(poll)
                poll.cache_url = imageWithCache.cache_url
                poll.bitmap = imageWithCache.bitmap
                poll.width = imageWithCache.width
                poll.height = imageWithCache.height
                // Marks the image as already downloaded when the file table holds any record with
                // the same URL.
                poll.haveYouDownloadedIt = appDb.fileDao.selectByUrl(
                    imageWithCache.image_url
                )
                    .isNullOrEmpty().not()
                // Both sides must exceed 100 px: 120 × 80 is dropped, 101 × 101 is kept.
                if (poll.width > 100 && poll.height > 100) {
                    sniffedImages.add(poll)
                    // List changes go through the UI thread, while the caching and database lookup
                    // above run in the coroutine.
                    activity.runOnUiThread {
                        refreshImageList()
                        if (sniffedImages.size > 0) {
                            loadStateListener?.onStateChanged(false)
                            restoreAfterTips()
                        }
                        // A listed image opens the gate for the page's next images too.
                        setImageAddAllowed(true)
                    }
                } else {
                    imageAddAllowed = true
                }
            }
        }
    }

    /**
     * Re-checks the downloaded mark of each listed image whose URL matches a given record's
     * downloadLink, then redraws all items.
     */
    fun addImagesToDisplay(data: MutableList<FileMaskInfo>) {
        val images = imageListAdapter.items
        val selectedImages = mutableListOf<WebsiteImageInfo>()
        images.forEach { image ->
            for (maskInfo in data) {
                // The database lookup runs once per matching pair, in the caller's thread.
                if (image.image_url == maskInfo.downloadLink) {
                    image.haveYouDownloadedIt =
                        appDb.fileDao.selectByUrl(
                            image.image_url
                        )
                            .isNullOrEmpty().not()
                }
                if (image.image_url == maskInfo.downloadLink) {
                    selectedImages.add(image)
                    break
                }
            }
        }
        imageListAdapter.refreshAllItems()
    }

    fun ensureImageName(imageInfo: WebsiteImageInfo) {
        // Only empty names are filled, e.g. "i_<current millis>_<8 random chars>"; set names are
        // kept.
        if (imageInfo.name.isEmpty()) {
            imageInfo.name =
                "i_${System.currentTimeMillis()}_${TimeZoneHelper.randomString(8)}"
        }
    }


    /**
     * Runs on the IO dispatcher and returns false, with nothing started, when the image directory
     * is unavailable or nothing is selected.
     */
    private suspend fun goDown(): Boolean = withContext(Dispatchers.IO) {

        val appDownloadPath = AppHelp.getImageDir(App.getAppContext())
        if (appDownloadPath.isEmpty()) {
            LogHelper.debugWithTag(TAG, "外部私有下载图片目录获取失败")
            EventHelper.trackEvent(
                eventName = "browser_sniff_img_creat",
                params = mapOf(
                    "result" to "fail",
                    "except" to "AppDownloadVideoPath isEmpty"
                )
            )
            return@withContext false
        }
        // Makes sure the private image directory exists before any record points at it.
        FileUtil.makeDirectories(appDownloadPath)

        // The folder is read once so all records of this batch share it even if the user changes
        // it meanwhile.
        val folder = AppConfig.lastDownImageFold
        val images = imageListAdapter.items?.filter { it.select } ?: emptyList()
        if (images.isEmpty()) {
            LogHelper.debugWithTag(TAG, "没有选中的图片")
            ToastUtils.showLongTextToastOnApp(context.getString(R.string.pls_choose_down_image))
            return@withContext false
        }

        val fileList = ArrayList<FileMaskInfo>()
        // Records are built ten at a time: 23 selections give batches of 10, 10 and 3, each
        // awaited before the next begins. awaitAll keeps input order, so fileList follows the
        // selection order.
        val chunk = images.chunked(10)
        chunk.forEach {
            it.map { image -> async { buildFileMaskInfo(image, appDownloadPath, folder) } }
                .awaitAll().let { built -> fileList.addAll(built) }
        }

        LogHelper.info("点击下载，内容:${Gson().toJson(fileList)}")
        val service = Bundle()
        service.putBinder("data", BigBinderFile(fileList))
        // The service gets its own ArrayList copy of the records.
        DownloadService.startDownload(activity, ArrayList(fileList))
        EventHelper.trackEvent(
            eventName = "browser_sniff_img_creat",
            params = mapOf(
                "result" to "suc",
                "task_num" to fileList.size,
                "folder" to folder,
            )
        )
        true
    }

    /**
     * Same naming rule as ensureImageName.
     */
    fun fillImageName(info: WebsiteImageInfo) {
        ensureImageName(info)
    }


    /**
     * Size filter popup; filterType 2 shows all, 3 keeps items with size1000 and 4 keeps items
     * with size500, and the current choice is drawn in the highlight color.
     */
    private fun showAllSizeMenu(v: View) {
        val binding = layoutInflater.inflate(R.layout.popup_image_all_size, null, false)
        binding.run {
            val allSizeTv = binding.findViewById<TextView>(R.id.imageAllSize)
            val allSize1000Tv = binding.findViewById<TextView>(R.id.imageAllSize1000)
            val allSize500Tv = binding.findViewById<TextView>(R.id.imageAllSize500)
            when (imageListAdapter.filterType) {
                2 -> {
                    allSizeTv.setTextColor(ContextCompat.getColor(activity, R.color.color_FF285DF7))
                    allSize1000Tv.setTextColor(ContextCompat.getColor(activity, R.color.color_FF333333))
                    allSize500Tv.setTextColor(ContextCompat.getColor(activity, R.color.color_FF333333))
                }

                3 -> {
                    allSize1000Tv.setTextColor(ContextCompat.getColor(activity, R.color.color_FF285DF7))
                    allSizeTv.setTextColor(ContextCompat.getColor(activity, R.color.color_FF333333))
                    allSize500Tv.setTextColor(ContextCompat.getColor(activity, R.color.color_FF333333))

                }

                4 -> {
                    allSize500Tv.setTextColor(ContextCompat.getColor(activity, R.color.color_FF285DF7))
                    allSize1000Tv.setTextColor(ContextCompat.getColor(activity, R.color.color_FF333333))
                    allSizeTv.setTextColor(ContextCompat.getColor(activity, R.color.color_FF333333))
                }
            }
        }
        // Fixed 110 × 146 dp popup that closes on an outside touch and drops 10 dp below the
        // anchor.
        val popup = PopupWindow(
            binding,
            DimensionUtils.dpToPixels(110).toInt(),
            DimensionUtils.dpToPixels(146).toInt()
        )

        popup.isOutsideTouchable = true
        popup.showAsDropDown(v, 0, DimensionUtils.dpToPixels(10).toInt())
        binding.findViewById<TextView>(R.id.imageAllSize).setOnClick {
            allSizeBtn.text = activity.getString(R.string.download_all_sizes)
            imageListAdapter.filterType = 2
            // The filter is applied to displayedImages, so switching back to "all" restores every
            // listed image.
            imageListAdapter.submitList(displayedImages)
            // Selection state is read 500 ms later, after the adapter has taken the new list.
            selectAllBtn.postDelayed({
                updateSelectAllState()
            }, 500)
            popup.dismiss()
            EventHelper.trackEvent(
                eventName = "browser_sniff_img_click",
                params = mapOf("switch_size" to "all")
            )
        }
        binding.findViewById<TextView>(R.id.imageAllSize1000).setOnClick {
            allSizeBtn.text = activity.getString(R.string.download_all_sizes_1000)
            imageListAdapter.filterType = 3
            imageListAdapter.submitList(displayedImages.filter { it.size1000 })
            selectAllBtn.postDelayed({
                updateSelectAllState()
            }, 500)
            popup.dismiss()
            EventHelper.trackEvent(
                eventName = "browser_sniff_img_click",
                params = mapOf("switch_size" to "1000px")
            )
        }
        binding.findViewById<TextView>(R.id.imageAllSize500).setOnClick {
            allSizeBtn.text = activity.getString(R.string.download_all_sizes_500)
            imageListAdapter.filterType = 4
            imageListAdapter.submitList(displayedImages.filter { it.size500 })
            selectAllBtn.postDelayed({
                updateSelectAllState()
            }, 500)
            popup.dismiss()
            EventHelper.trackEvent(
                eventName = "browser_sniff_img_click",
                params = mapOf("switch_size" to "500px")
            )
        }
    }

    /**
     * Sort popup; sortType 0 means by time and any other value by size, and the active one is
     * highlighted with the blue arrow.
     */
    private fun showSortMenu(v: View) {
        val binding = layoutInflater.inflate(R.layout.popup_image_sort_by, null, false)
        binding.run {
            val sortByTime = findViewById<TextView>(R.id.imageSortByTime)
            val sortBySize = findViewById<TextView>(R.id.imageSortBySize)
            if (imageListAdapter.sortType == 0) {
                sortByTime.setTextColor(ContextCompat.getColor(activity, R.color.color_FF285DF7))
                sortByTime.setDrawableRight(R.drawable.icon_sort_by_down_blue)
                sortBySize.setTextColor(ContextCompat.getColor(activity, R.color.color_FF333333))
                sortBySize.setDrawableRight(R.drawable.image_sort_by_down)
            } else {
                sortBySize.setTextColor(ContextCompat.getColor(activity, R.color.color_FF285DF7))
                sortBySize.setDrawableRight(R.drawable.icon_sort_by_down_blue)
                sortByTime.setTextColor(ContextCompat.getColor(activity, R.color.color_FF333333))
                sortByTime.setDrawableRight(R.drawable.image_sort_by_down)
            }
        }
        val popup = PopupWindow(
            binding,
            DimensionUtils.dpToPixels(84).toInt(),
            DimensionUtils.dpToPixels(104).toInt()
        )

        popup.isOutsideTouchable = true
        popup.showAsDropDown(v, 0, DimensionUtils.dpToPixels(10).toInt())
        binding.findViewById<TextView>(R.id.imageSortByTime).setOnClick {
            // Sorting is done by the adapter on its current items.
            imageListAdapter.applySortType(0)
            popup.dismiss()
            EventHelper.trackEvent(
                eventName = "browser_sniff_img_click",
                params = mapOf("switch_sort" to "time")
            )
        }
        binding.findViewById<TextView>(R.id.imageSortBySize).setOnClick {
            imageListAdapter.applySortType(1)
            popup.dismiss()
            EventHelper.trackEvent(
                eventName = "browser_sniff_img_click",
                params = mapOf("switch_sort" to "size")
            )
        }
    }

    /**
     * Read by addImageByApp before a batch is queued.
     */
    fun isImageAddAllowed(): Boolean {
        return this.imageAddAllowed
    }

    /**
     * Resets all per-page state for a new URL. Jobs are cancelled before the queues are cleared so
     * no running job refills them with images from the old page.
     */
    fun startSniffing(url: String) {
        sourceTag = ""
        dialogState = STATE_DEFAULT
        // Tells the listener that loading has begun.
        loadStateListener?.onStateChanged(true)
        cancelRunningJobs()
        pendingImages.clear()
        currentPageUrl = url
        sniffedImages.clear()
        rejectedImages.clear()
        queuedImages.clear()
        imageAddAllowed = true
        displayedImages.clear()
        cacheJob?.cancel()
        // With sniffedImages empty this clears the adapter and dismisses the dialog.
        refreshImageList()
        pageToken = BrowserHelp.getInstance().getRegistrableHost(url)
    }

    fun logInjectDurationEnd() {
        LogHelper.debugWithTag(TAG, "自动注入总时长结束")
    }

    /**
     * Submits sniffedImages itself, not a copy, and copies it into displayedImages; with no images
     * the grid is emptied and the dialog dismissed.
     */
    private fun refreshImageList() {
        val hasImages = sniffedImages.isNotEmpty()
        if (hasImages) {
            imageListAdapter.submitList(sniffedImages)
            displayedImages.clear()
            displayedImages.addAll(sniffedImages)
            mLottieAnimation.setViewVisible()
            // The select-all state is read 500 ms later, after the adapter has taken the new list.
            selectAllBtn.postDelayed({
                updateSelectAllState()
            }, 500)
        } else {
            imageListAdapter.submitList(ArrayList())
            updateSelectAllState()
            this.dismiss()
        }
    }

    fun setLoadStateListener(l: LoadStateListener) {
        this.loadStateListener = l
    }

    fun setImageAddAllowed(image: Boolean) {
        this.imageAddAllowed = image
    }


    /**
     * Caches queued images one at a time. When the dialog is showing it walks the whole queue;
     * when hidden it stops as soon as some images are listed in both sniffedImages and the
     * adapter. A new call cancels the pass that is running.
     */
    fun startCache() {
        cacheJob?.cancel()
        cacheJob = CoroutineUtils.launch {
            // The UI refresh happens only on the last index, e.g. with 4 queued images after the
            // fourth is cached.
            if (isShowing && queuedImages.size > 0) {
                try {
                    queuedImages.forEachIndexed { index, image ->
                        async { ImageCacheManager.cacheImage(image) }.await()
                        // A cached image that passes the consume loop's size rule is listed.
                        if (image.width > 100 && image.height > 100 && !hasSameImage(image)) sniffedImages.add(image)
                        withContext(Dispatchers.Main) {
                            if (index == queuedImages.size - 1) {
                                refreshImageList()
                                if (sniffedImages.isNotEmpty()) loadStateListener?.onStateChanged(false)
                            }
                        }
                    }
                } catch (e: Exception) {
                    // A failed pass only logs and resets dialogState; images cached before the
                    // failure stay listed without a refresh.
                    Log.d("startCache: ", e.message.toString())
                    withContext(Dispatchers.Main) {
                        dialogState = STATE_DEFAULT
                    }
                }
            } else if (queuedImages.isNotEmpty()) {
                try {
                    queuedImages.forEachIndexed { index, image ->
                        if (sniffedImages.isNotEmpty() && !imageListAdapter.items.isNullOrEmpty()) {
                            // Leaves the whole coroutine, not only the current item.
                            return@launch
                        }
                        async { ImageCacheManager.cacheImage(image) }.await()
                        if (image.width > 100 && image.height > 100 && !hasSameImage(image)) sniffedImages.add(image)
                        withContext(Dispatchers.Main) {
                            if (index == queuedImages.size - 1) {
                                refreshImageList()
                                if (sniffedImages.isNotEmpty()) loadStateListener?.onStateChanged(false)
                            }
                        }
                    }
                } catch (e: Exception) {
                    Log.d("startCache: ", e.message.toString())
                    withContext(Dispatchers.Main) {
                        dialogState = STATE_DEFAULT
                    }
                }
            }
        }
    }

    /**
     * Shows the WebView tip instead of the list when the WebView is old and JS sniffing has not
     * yet worked, and does nothing when no image is listed.
     */
    override fun show() {
        // 检测 webView 版本
        if (BrowserHelp.getInstance().isOldWebView(activity) && !AppConfig.sniffIsSucByJs) {
            LogHelper.debugWithTag(TAG, "需要升级webView版本")
            mWebViewTips.show()
            EventHelper.trackEvent(eventName = "browser_sniff_tips_webkit_show")
            return
        }
        if (sniffedImages.isEmpty()) {
            return
        }
        // Starts a cache pass before showing so queued images are processed while the dialog is
        // visible.
        startCache()

        super.show()
        // Marks the dialog as shown, and the event is tracked only when it really appears.
        dialogState = STATE_SHOWN
        EventHelper.trackEvent(eventName = "browser_sniff_img_show")

    }

    /**
     * Builds one download record: target folder photoPath/finalDir/, a name and suffix taken from
     * the image or derived, and a new task id of "<millis>_<12 random chars>". If a cached file
     * exists the record copies from the cache directory and carries its size; otherwise copy is
     * false and originalDir is appDownloadPath.
     */
    fun buildFileMaskInfo(
        image: WebsiteImageInfo, appDownloadPath: String, finalDir: String
    ): FileMaskInfo {
        val fold = File("${AppConfig3.photoPath}${File.separator}$finalDir${File.separator}")
        val folderPath =
            "${AppConfig3.photoPath}${File.separator}$finalDir${File.separator}"
        // Creates the target folder; with concurrent batches in goDown this may be called several
        // times for the same path.
        FileUtil.makeDirectories(folderPath)
        val downloadPath = fold.path
        val name =
            image.name.ifEmpty { "i_${System.currentTimeMillis()}_${TimeZoneHelper.randomString()}" }
        // An empty suffix falls back to the extension read from the image URL.
        val suffix = if (image.suffix.length > 0) {
            image.suffix
        } else {
            AppHelp.getFileExtension(image.image_url)
        }

        val fm = FileMaskInfo().apply {
            source = 2
            currentParentDir = downloadPath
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
            fileName = name
            linkageTaskId =
                "${System.currentTimeMillis()}_${TimeZoneHelper.randomString(12)}"
            fileType = ImportType.IMAGE

            // A cache path that is set but whose file is gone is handled like no cache at all.
            if (image.cache_url.isNullOrEmpty() || !File(image.cache_url).exists()) {
                copy = false
                cacheUrl = ""
                originalDir = appDownloadPath
            } else {
                copy = true
                cacheUrl = image.cache_url
                originalDir = ImageCacheManager.getCacheDir(activity).absolutePath
                size = File(image.cache_url).length()
                convertFileSize = TimeZoneHelper.formatFileSize(size)
            }
        }
        return fm
    }

    /**
     * Main entry for a batch of images found on a page; new ones go to pendingImages and are
     * handled by a single consumer coroutine.
     */
    fun addImageByApp(url: String, list: List<WebsiteImageInfo>) {
        // 前端页面url和目前的记录的url不一致，return
        LogHelper.debugWithTag(TAG, "addImageByApp list:${Gson().toJson(list)}")
        // A batch for a page other than the one passed to startSniffing is stale and is ignored.
        if (currentPageUrl != url) {
            return
        }
        // Batches are dropped while the gate is closed.
        if (!isImageAddAllowed()) {
            return
        }
        //暂存需要添加的image
        val toStartList = mutableListOf<WebsiteImageInfo>()
        // Keeps images that match neither a listed nor a rejected image.
        list.forEach { image ->
            if (!hasSameImage(image)) {
                LogHelper.debugWithTag(TAG, "存在相同图片")
                toStartList.add(image)
            }
        }
        // 检测队列大小
        if (pendingImages.size >= 200) {
            pendingImages.clear()
        }

        // 将新资源加入队列
        if (toStartList.isNotEmpty()) {
            toStartList.forEach { resource ->
                pendingImages.offer(resource)
            }
        }
        // Starts a consumer only if none exists or the last one has finished, under the same lock
        // the consumer loop uses for its exit check.
        synchronized(pendingImages) {
            if (consumeJob == null) {
                startConsumeQueue()
            } else if (consumeJob?.job?.isActive == false) {
                startConsumeQueue()
            }
        }
    }

    /**
     * Batch entry for images found by script; these skip pendingImages and go through queuedImages
     * and startCache instead.
     */
    fun addVideoByJs(url: String, list: List<WebsiteImageInfo>) {
        LogHelper.debugWithTag(TAG, "addVideoByJs list:${Gson().toJson(list)}")
        //前端页面url和目前的记录的url不一致，return
        if (currentPageUrl != url) {
            return
        }

        //暂存需要添加的image
        val toStartList = mutableListOf<WebsiteImageInfo>()
        // Only listed images are checked here, not rejected ones; each kept image gets a name
        // before it is queued.
        list.forEach { image ->
            var isSame = false
            sniffedImages.forEach { sniffed ->
                if (sniffed.imageSame(image)) {
                    LogHelper.debugWithTag(TAG, "js 存在相同的图片")
                    isSame = true
                }
            }
            if (!isSame) {
                ensureImageName(image)
                toStartList.add(image)
            }
        }
        if (toStartList.isNotEmpty()) {
            // Marks JS sniffing as working, which lets show() skip the WebView tip from then on.
            AppConfig.sniffIsSucByJs = true
            addNewImages(toStartList)
            // If images are already listed, the listener is told loading is done and the dialog
            // may come back from the tip; otherwise a fresh cache pass is started, replacing the
            // one addNewImages just began.
            if (queuedImages.size > 0) {
                if (sniffedImages.isNotEmpty()) {
                    loadStateListener?.onStateChanged(false)
                    restoreAfterTips()
                } else {
                    startCache()
                }
            }
        }
    }


    private fun startCacheHideProgress() {
        mLottieAnimation.setViewGone()
    }

    /**
     * Caches one image unless an image already listed matches it, marks whether it was downloaded
     * before, and on the main thread adds it to the grid and displayedImages if it is larger than
     * 100 px on both sides and its URL is not shown yet.
     */
    private suspend fun checkAndDownloadImage(image: WebsiteImageInfo, index: Int) {
        // 检查图片是否已经存在于 sniffedImages 中
        val duplicateInQueue = sniffedImages.any { it.imageSame(image) }

        if (duplicateInQueue) {
            // 如果图片已经存在，直接跳过
            return
        }

        // 对图片名称规范化
        ensureImageName(image)

        // 缓存图片并获取缓存信息
        val cacheImage = ImageCacheManager.cacheImage(image)

        // 查询数据库，判断该图片是否已下载
        val fileList = appDb.fileDao.selectByUrl(cacheImage.image_url)
        cacheImage.haveYouDownloadedIt = !fileList.isNullOrEmpty()

        // The checks and adapter changes run on the main thread so the adapter is only touched
        // there.
        withContext(Dispatchers.Main) {
            if (cacheImage.width > 100 && cacheImage.height > 100) {
                // 检查图片是否已经存在于 sniffedImages 中
                val duplicateInSniffed = sniffedImages.any { it.image_url == cacheImage.image_url }

                if (!duplicateInSniffed) {
                    queuedImages.add(cacheImage)
                }

                // 检查UI列表中是否已经存在图片
                val currentList: List<WebsiteImageInfo>? = imageListAdapter.items
                if (currentList != null) {
                    val duplicateInUI = currentList.any { it.image_url == cacheImage.image_url }

                    if (!duplicateInUI) {
                        // 添加到UI列表
                        imageListAdapter.add(cacheImage)
                        displayedImages.add(cacheImage)

                        if (mLottieAnimation.visibility != View.VISIBLE) {
                            mLottieAnimation.setViewVisible()
                        }
                        // The index is compared with the current pendingImages size to decide when
                        // to hide the animation.
                        updateHintVisibility(index)
                        rvImage.postDelayed({
                            updateSelectAllState()
                        }, 500L)
                        loadStateListener?.onStateChanged(false)

                        restoreAfterTips()
                    }
                }
            }
        }

    }

    private fun updateHintVisibility(index: Int) {
        // Hides the loading animation when index + 1 equals the queue length, e.g. index 4 with 5
        // pending.
        if (index + 1 == pendingImages.size) {
            mLottieAnimation.setViewGone()
        }
    }

    private fun hideLoadingContinuation() {
        mLottieAnimation.setViewGone()
    }

    companion object {

        /**
         * dialogState value before the dialog is shown, after startSniffing and after a failed
         * cache pass.
         */
        const val STATE_DEFAULT = 100

        /** 已展示  */
        const val STATE_SHOWN = 101

        const val STATE_EXTRA = 102

        const val STATE_NONE = 0
    }
}
