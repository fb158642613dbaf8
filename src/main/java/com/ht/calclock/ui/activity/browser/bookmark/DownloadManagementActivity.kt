/*
 * Shows the user's download tasks in two sections, in progress and completed, each made of a title
 * row adapter and a list adapter chained after a DownloadingRootAdapter by QuickAdapterHelper into
 * the single list binding.rvList. The three pager tabs (all, videos, pictures) hold only
 * empty-state views. Switching tabs re-runs the file DAO queries that fill the two list adapters.
 * EventBus handlers fed by DownloadService update rows in place, move items into the completed
 * section, remove deleted rows and recount the titles through updateCounts. Every start or resume
 * passes canStartDownload before DownloadService is called.
 */
package com.ht.calclock.ui.activity.browser.bookmark

import analytics.EventHelper
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.annotation.MenuRes
import androidx.appcompat.view.menu.MenuPopupHelper
import androidx.appcompat.widget.PopupMenu
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager
import com.chad.library.adapter4.QuickAdapterHelper
import com.ht.calclock.R
import com.arialyy.aria.core.Aria
import com.ht.calclock.base.BaseActivity
import com.ht.calclock.data.AppConfig
import com.ht.calclock.data.BigBinderFile
import com.ht.calclock.data.DownloadTitleBean
import com.ht.calclock.databinding.ActivityDownloadManagementBinding
import com.ht.calclock.dialog.PermissionCompensationDialog
import com.ht.calclock.importfile.ImportType
import com.ht.calclock.room.FileMaskInfo
import com.ht.calclock.room.appDb
import com.ht.calclock.service.DownloadService
import com.ht.calclock.ui.activity.PicturePreviewActivity
import com.ht.calclock.ui.activity.PlayerMediaActivityVer2
import com.ht.calclock.ui.activity.browser.BrowserAc
import com.ht.calclock.ui.activity.browser.adapter.DownloadCompletedAdapter
import com.ht.calclock.ui.activity.browser.adapter.DownloadCompletedTitleAdapter
import com.ht.calclock.ui.activity.browser.adapter.DownloadingAdapter
import com.ht.calclock.ui.activity.browser.adapter.DownloadingRootAdapter
import com.ht.calclock.ui.activity.browser.adapter.DownloadingTitleAdapter
import com.ht.calclock.ui.activity.browser.dialog.DownloaderDeleteTipsDialog
import com.ht.calclock.ui.activity.browser.dialog.DownloaderTipsDialog
import com.ht.calclock.ui.activity.browser.dialog.ErrorTipDialog
import com.ht.calclock.ui.activity.browser.helper.EmptyHelper
import com.ht.calclock.ui.adapter.ViewPagerAdapter
import com.ht.calclock.ui.dialog.PowerSavingDialog
import com.ht.calclock.util.AppLifecycleTracker
import com.ht.calclock.util.CoroutineUtils
import com.ht.calclock.util.LogHelper
import com.ht.calclock.util.NetworkStatus
import com.ht.calclock.util.TimeZoneHelper
import com.ht.calclock.util.areNotificationsEnabled2
import com.ht.calclock.util.hasStorageAccess
import com.ht.calclock.util.isIgnoringBatteryOptimizations
import com.ht.calclock.util.setSingleClickListener
import com.ht.calclock.util.setViewGone
import com.ht.calclock.util.setViewVisible
import com.ht.calclock.util.showShortTextToast
import com.ht.calclock.worker.FileDeleteManager
import com.ht.calclock.events.ConversionFailEvent
import com.ht.calclock.events.ConversionSuccessEvent
import com.ht.calclock.events.ConvertingEvent
import com.ht.calclock.events.CopyImageStateEvent
import com.ht.calclock.events.DeleteDownloaderEvent
import com.ht.calclock.events.DeleteReDownloaderEvent
import com.ht.calclock.events.DownloadEvent
import com.ht.calclock.events.DownloadStateEvent
import com.ht.calclock.events.FileMaskEvent
import com.ht.calclock.events.InsufficientMemoryEvent
import com.ht.calclock.events.WaitingForAudioEvent
import com.ht.calclock.util.LogUtils
import java.io.File
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 下载中心
 *
 */
class DownloadManagementActivity : BaseActivity() {

    companion object {
        const val FLAG_REFRESH_KEY = "flag_refresh"
        const val SHOW_AD_KEY = "IS_SHOW_AD"

        /**
         * Puts showAd under SHOW_AD_KEY in the intent; onCreate reads that extra back with false
         * as its default.
         */
        fun start(context: Context, showAd: Boolean = false) {
            val i = Intent(context, DownloadManagementActivity::class.java)
            i.putExtra(SHOW_AD_KEY, showAd)
            context.startActivity(i)
        }
    }

    /**
     * True while the multi-select delete bar is shown. The delete item of the overflow menu sets
     * it, and cancelLl clears it, whether tapped directly, reached through onBackPressed or
     * clicked after a confirmed bulk delete. While it is true, row taps toggle selection instead
     * of acting on the task, and long presses on in-progress rows are ignored.
     */
    var isEditMode = false
    /**
     * Tells whether every row in both lists is selected. selectAllLl uses it to decide between
     * selecting and clearing, and it picks the select-all icon. It is recomputed after each single
     * toggle by comparing each list's selected rows with the whole list.
     */
    var allSelected = false

    /**
     * Popup for a single row, built anew on every long press by showItemMenu.
     */
    private var itemMenu: PopupMenu? = null
    /**
     * Overflow popup of the title bar. It is built once in initView through showMoreMenu and shown
     * only when rightIv is tapped. forceShowMenuIcons dereferences it with !!, so it must be
     * assigned before that call.
     */
    private var moreMenu: PopupMenu? = null

    /**
     * All four adapters are created in initRecyclerView. The click handlers and EventBus handlers
     * below read them directly, so their code relies on initRecyclerView having run.
     */
    lateinit var downloadingTitleAdapter: DownloadingTitleAdapter
    lateinit var downloadingAdapter: DownloadingAdapter
    lateinit var downloadCompletedTitleAdapter: DownloadCompletedTitleAdapter
    lateinit var downloadCompletedAdapter: DownloadCompletedAdapter
    /**
     * Assigned in onCreate before any view is built. Both delete dialogs call deleteTask on it
     * through !!.
     */
    private var fileDeleteManager: FileDeleteManager? = null

    /**
     * Index of the selected tab: 0 all, 1 videos, 2 pictures, matching the query sets in
     * filterData and the labels sent with tracking events. onPageSelected updates it. Value 2 also
     * switches the empty-state text, lets howDownloadVideoTv open search and makes
     * conversionSuccessEvent return early.
     */
    var pageIndex = 0

    /**
     * Set when the user confirms the power-saving dialog. Once onResume finds the exemption in
     * place, it sends the success event and clears the flag, so the event is sent once per
     * confirmed request.
     */
    var titleExpanded = false

    /**
     * Assigned only in the success callback of the first async load in initRecyclerView, which is
     * why event handlers check ::helper.isInitialized before touching it. The handlers re-insert
     * the in-progress title and list at indexes 0 and 1 and append the completed pair. This keeps
     * the in-progress section ahead of the completed one in afterAdapterList.
     */
    lateinit var helper: QuickAdapterHelper

    val binding by lazy { ActivityDownloadManagementBinding.inflate(layoutInflater) }
    /**
     * One empty-state view per tab, used as the three ViewPager pages in initView. The download
     * rows themselves live in binding.rvList, outside the pager.
     */
    val allEmptyHelper by lazy { EmptyHelper(this) }
    val videosEmptyHelper by lazy { EmptyHelper(this) }
    val picturesEmptyHelper by lazy { EmptyHelper(this) }

    /**
     * Set to true by requestIgnoreBatteryOptimization and to false right after initView shows the
     * notification permission dialog.
     */
    var notificationPromptPending = true

    /** Opens the system request to exempt the app from battery optimization (API 23 and up). */
    private fun requestIgnoreBatteryOptimization() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            notificationPromptPending = true
            // The package: URI names this app as the target of the exemption request. onResume,
            // after its delay, rechecks isIgnoringBatteryOptimizations to update the tip.
            startActivity(android.content.Intent().apply {
                action = android.provider.Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS
                data = android.net.Uri.parse("package:$packageName")
            })
        }
    }

    /**
     * Holds both lists from the last full, unfiltered load. The deletion handlers remove the same
     * objects from it as from the adapters, so it follows those removals. filterData does not
     * touch it.
     */
    var allFiles: MutableList<FileMaskInfo> = ArrayList()

    /**
     * Used by downloadingEvent to run row updates in a later pass of the main loop.
     */
    val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Guards updateCounts. Each call launches its own coroutine, and the lock lets only one of
     * them submit title lists at a time.
     */
    val mutex = Mutex()

    /**
     * Inflates the overflow menu without showing it; rightIv's click in initClick shows it later.
     * forceShowMenuIcons is called only after moreMenu is assigned, because it reads that field
     * through reflection.
     */
    private fun showMoreMenu(anchor: View) {
        moreMenu = PopupMenu(this, anchor).apply {
            gravity = Gravity.CENTER_HORIZONTAL
        }
        moreMenu?.menuInflater?.inflate(R.menu.menu_downloader_more, moreMenu?.menu)
        forceShowMenuIcons()
        moreMenu?.setOnMenuItemClickListener { item -> onMoreMenuItemClick(this, item) }
    }

    /**
     * Wires the title-bar buttons and the edit-mode bar. selectAllLl, deleteLl and cancelLl sit in
     * bottomView, which only the overflow delete item makes visible.
     */
    private fun initClick() {
        binding.titleBar.backIv.setSingleClickListener { onBackPressed() }
        // Tapping rightIv only shows the popup that initView already built through showMoreMenu.
        binding.titleBar.rightIv.setSingleClickListener {
            moreMenu?.show()
        }
        binding.titleBar.rightIv2.setSingleClickListener {
            BrowserAc.launchSearch(this)
            EventHelper.trackEvent("downloader_list_click", mapOf("fuc" to "add_page"))
        }
        binding.powerSavingOptimizationTv.setSingleClickListener {
            EventHelper.trackEvent("downloader_list_click", mapOf("fuc" to "tips_bg_prem"))
            PowerSavingDialog(this, "downloader") {
                titleExpanded = true
                AppLifecycleTracker.getInstance()?.pending = true
                requestIgnoreBatteryOptimization()
            }.show()
        }
        // Sets every row in both lists, and both title checkboxes, to the opposite of the current
        // allSelected, then swaps the icon. Afterwards showSelect is set on all four adapters, so
        // the checkboxes are drawn in either branch.
        binding.selectAllLl.setSingleClickListener {
            if (allSelected) {
                downloadingAdapter.items.forEach {
                    if (it is FileMaskInfo) {
                        it.isSelected = false
                    }
                }
                downloadCompletedAdapter.items.forEach {
                    if (it is FileMaskInfo) {
                        it.isSelected = false
                    }
                }
                downloadingTitleAdapter.items.forEach {
                    it.select = false
                }
                downloadCompletedTitleAdapter.items.forEach {
                    it.select = false
                }
                allSelected = false
                binding.selectAllImg.setImageResource(R.drawable.icon_downloader_select_all_un)
            } else {
                downloadingAdapter.items.forEach {
                    if (it is FileMaskInfo) {
                        it.isSelected = true
                    }
                }
                downloadCompletedAdapter.items.forEach {
                    if (it is FileMaskInfo) {
                        it.isSelected = true
                    }
                }
                downloadingTitleAdapter.items.forEach {
                    it.select = true
                }
                downloadCompletedTitleAdapter.items.forEach {
                    it.select = true
                }
                allSelected = true
                binding.selectAllImg.setImageResource(R.drawable.icon_downloader_select_all)
            }
            downloadingTitleAdapter.showSelect = true
            downloadingAdapter.showSelect = true
            downloadCompletedTitleAdapter.showSelect = true
            downloadCompletedAdapter.showSelect = true
        }
        // Gathers the selected rows from both lists. tipsType becomes 1 as soon as any selected
        // row comes from the completed list. For example, two in-progress rows and one completed
        // row give tipsType 1, and in-progress rows alone give 0. The confirm callback hands the
        // dialog's two choices to deleteTask and leaves edit mode by clicking cancelLl. With
        // nothing selected, only a toast is shown.
        binding.deleteLl.setSingleClickListener {
            val selects = arrayListOf<FileMaskInfo>()
            var isHasDownloadCompletedAdapter = false
            downloadingAdapter.items.forEach {
                if (it.isSelected) {
                    selects.add(it)
                }
            }
            downloadCompletedAdapter.items.forEach {
                if (it.isSelected) {
                    selects.add(it)
                    isHasDownloadCompletedAdapter = true
                }
            }
            if (selects.size > 0) {
                DownloaderDeleteTipsDialog(
                    activity = this,
                    tipsType = if (isHasDownloadCompletedAdapter) 1 else 0, fileMaskInfoList = selects,
                    okCallback = { isDeleteSourceFile, isDeleteDrive ->
                        fileDeleteManager!!.deleteTask(true, false, isDeleteSourceFile, isDeleteDrive, selects)
                        binding.cancelLl.performClick()
                    },
                    cancelCallback = {
                    }).show()

            } else {
                showShortTextToast(getString(R.string.please_select_a_task_first))
            }
        }
        // Leaves edit mode. It re-enables paging, hides the bottom bar and shadow, brings back
        // both title-bar buttons, clears the selection of every row, resets allSelected and its
        // icon, and hides the checkboxes on all four adapters.
        binding.cancelLl.setSingleClickListener {
            isEditMode = false
            binding.downloadPage.pagingEnabled = true
            binding.lineWithShadow.setViewGone()
            binding.bottomView.setViewGone()
            binding.titleBar.rightIv.setViewVisible()
            binding.titleBar.rightIv2.setViewVisible()
            downloadingAdapter.items.forEach {
                it.isSelected = false
            }
            downloadCompletedAdapter.items.forEach {
                it.isSelected = false
            }
            allSelected = false
            binding.selectAllImg.setImageResource(R.drawable.icon_downloader_select_all_un)
            downloadingTitleAdapter.showSelect = false
            downloadingAdapter.showSelect = false
            downloadCompletedTitleAdapter.showSelect = false
            downloadCompletedAdapter.showSelect = false
        }
        // The empty-state hint acts as a link to browser search only on the pictures tab
        // (pageIndex 2). On other tabs the tap does nothing.
        binding.howDownloadVideoTv.setSingleClickListener {
            if (pageIndex == 2) {
                BrowserAc.launchSearch(this)
                EventHelper.trackEvent("downloader_list_click", mapOf("fuc" to "add_task"))
            }
        }
    }

    /**
     * Handles the overflow menu items. The activity argument is always this, passed from
     * showMoreMenu. Every branch returns true, so the click always counts as handled. Pause all,
     * resume all and delete first show the no-task toast when both adapters are empty.
     */
    private fun onMoreMenuItemClick(
        activity: DownloadManagementActivity,
        item: MenuItem
    ): Boolean {
        when (item.itemId) {
            R.id.menu_downloader_more_pause_all -> {
                if (activity.downloadingAdapter.items.isEmpty() && activity.downloadCompletedAdapter.items.isEmpty()) {
                    activity.showShortTextToast(activity.getString(R.string.no_task_currently))
                } else {
                    // Pause all is sent only when Aria reports at least one running download task
                    // for this activity. Otherwise the same no-task toast appears.
                    if (Aria.download(activity).dRunningTask.isNullOrEmpty()) {
                        activity.showShortTextToast(activity.getString(R.string.no_task_currently))
                    } else {
                        DownloadService.pauseDownloads(activity, null, true)
                    }
                }

                EventHelper.trackEvent("downloader_list_click", mapOf("fuc" to "more_pause_all"))

            }

            R.id.menu_downloader_more_resume_all -> {
                EventHelper.trackEvent("downloader_list_click", mapOf("fuc" to "more_resume_all"))
                if (activity.downloadingAdapter.items.isEmpty() && activity.downloadCompletedAdapter.items.isEmpty()) {
                    activity.showShortTextToast(activity.getString(R.string.no_task_currently))
                } else {
                    // Resume all checks these in order: any network at all, then the Wi-Fi-only
                    // setting, and only then the count of incomplete records. When the Wi-Fi check
                    // fails, the Wi-Fi dialog is shown and its OK resumes everything anyway.
                    val isNetworkConnected = NetworkStatus.isAnyNetworkConnected(activity)
                    if (!isNetworkConnected) {
                        activity.showShortTextToast(activity.getString(R.string.download_no_network))
                    } else {
                        if (AppConfig.isDownloadOnlyThroughWiFi
                            && !NetworkStatus.isWifiOrEthernetConnected(
                                activity
                            )
                        ) {
                            DownloaderTipsDialog(
                                activity = activity,
                                type = DownloaderTipsDialog.TYPE_WIFI,
                                okCallback = {
                                    DownloadService.resumeDownloads(activity, null, true)
                                },
                                cancelCallback = {
                                },
                            ).show()
                        } else {
                            // The count comes from fileDao, not from the adapter contents. A count
                            // of 0 shows the no-task toast instead of resuming.
                            if (appDb.fileDao.searchIncompleteQuantity() == 0) {
                                activity.showShortTextToast(
                                    activity.getString(R.string.no_task_currently)
                                )
                            } else {
                                DownloadService.resumeDownloads(activity, null, true)
                            }
                        }
                    }
                }
            }


            // Enters edit mode only if it is not already active. It turns off pager swiping, shows
            // the bottom bar and shadow, hides both title-bar buttons and makes all four adapters
            // draw checkboxes. cancelLl undoes each of these steps.
            R.id.menu_downloader_more_delete -> {
                if (activity.downloadingAdapter.items.isEmpty() && activity.downloadCompletedAdapter.items.isEmpty()) {
                    activity.showShortTextToast(activity.getString(R.string.no_task_currently))
                } else {
                    if (!activity.isEditMode) {
                        activity.isEditMode = true
                        activity.binding.downloadPage.pagingEnabled = false
                        activity.binding.lineWithShadow.setViewVisible()
                        activity.binding.bottomView.setViewVisible()
                        activity.binding.titleBar.rightIv.setViewGone()
                        activity.binding.titleBar.rightIv2.setViewGone()
                        activity.downloadingTitleAdapter.showSelect = true
                        activity.downloadingAdapter.showSelect = true
                        activity.downloadCompletedTitleAdapter.showSelect = true
                        activity.downloadCompletedAdapter.showSelect = true
                    }
                }

                EventHelper.trackEvent("downloader_list_click", mapOf("fuc" to "more_delete"))

            }

            R.id.menu_downloader_more_setting -> {
                BrowserSettingsActivity.start(activity)
                EventHelper.trackEvent("downloader_list_click", mapOf("fuc" to "more_sets"))
            }
        }
        return true
    }

    /**
     * Inflates the given menu for one row and shows it immediately. The row's FileMaskInfo is
     * captured in the click listener, so each long press gets a fresh PopupMenu bound to that row.
     */
    private fun showItemMenu(
        anchor: View,
        @MenuRes menuRes: Int,
        itemData: FileMaskInfo
    ) {
        itemMenu = PopupMenu(this, anchor).apply {
            gravity = Gravity.CENTER_HORIZONTAL
        }
        itemMenu?.menuInflater?.inflate(menuRes, itemMenu?.menu)
        itemMenu?.setOnMenuItemClickListener { onItemMenuItemClick(itemData, this, it) }
        itemMenu?.show()
    }

    /**
     * Handles the single-row popup. Resume goes through resumeDownload, so canStartDownload runs
     * first. Pause calls DownloadService directly. Delete opens the confirmation dialog for this
     * one row.
     */
    private fun onItemMenuItemClick(
        info: FileMaskInfo?,
        activity: DownloadManagementActivity,
        item: MenuItem
    ): Boolean {
        when (item.itemId) {
            R.id.menu_downloader_resume -> {
                info?.let {
                    activity.resumeDownload(it)
                    EventHelper.trackEvent("downloader_list_click", mapOf("task" to "resume"))
                }
            }

            R.id.menu_downloader_pause -> {
                // Pause is not sent for copied images, matching the row-tap path, where status 4
                // copy tasks return early. The tracking event is sent either way.
                if (info != null && !(info.fileType == ImportType.IMAGE && info.isCopy)) {
                    DownloadService.pauseDownloads(activity, info, false)
                }
                EventHelper.trackEvent("downloader_list_click", mapOf("task" to "pause"))
            }

            // tipsType is 1 only for status 1.
            R.id.menu_downloader_delete -> {
                info?.let {
                    // Unlike the bulk delete, the confirm callback here does not click cancelLl.
                    // Row popups only open outside edit mode, so there is no edit mode to leave.
                    DownloaderDeleteTipsDialog(
                        activity = activity,
                        tipsType = if (it.downloadStatus == 1) 1 else 0,
                        fileMaskInfoList = arrayListOf(info),
                        okCallback = { isDeleteSourceFile, isDeleteDrive ->
                            fileDeleteManager!!.deleteTask(true, false, isDeleteSourceFile, isDeleteDrive, arrayListOf(info))
                        },
                        cancelCallback = {
                        }).show()
                }
                EventHelper.trackEvent("downloader_list_click", mapOf("task" to "delete"))
            }
        }
        return true
    }

    /**
     * Creates the four adapters and their listeners, then loads both lists through
     * CoroutineUtils.async. helper is built and attached to rvList in the success callback. Until
     * that callback runs, helper is unset and rvList has no adapter.
     */
    private fun initRecyclerView() {
        downloadingTitleAdapter = DownloadingTitleAdapter()
        // Tapping the in-progress title flips its expanded flag, redraws the title, and then
        // removes downloadingAdapter or re-inserts it at index 1, directly after its title.
        downloadingTitleAdapter.setOnItemClickListener { _, _, _ ->
            downloadingTitleAdapter.expanded = !downloadingTitleAdapter.expanded
            downloadingTitleAdapter.notifyItemChanged(0, 0)
            // first is true when helper.afterAdapterList already contains downloadingAdapter. It keeps
            // addAfterAdapter from running when the adapter is present and removeAdapter from running
            // when it is absent.
            val first = helper.afterAdapterList.any {
                it is DownloadingAdapter
            }
            if (downloadingTitleAdapter.expanded) {
                if (!first) {
                    helper.addAfterAdapter(1, downloadingAdapter)
                }
            } else {
                if (first) {
                    helper.removeAdapter(downloadingAdapter)
                }
            }
        }

        // Applies the title's new select flag to every in-progress row, then recomputes
        // allSelected across both sections. The == between the filtered list and the full list
        // compares element by element, so an empty list counts as fully selected. For example,
        // with no completed rows, ticking this title alone makes allSelected true.
        downloadingTitleAdapter.addOnItemChildClickListener(R.id.isSelected) { _, _, position ->
            downloadingTitleAdapter.items[position].select =
                !downloadingTitleAdapter.items[position].select
            downloadingAdapter.items.forEach {
                it.isSelected = downloadingTitleAdapter.items[position].select
            }
            downloadingTitleAdapter.showSelect = true
            downloadingAdapter.showSelect = true
            val only_downloadingAdapter =
                downloadingAdapter.items.filter { it.isSelected } ==
                        downloadingAdapter.items
            val only_completedAdapter =
                downloadCompletedAdapter.items.filter { it.isSelected } ==
                        downloadCompletedAdapter.items
            allSelected = only_downloadingAdapter && only_completedAdapter
            binding.selectAllImg.setImageResource(
                if (allSelected) {
                    R.drawable.icon_downloader_select_all
                } else {
                    R.drawable.icon_downloader_select_all_un
                }
            )
        }

        // Row actions for the in-progress list. A long press picks a popup menu from
        // downloadStatus and downloadCount. A tap toggles selection in edit mode, and otherwise
        // acts on the task according to its status.
        downloadingAdapter = DownloadingAdapter()
        downloadingAdapter.bindClickEvent(object : DownloadingAdapter.ItemActionListener {
            override fun onItemLongClick(data: FileMaskInfo, view: View, position: Int) {
                if (isEditMode) return
                // Examples: status 0 with downloadCount 3 gets delete only, and with downloadCount
                // 2 it gets delete and resume. Status 1 gets delete only. Status 4 or 11 gets
                // delete and pause. Any other status gets delete and resume.
                val menuItem = when (data.downloadStatus) {
                    0 -> {
                        if (data.downloadCount >= 3) {
                            R.menu.menu_downloader_only_delete
                        } else {
                            R.menu.menu_downloader_delete_resume
                        }
                    }

                    1 -> {
                        R.menu.menu_downloader_only_delete
                    }

                    4, 11 -> {
                        R.menu.menu_downloader_delete_pause
                    }

                    else -> {
                        R.menu.menu_downloader_delete_resume
                    }
                }

                showItemMenu(view, menuItem, data)
            }

            // Opens the page the file came from, websiteLinks, in the browser and closes this
            // screen.
            override fun onSelectClick(data: FileMaskInfo, position: Int) {
                BrowserAc.launchWeb(this@DownloadManagementActivity, data.websiteLinks)
                EventHelper.trackEvent("downloader_list_click", mapOf("task" to "from_page"))
                finish()
            }

            // In edit mode a tap only toggles this row, redraws it with a payload and recomputes
            // allSelected across both lists. It then ticks the in-progress title when every
            // in-progress row is selected and unticks it otherwise. The status actions below are
            // skipped.
            override fun onItemClick(data: FileMaskInfo, position: Int) {
                if (isEditMode) {
                    data.isSelected = !data.isSelected
                    downloadingAdapter.notifyItemChanged(position, 0)
                    allSelected = downloadingAdapter.items.filter { it.isSelected } ==
                            downloadingAdapter.items
                            && downloadCompletedAdapter.items.filter { it.isSelected } ==
                            downloadCompletedAdapter.items
                    binding.selectAllImg.setImageResource(
                        if (allSelected) {
                            R.drawable.icon_downloader_select_all
                        } else {
                            R.drawable.icon_downloader_select_all_un
                        }
                    )
                    if (downloadingAdapter.items.filter { it.isSelected }.size ==
                        downloadingAdapter.items.size
                    ) {
                        downloadingTitleAdapter.items.forEach { item ->
                            item.select = true
                        }
                    } else {
                        downloadingTitleAdapter.items.forEach { item ->
                            item.select = false
                        }
                    }

                    downloadingTitleAdapter.showSelect = true
                    return
                }
                // Outside edit mode the status decides the action. 0 and 10 resume, first asking
                // through the expired dialog once downloadCount reaches 3. 2, 3 and 12 resume. 4
                // and 11 pause, except that a status 4 copied image returns with no action. Any
                // other status does nothing.
                when (data.downloadStatus) {
                    0 -> {
                        if (data.downloadCount >= 3) {
                            // The dialog's OK still goes through resumeDownload, so
                            // canStartDownload runs after the user confirms.
                            DownloaderTipsDialog(
                                activity = this@DownloadManagementActivity,
                                type = DownloaderTipsDialog.TYPE_EXPIRED,
                                okCallback = {
                                    resumeDownload(data)
                                },
                                cancelCallback = {
                                }
                            ).show()
                        } else {
                            resumeDownload(data)
                            EventHelper.trackEvent("downloader_list_click", mapOf("task" to "resume"))
                        }
                    }

                    10 -> {
                        if (data.downloadCount >= 3) {
                            DownloaderTipsDialog(
                                activity = this@DownloadManagementActivity,
                                type = DownloaderTipsDialog.TYPE_EXPIRED,
                                okCallback = {
                                    resumeDownload(data)
                                },
                                cancelCallback = {
                                }
                            ).show()
                        } else {
                            resumeDownload(data)
                            EventHelper.trackEvent("downloader_list_click", mapOf("task" to "resume"))
                        }
                    }

                    2, 3 -> {
                        resumeDownload(data)
                        EventHelper.trackEvent("downloader_list_click", mapOf("task" to "resume"))
                    }

                    4 -> {
                        // Image copy tasks cannot be paused
                        if (data.fileType == ImportType.IMAGE && data.isCopy) {
                            return
                        }
                        DownloadService.pauseDownloads(this@DownloadManagementActivity, data, false)
                        EventHelper.trackEvent("downloader_list_click", mapOf("task" to "pause"))
                    }

                    11 -> {
                        DownloadService.pauseDownloads(this@DownloadManagementActivity, data, false)
                    }

                    // resumeDownload sends a status 12 task with a taskId of 0 or more to
                    // resumeFromNotification instead of resumeDownloads.
                    12 -> {
                        resumeDownload(data)
                    }

                }
            }
        })


        // Tapping the completed title collapses or expands the section like the in-progress title
        // does. Its list is appended at the end, since the completed section comes last.
        downloadCompletedTitleAdapter =
            DownloadCompletedTitleAdapter()
        downloadCompletedTitleAdapter.setOnItemClickListener { _, _, _ ->
            downloadCompletedTitleAdapter.expanded = !downloadCompletedTitleAdapter.expanded
            downloadCompletedTitleAdapter.notifyItemChanged(0, 0)
            val first =
                helper.afterAdapterList.any {
                    it is DownloadCompletedAdapter
                }
            if (downloadCompletedTitleAdapter.expanded) {
                if (!first) {
                    helper.addAfterAdapter(downloadCompletedAdapter)
                }
            } else {
                if (first) {
                    helper.removeAdapter(downloadCompletedAdapter)
                }
            }
        }
        // Ticking the completed title applies its flag to every completed row and recomputes
        // allSelected with the same element-wise comparison as the in-progress title.
        downloadCompletedTitleAdapter.addOnItemChildClickListener(R.id.isSelected) { _, _, position ->
            downloadCompletedTitleAdapter.items[position].select =
                !downloadCompletedTitleAdapter.items[position].select
            downloadCompletedAdapter.items.forEach {
                it.isSelected = downloadCompletedTitleAdapter.items[position].select
            }
            downloadCompletedTitleAdapter.showSelect = true
            downloadCompletedAdapter.showSelect = true
            val only_downloadingAdapter =
                downloadingAdapter.items.filter { it.isSelected } ==
                        downloadingAdapter.items
            val only_completedAdapter =
                downloadCompletedAdapter.items.filter { it.isSelected } ==
                        downloadCompletedAdapter.items
            allSelected = only_downloadingAdapter && only_completedAdapter
            binding.selectAllImg.setImageResource(
                if (allSelected) {
                    R.drawable.icon_downloader_select_all
                } else {
                    R.drawable.icon_downloader_select_all_un
                }
            )
        }

        // Row actions for the completed list. A long press is ignored while checkboxes are shown.
        // Its menu table matches the in-progress one, except that status 11 falls through to
        // delete and resume.
        downloadCompletedAdapter =
            DownloadCompletedAdapter(this, object : DownloadCompletedAdapter.ClickEventListener {
                override fun onItemLongClick(data: FileMaskInfo, view: View, position: Int) {
                    if (downloadCompletedAdapter.showSelect) return
                    val menuItem = when (data.downloadStatus) {
                        0 -> {
                            if (data.downloadCount >= 3) {
                                R.menu.menu_downloader_only_delete
                            } else {
                                R.menu.menu_downloader_delete_resume
                            }
                        }

                        1 -> {
                            R.menu.menu_downloader_only_delete
                        }

                        4 -> {
                            R.menu.menu_downloader_delete_pause
                        }

                        else -> {
                            R.menu.menu_downloader_delete_resume
                        }
                    }
                    showItemMenu(view, menuItem, data)
                }

                override fun onSelectClick(data: FileMaskInfo, position: Int) {
                    BrowserAc.launchWeb(this@DownloadManagementActivity, data.websiteLinks)
                    EventHelper.trackEvent("downloader_list_click", mapOf("task" to "from_page"))
                    finish()
                }

                // The edit-mode toggle mirrors the in-progress list. It redraws the row,
                // recomputes allSelected and sets the completed title to whether every completed
                // row is selected.
                override fun onItemClick(data: FileMaskInfo, position: Int) {
                    if (isEditMode) {
                        data.isSelected = !data.isSelected
                        downloadCompletedAdapter.notifyItemChanged(position, 0)
                        allSelected = downloadingAdapter.items.filter { it.isSelected } ==
                                downloadingAdapter.items
                                && downloadCompletedAdapter.items.filter { it.isSelected } ==
                                downloadCompletedAdapter.items
                        binding.selectAllImg.setImageResource(
                            if (allSelected) {
                                R.drawable.icon_downloader_select_all
                            } else {
                                R.drawable.icon_downloader_select_all_un
                            }
                        )
                        if (downloadCompletedAdapter.items.filter { it.isSelected }.size ==
                            downloadCompletedAdapter.items.size
                        ) {
                            downloadCompletedTitleAdapter.items.forEach { item ->
                                item.select = true
                            }
                        } else {
                            downloadCompletedTitleAdapter.items.forEach { item ->
                                item.select = false
                            }
                        }

                        downloadCompletedTitleAdapter.showSelect = true
                        return
                    }
                    // Status 0 shows the expired dialog only when downloadCount is 3 or more, and
                    // otherwise does nothing. Statuses 8 and 10 start the m3u8-to-mp4 conversion
                    // for this single row. Status 1 opens the file.
                    when (data.downloadStatus) {
                        0 -> {
                            if (data.downloadCount >= 3 && data.downloadStatus == 0) {
                                DownloaderTipsDialog(
                                    activity = this@DownloadManagementActivity,
                                    type = DownloaderTipsDialog.TYPE_EXPIRED,
                                    okCallback = {
                                        resumeDownload(data)
                                    },
                                    cancelCallback = {
                                    }).show()
                            }
                        }

                        8 -> {
                            DownloadService.startM3u8ToMp4(this@DownloadManagementActivity, arrayListOf(data))
                        }

                        10 -> {
                            DownloadService.startM3u8ToMp4(this@DownloadManagementActivity, arrayListOf(data))
                        }


                        // A non-zero exportTimestamp stops the file from opening. Only the
                        // exported notice is shown, and both of its buttons do nothing.
                        1 -> {
                            if (data.exportTimestamp != 0L) {
                                DownloaderTipsDialog(
                                    activity = this@DownloadManagementActivity,
                                    type = DownloaderTipsDialog.TYPE_EXPORTED,
                                    okCallback = {
                                    },
                                    cancelCallback = {
                                    }
                                ).show()
                                return
                            }

                            // If the image file is missing, the deleted dialog is shown, and its
                            // OK downloads the row again through resumeDownload. Otherwise the
                            // preview gets only the image rows. index is the last image whose
                            // currentPath equals this row's, and it keeps the adapter position if
                            // none match. For example, tapping row 2 when it is the first image
                            // gives index 0.
                            if (data.fileType == ImportType.IMAGE) {
                                val f = File(data.currentPath)
                                if (!f.exists()) {
                                    DownloaderTipsDialog(
                                        activity = this@DownloadManagementActivity,
                                        type = DownloaderTipsDialog.TYPE_DELETED,
                                        okCallback = {
                                            resumeDownload(data)
                                        },
                                        cancelCallback = {
                                        }
                                    ).show()
                                    return
                                }
                                val pics = downloadCompletedAdapter.items.filter {
                                    it.fileType == ImportType.IMAGE
                                }
                                var index = position
                                pics.forEachIndexed { i, fileMaskInfo ->
                                    if (fileMaskInfo.currentPath == data.currentPath) {
                                        index = i
                                    }
                                }
                                PicturePreviewActivity.start(this@DownloadManagementActivity, pics, index, false)
                            } else {
                                // Non-image files get the same missing-file check. The player then
                                // receives only the non-image rows, with the index found by
                                // currentPath in the same way, and the source label downloader.
                                val f = File(data.currentPath)
                                if (!f.exists()) {
                                    LogHelper.debug("data.currentPath,${data.currentPath}")
                                    DownloaderTipsDialog(
                                        activity = this@DownloadManagementActivity,
                                        type = DownloaderTipsDialog.TYPE_DELETED,
                                        okCallback = {
                                            resumeDownload(data)
                                        },
                                        cancelCallback = {
                                        }
                                    ).show()
                                    return
                                }
                                val list = downloadCompletedAdapter.items.filter {
                                    it.fileType != ImportType.IMAGE
                                }
                                var i = position
                                list.forEachIndexed { index, fileMaskInfo ->
                                    if (fileMaskInfo.currentPath == data.currentPath) {
                                        i = index
                                    }
                                }
                                PlayerMediaActivityVer2.start(this@DownloadManagementActivity, list, i, "downloader", false)
                                EventHelper.trackEvent("downloader_list_click", mapOf("task" to "play"))
                            }
                        }
                    }
                }
            })

        // The DAO reads happen inside CoroutineUtils.async. The success block receives the
        // in-progress list first and the completed list second, in the order loadDownloadData
        // returns them.
        CoroutineUtils.async {
            loadDownloadData()
        }.onSuccess { (downList, comList) ->
            allFiles.clear()
            allFiles.addAll(downList + comList)
            helper = QuickAdapterHelper.Builder(DownloadingRootAdapter()).build()
            // A list with no rows does not have its title or adapter passed to helper.addAfterAdapter.
            if (downList.isNotEmpty()) {
                downloadingAdapter.submitList(downList)
                downloadingTitleAdapter.submitList(mutableListOf(
                    DownloadTitleBean(
                        getString(R.string.downloading) + " (" + downList.size + ")", select = false
                    )
                ))
                helper.addAfterAdapter(downloadingTitleAdapter)
                helper.addAfterAdapter(downloadingAdapter)
            }
            if (comList.isNotEmpty()) {
                downloadCompletedAdapter.submitList(comList)
                downloadCompletedTitleAdapter.submitList(mutableListOf(
                    DownloadTitleBean(
                        getString(R.string.downloaded) + " (" + comList.size + ")", select = false
                    )
                ))

                helper.addAfterAdapter(downloadCompletedTitleAdapter)
                helper.addAfterAdapter(downloadCompletedAdapter)
            }
            binding.rvList.adapter = helper.adapter
            // The sizes passed here equal what was just submitted to the adapters. updateCounts
            // rebuilds both titles with the same counts and hides the power-saving tip when both
            // are 0.
            updateCounts(downloadingAdapter.items.size, downloadCompletedAdapter.items.size)
        }
    }

    /**
     * Sets up the title bar, the three-tab pager and the choice between the empty state and the
     * list from direct fileDao reads, and sends the show tracking event. It may also offer the
     * notification permission dialog. It must run before initClick, because the overflow menu that
     * rightIv shows is created here.
     */
    private fun initView() {
        showMoreMenu(binding.titleBar.rightIv)
        binding.titleBar.leftTv.text = getString(R.string.downloader)
        binding.titleBar.rightIv.setImageResource(R.drawable.ic_right_more_24dp)
        binding.titleBar.rightIv2.setImageResource(R.drawable.icon_common_add_24)
        binding.titleBar.rightIv.setViewVisible()
        binding.titleBar.rightIv2.setViewVisible()

        // With three pages, a limit of 3 keeps every page attached, so no empty-state view is
        // recreated while swiping.
        binding.downloadPage.offscreenPageLimit = 3
        val adapter = ViewPagerAdapter(arrayListOf(
            allEmptyHelper.binding.root, videosEmptyHelper.binding.root, picturesEmptyHelper.binding.root,
        ), arrayListOf(
            getString(R.string.mask_all_file),
            getString(R.string.mask_videos),
            getString(R.string.mask_pictures),
        ))
        binding.downloadPage.adapter = adapter

        binding.downloadPage.currentItem = 0
        binding.downloadPage.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // Refilters both lists for the new tab and recounts only after both lists are
            // submitted, so the title counts describe the filtered lists.
            override fun onPageSelected(position: Int) {
                pageIndex = position
                filterData {
                    updateCounts()
                }
            }
        })
        binding.tabDownload.setupWithViewPager(binding.downloadPage)
        // Whether the list or the empty state shows depends only on whether any downloader record
        // exists, not on the current tab. The power-saving tip appears only while the app is not
        // exempt from battery optimization.
        val isShowRecycler = appDb.fileDao.getAllDownloaderQuantity().isNotEmpty()
        if (isShowRecycler) {
            if (!isIgnoringBatteryOptimizations()) {
                binding.powerSavingOptimizationTv.setViewVisible()
            } else {
                binding.powerSavingOptimizationTv.setViewGone()
            }
            binding.emptyGroup.setViewGone()
            binding.rvList.setViewVisible()
            val completed = appDb.fileDao.searchCompleteAndShowQuantity()
            val incomplete = appDb.fileDao.searchIncompleteQuantity()
            // initView runs only from onCreate, before any page change, so pageIndex is still 0
            // here and the label sent is all.
            val label = when (pageIndex) {
                0 -> "all"
                1 -> "videos"
                else -> "image"
            }
            EventHelper.trackEvent(
                "downloader_list_show",
                mapOf(
                    "num_done" to completed.size,
                    "num_under" to incomplete,
                    "page" to label
                )
            )
        } else {
            binding.emptyGroup.setViewVisible()
            binding.rvList.setViewGone()
            // These are the same branches as updateEmptyState, minus hiding rvList, which was
            // already hidden two lines above.
            if (pageIndex == 2) {
                binding.gifImg.setViewVisible()
                binding.howDownloadVideoTv.text = getString(R.string.history_no_record)
                binding.line.setViewGone()
                binding.iv.setViewGone()
            } else {
                binding.picImg.setViewGone()
                binding.gifImg.setViewVisible()
                binding.howDownloadVideoTv.text = getString(R.string.how_to_download_video_tips)
            }

            // 埋点
            val label = when (pageIndex) {
                0 -> {
                    mapOf(
                        "page" to "all"
                    )
                }

                1 -> {
                    mapOf(
                        "page" to "videos"
                    )
                }

                else -> {
                    mapOf(
                        "page" to "image"
                    )
                }
            }
            EventHelper.trackEvent(
                "downloader_null_show",
                label
            )
        }
        // The notification prompt appears only when records exist, the counter
        // downLoadNumberOfNotifications is below 10, canStartDownload passes and notifications are
        // off. With null data, canStartDownload runs only the storage and network checks. When
        // storage access is missing it shows the storage dialog itself and returns false, so this
        // dialog is not shown.
        if (appDb.fileDao.getAllDownloaderQuantity().isNotEmpty()
            && AppConfig.downLoadNumberOfNotifications < 10
            && canStartDownload(null, {}, {})
            && !areNotificationsEnabled2()
        ) {
            val manageDialog = PermissionCompensationDialog(
                page = "download_manage",
                type = 1,
                onConfirm = {
                    AppLifecycleTracker.getInstance()?.pending = true
                    requestNotificationPermission()
                }
            )
            manageDialog.show(supportFragmentManager, "PermissionCompensationDialog")
            notificationPromptPending = false
        }
    }

    /**
     * enableEdgeToEdge lets content draw under the system bars, so the root is padded by their
     * insets. The insets are returned unconsumed, so child views still receive them.
     */
    private fun applyWindowInsets(
        v: View,
        compat: WindowInsetsCompat
    ): WindowInsetsCompat {
        val b = compat.getInsets(WindowInsetsCompat.Type.systemBars())
        v.setPadding(b.left, b.top, b.right, b.bottom)
        return compat
    }

    /**
     * Returns the incomplete rows first and the completed-and-shown rows second, as mutable
     * copies. Every caller destructures the pair in that order.
     */
    fun loadDownloadData(): Pair<List<FileMaskInfo>, List<FileMaskInfo>> {
        val downList = mutableListOf<FileMaskInfo>()
        val comList = mutableListOf<FileMaskInfo>()
        appDb.fileDao.getAllDownloaderQuantity()
        Aria.download(this).taskList
        return Pair(
            appDb.fileDao.searchIncompleteQuantityList().toMutableList(),
            appDb.fileDao.searchCompleteAndShowQuantity().toMutableList()
        )
    }

    /**
     * Runs canStartDownload first. If the Wi-Fi dialog appears, its OK calls resumeDownloads for
     * this item directly. Once the checks pass, a copied image restarts its copy, a negative
     * taskId goes to startDownload, status 12 resumes through resumeFromNotification, and anything
     * else goes to resumeDownloads. A null item does nothing.
     */
    private fun resumeDownload(data: FileMaskInfo?) {
        data?.let {
            val canStartDownload = canStartDownload(data, {
                DownloadService.resumeDownloads(this, data, false)
            }, {})
            if (canStartDownload) {
                // The item is passed in a Bundle as a BigBinderFile binder. startImageCopy gets a
                // third argument of true unless the status is 0 and the cacheUrl file is missing.
                // For example, status 0 with no cache file calls it with two arguments.
                if (data.fileType == ImportType.IMAGE && data.isCopy) {
                    val bundle = Bundle()
                    bundle.putBinder("data", BigBinderFile(arrayListOf(data)))
                    if (data.downloadStatus == 0 && !File(data.cacheUrl).exists()) {
                        DownloadService.startImageCopy(this@DownloadManagementActivity, bundle)
                    } else {
                        DownloadService.startImageCopy(this@DownloadManagementActivity, bundle, true)
                    }
                } else {
                    if (data.taskId < 0L) {
                        DownloadService.startDownload(this@DownloadManagementActivity, arrayListOf(data))
                    } else {
                        if (data.downloadStatus == 12) {
                            DownloadService.resumeFromNotification(this@DownloadManagementActivity, data)
                        } else {
                            DownloadService.resumeDownloads(this, data, false)
                        }
                    }
                }
            }
        }
    }

    /**
     * Shows the empty-state text for the current tab and hides rvList. Its callers make emptyGroup
     * visible just before calling it. On the pictures tab it uses the no-record text and hides
     * line and iv. The other tabs hide picImg and show the how-to text.
     */
    private fun updateEmptyState() {
        if (pageIndex == 2) {
            binding.gifImg.setViewVisible()
            binding.howDownloadVideoTv.text = getString(R.string.history_no_record)
            binding.line.setViewGone()
            binding.iv.setViewGone()
        } else {
            binding.picImg.setViewGone()
            binding.gifImg.setViewVisible()
            binding.howDownloadVideoTv.text = getString(R.string.how_to_download_video_tips)
        }
        binding.rvList.setViewGone()
    }


    /**
     * A deletion removes the row from whichever list holds it, recounts the titles and shows the
     * empty state once both lists are empty.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun deleteDownloaderEvent(eventBus: DeleteDownloaderEvent) {
        // Runs in lifecycleScope, so the work is cancelled if the activity is destroyed before it
        // runs.
        lifecycleScope.launch {

            // && binds tighter than ||, so a row matches when it is not a copied image and has the
            // same taskId, or when it is a copied image with the same id. For example, a copied
            // image whose taskId matches but whose id differs is not removed.
            val taskId = eventBus.event.taskId
            val id = eventBus.event.id

            // Copied images are matched by id, all other files by task id
            val maskInfo = downloadingAdapter?.items?.firstOrNull {
                (it.fileType != ImportType.IMAGE || !it.isCopy) && it.taskId == taskId
                        || (it.fileType == ImportType.IMAGE && it.isCopy && it.id == id)
            }

            // The two lists are searched separately, so a match in each list is removed from both.
            // Each removal recounts the titles and checks whether both lists are now empty.
            if (maskInfo != null) {
                downloadingAdapter?.remove(maskInfo)
                allFiles.remove(maskInfo)
                updateCounts()
                // The == true comparisons make a null chain count as not empty, so the empty state
                // is not shown in that case.
                if (downloadingAdapter?.items?.isEmpty() == true && downloadCompletedAdapter?.items?.isEmpty() == true) {
                    binding.emptyGroup.setViewVisible()
                    updateEmptyState()
                }

            }
            val maskInfoDownloadComplete = downloadCompletedAdapter?.items?.firstOrNull {
                (it.fileType != ImportType.IMAGE || !it.isCopy) && it.taskId == taskId
                        || (it.fileType == ImportType.IMAGE && it.isCopy && it.id == id)
            }

            if (maskInfoDownloadComplete != null) {
                downloadCompletedAdapter?.remove(maskInfoDownloadComplete)
                allFiles.remove(maskInfoDownloadComplete)
                updateCounts()
                if (downloadingAdapter?.items?.isEmpty() == true && downloadCompletedAdapter?.items?.isEmpty() == true) {
                    binding.emptyGroup.setViewVisible()
                    updateEmptyState()
                }
            }
        }
    }

    /**
     * Removes at most one row whose downloadLink matches, searching the completed list first. A
     * link present in both lists therefore loses only its completed row. The in-progress loop
     * returns right after removeAt, before the loop reaches the next index.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun deleteReDownloaderEvent(eventBus: DeleteReDownloaderEvent) {
        val indexOfFirstC = downloadCompletedAdapter.items.indexOfFirst { c: FileMaskInfo ->
            c.downloadLink == eventBus.data.downloadLink
        }
        if (indexOfFirstC >= 0) {
            val removeAt = downloadCompletedAdapter.items[indexOfFirstC]
            downloadCompletedAdapter.removeAt(indexOfFirstC)
            allFiles.remove(removeAt)
            updateCounts()
            if (downloadingAdapter.items.isEmpty() && downloadCompletedAdapter.items.isEmpty()) {
                binding.emptyGroup.setViewVisible()
                updateEmptyState()
            }
            return
        }
        downloadingAdapter.items.forEachIndexed { index, d: FileMaskInfo ->
            if (d.downloadLink == eventBus.data.downloadLink) {
                downloadingAdapter.removeAt(index)
                allFiles.remove(d)
                updateCounts()
                if (downloadingAdapter.items.isEmpty() && downloadCompletedAdapter.items.isEmpty()) {
                    binding.emptyGroup.setViewVisible()
                    updateEmptyState()
                }
                return
            }
        }
    }

    /**
     * Returns true only when every check passes: storage access, enough free space for the rest of
     * a non-m3u8 file, any network, and, for a specific item, the Wi-Fi-only setting. Each failed
     * check shows its own dialog or toast and returns false. The two callbacks are used only by
     * the Wi-Fi dialog. With null data only storage and network are checked, and a network failure
     * shows nothing.
     */
    fun canStartDownload(
        data: FileMaskInfo?,
        okCallBack: () -> Unit,
        cancelCallback: () -> Unit,
    ): Boolean {
        if (!hasStorageAccess()) {
            val manageDialog = PermissionCompensationDialog(
                page = "download_manage",
                type = 0,
                onConfirm = {
                    AppLifecycleTracker.getInstance()?.pending = true
                    requestFilePermission()
                }
            )
            manageDialog.show(supportFragmentManager, "PermissionCompensationDialog")
            return false
        }

        // Streamed m3u8 downloads have no known final size, so skip the space check for them
        if (data != null && !data.suffix.contains("m3u8")) {
            // The space needed is size minus downloadSize, checked against currentDir. For
            // example, a 500 MB file with 200 MB already downloaded needs more than 300 MB free to
            // fail the check, and exactly 300 MB free passes.
            if (data.size - data.downloadSize > TimeZoneHelper.getAvailableBytes(data.currentDir)) {
                val errorTipDialog =
                    ErrorTipDialog(this, ErrorTipDialog.TYPE_LOW_MEMORY)
                errorTipDialog.show()
                EventHelper.trackEvent("downloader_list_tips_show", mapOf("type" to "no_space"))
                return false
            }
        }
        if (!NetworkStatus.isAnyNetworkConnected(this)) {
            if (data != null) {
                showShortTextToast(getString(R.string.download_no_network))
            }
            return false
        }
        if (data != null && AppConfig.isDownloadOnlyThroughWiFi) {
            if (!NetworkStatus.isWifiOrEthernetConnected(this)) {
                DownloaderTipsDialog(
                    activity = this@DownloadManagementActivity,
                    type = DownloaderTipsDialog.TYPE_WIFI,
                    okCallback = {
                        okCallBack()
                    },
                    cancelCallback = {
                        cancelCallback()
                    }
                ).show()
                return false
            }
        }

        return true
    }

    /**
     * Dispatches on the event type. Types 0 to 4, 6 and 12 refresh the row's state. Type 5 removes
     * the task from the lists. Type 7 either moves an image with downloadStatus 1 into the
     * completed list or updates the row's info. Any other type is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun downloadServiceUpdate(eventBus: DownloadStateEvent) {
        when (eventBus.type) {
            0, 1, 2, 3, 4, 6, 12 -> {
                downloadingAdapter.updateDownloadState(eventBus.data)
            }

            // A row matches when its taskId or its linkageTaskId equals the event's. The loop
            // breaks after the first match, so at most one row per list is removed, and iteration
            // stops straight after the list changes.
            5 -> {
                for (info in downloadingAdapter.items) {
                    if (info.taskId != eventBus.data.taskId
                        && info.linkageTaskId != eventBus.data.linkageTaskId
                    ) {
                        continue
                    }
                    downloadingAdapter.remove(info)
                    allFiles.remove(info)
                    updateCounts()
                    if (downloadingAdapter.items.isEmpty() && downloadCompletedAdapter.items.isEmpty()) {
                        binding.emptyGroup.setViewVisible()
                        updateEmptyState()
                    }
                    break
                }
                // The completed loop also stops at its first match. Its returns end the handler
                // only after the in-progress loop has already run.
                for (info in downloadCompletedAdapter.items) {
                    if (info.taskId != eventBus.data.taskId
                        && info.linkageTaskId != eventBus.data.linkageTaskId
                    ) {
                        continue
                    }
                    downloadCompletedAdapter.remove(info)
                    allFiles.remove(info)
                    updateCounts()
                    if (downloadingAdapter.items.isNotEmpty()) {
                        return
                    }
                    if (downloadCompletedAdapter.items.isNotEmpty()) {
                        return
                    }
                    binding.emptyGroup.setViewVisible()
                    updateEmptyState()
                    return
                }
            }

            // After updateDownloadState, the same object is inserted at the top of the completed
            // list. Both titles are expanded, and their title and list adapters are added back to
            // helper only if missing: in progress at indexes 0 and 1, completed at the end. The
            // titles are then recounted.
            7 -> {
                if (eventBus.data.fileType == ImportType.IMAGE) {
                    downloadingAdapter.updateDownloadState(eventBus.data)
                    if (eventBus.data.downloadStatus == 1) {
                        LogHelper.debug("eventBus.data,${eventBus.data}")
                        downloadCompletedAdapter.add(0, eventBus.data)
                        if (downloadingAdapter.items.isNotEmpty()) {
                            downloadingTitleAdapter.expanded = true
                            if (::helper.isInitialized) {
                                if (helper.afterAdapterList.none { it is DownloadingTitleAdapter }) {
                                    helper.addAfterAdapter(0, downloadingTitleAdapter)
                                }
                                if (helper.afterAdapterList.none { it is DownloadingAdapter }) {
                                    helper.addAfterAdapter(1, downloadingAdapter)
                                }
                            }
                        }
                        if (downloadCompletedAdapter.items.isNotEmpty()) {
                            downloadCompletedTitleAdapter.expanded = true
                            if (::helper.isInitialized) {
                                if (helper.afterAdapterList.none { it is DownloadCompletedTitleAdapter }) {
                                    helper.addAfterAdapter(downloadCompletedTitleAdapter)
                                }
                                if (helper.afterAdapterList.none { it is DownloadCompletedAdapter }) {
                                    helper.addAfterAdapter(downloadCompletedAdapter)
                                }
                            }
                        }
                        updateCounts()
                    }
                } else {
                    LogHelper.debug("eventBus.data2,${eventBus.data}")
                    downloadingAdapter.updateDownloadInfo(eventBus.data)
                }

            }
        }
    }

    /**
     * Posts to mainHandler, so the update runs in a later pass of the main loop. It finds the last
     * row with the same id or linkageTaskId, copies the progress and file fields into that row in
     * place and redraws it with the event data as payload. Null data or no match does nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun downloadingEvent(eventBus: FileMaskEvent) {
        mainHandler.post {
            val data = eventBus.data ?: return@post
            var index = -1
            downloadingAdapter.items.forEachIndexed { i, item ->
                if (data.id == item.id || data.linkageTaskId == item.linkageTaskId) {
                    index = i
                }
            }
            if (index == -1) return@post
            downloadingAdapter.items[index].apply {
                cover = data.cover
                downloadRate = data.downloadRate
                convertSpeed = data.convertSpeed
                downloadStatus = data.downloadStatus
                downloadProgress = data.downloadProgress
                completionTimestamp = data.completionTimestamp
                percent = data.percent
                size = data.size
                convertFileSize = data.convertFileSize
                currentSize = data.currentSize
                downloadCount = data.downloadCount
                fileName = data.fileName
                duration = data.duration
                suffix = data.suffix
                downloadSize = data.downloadSize
            }
            downloadingAdapter.notifyItemChanged(index, data)
        }
    }

    /**
     * Looks up the record by linkageTaskId on the IO dispatcher. It skips the update when the
     * record is missing or its status is 12, and only the adapter update switches back to Main.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun audioDownloadInProgressEvent(eventBus: DownloadEvent) {
        lifecycleScope.launch(kotlinx.coroutines.Dispatchers.IO) {
            val fileMaskInfo = appDb.getFileDao()
                .queryDataByLinkageTaskId(eventBus.data.linkageTaskId) ?: return@launch
            if (fileMaskInfo.downloadStatus == 12) return@launch
            kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.Main) {
                downloadingAdapter.updateDownloadInfo(eventBus.data)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun insufficientMemoryEvent(eventBus: InsufficientMemoryEvent) {
    }

    /**
     * This handler and the next two pass the event's row straight to updateDownloadInfo on the
     * in-progress adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun convertingEvent(eventBus: ConvertingEvent) {
        downloadingAdapter.updateDownloadInfo(eventBus.data)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun waitingForAudioEvent(eventBus: WaitingForAudioEvent) {
        downloadingAdapter.updateDownloadInfo(eventBus.data)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun conversionFailEvent(eventBus: ConversionFailEvent) {
        downloadingAdapter.updateDownloadInfo(eventBus.data)
    }

    /**
     * Ignored on the pictures tab. If the completed list already holds this linkageTaskId, only
     * that row's path, cover and duration are refreshed and the row is redrawn. Otherwise the item
     * is treated as new and re-added exactly as in type 7 of downloadServiceUpdate: its state is
     * updated, it is inserted at the top of the completed list, the sections are re-added and the
     * titles recounted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun conversionSuccessEvent(eventBus: ConversionSuccessEvent) {
        if (pageIndex == 2) return
        if (downloadCompletedAdapter.items.any {
                it.linkageTaskId == eventBus.data.linkageTaskId
            }
        ) {
            LogHelper.debugWithTag("conversionSuccessEvent", "存在删除了")
            downloadCompletedAdapter.items.forEachIndexed { index, fileMaskInfo ->
                if (fileMaskInfo.linkageTaskId == eventBus.data.linkageTaskId) {
                    fileMaskInfo.currentPath = eventBus.data.currentPath
                    fileMaskInfo.cover = eventBus.data.cover
                    fileMaskInfo.duration = eventBus.data.duration
                    downloadCompletedAdapter.notifyItemChanged(index, eventBus.data)
                    return
                }
            }
            return
        }
        LogHelper.debugWithTag("conversionSuccessEvent", eventBus.data.toString())
        downloadingAdapter.updateDownloadState(eventBus.data)
        downloadCompletedAdapter.add(0, eventBus.data)
        if (downloadingAdapter.items.isNotEmpty()) {
            downloadingTitleAdapter.expanded = true
            if (::helper.isInitialized) {
                if (helper.afterAdapterList.none { it is DownloadingTitleAdapter }) {
                    helper.addAfterAdapter(0, downloadingTitleAdapter)
                }
                if (helper.afterAdapterList.none { it is DownloadingAdapter }) {
                    helper.addAfterAdapter(1, downloadingAdapter)
                }
            }
        }

        if (downloadCompletedAdapter.items.isNotEmpty()) {
            downloadCompletedTitleAdapter.expanded = true
            if (::helper.isInitialized) {
                if (helper.afterAdapterList.none { it is DownloadCompletedTitleAdapter }) {
                    helper.addAfterAdapter(downloadCompletedTitleAdapter)
                }
                if (helper.afterAdapterList.none { it is DownloadCompletedAdapter }) {
                    helper.addAfterAdapter(downloadCompletedAdapter)
                }
            }
        }
        updateCounts()
    }

    /**
     * Status 1 updates the in-progress row's state, inserts the image at the top of the completed
     * list and recounts, inside a lifecycleScope coroutine. Any other status redraws the last
     * in-progress row with the same id or linkageTaskId, using the event data as payload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun copyImageStateEvent(eventBus: CopyImageStateEvent) {
        eventBus.data?.let { info ->
            if (info.downloadStatus == 1) {
                lifecycleScope.launch {
                    downloadingAdapter.updateDownloadState(info)
                    downloadCompletedAdapter.add(0, info)
                    updateCounts()
                }
                LogUtils.logTagged(
                    "copyImageStateEvent: ",
                    "${downloadCompletedAdapter.items.size}"
                )
            } else {
                if (downloadingAdapter.items.isEmpty()) return
                var indexOf = -1
                downloadingAdapter.items.forEachIndexed { index, item ->
                    if (info.id == item.id || info.linkageTaskId == item.linkageTaskId) {
                        indexOf = index
                    }
                }
                if (indexOf == -1) return
                downloadingAdapter.notifyItemChanged(indexOf, info)
            }
        }
        // With refresh set, both lists and titles are reloaded through loadDownloadData, which
        // uses the unfiltered queries rather than the current tab's. allFiles is rebuilt from the
        // same lists.
        if (eventBus.refresh) {
            CoroutineUtils.async {
                loadDownloadData()
            }.onSuccess { (downList, comList) ->
                allFiles.clear()
                allFiles.addAll(downList + comList)
                downloadingAdapter.submitList(downList)
                downloadingTitleAdapter.submitList(mutableListOf(
                    DownloadTitleBean(
                        getString(R.string.downloading) + " (" + downList.size + ")",
                        select = false
                    )
                ))

                downloadCompletedAdapter.submitList(comList)
                downloadCompletedTitleAdapter.submitList(mutableListOf(
                    DownloadTitleBean(getString(R.string.downloaded) + " (" + comList.size + ")",
                        select = false)
                ))
                updateCounts(downList.size, comList.size)
            }
        }
    }

    /**
     * Back first leaves edit mode through cancelLl's handler. Only outside edit mode does it close
     * the screen.
     */
    override fun onBackPressed() {
        if (isEditMode) {
            binding.cancelLl.performClick()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Registers with EventBus and creates fileDeleteManager before building the views. The three
     * init calls then run in order: initView creates moreMenu, initRecyclerView creates the
     * adapters, and initClick wires the buttons that use both.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
        AppConfig.isShowDownloadManagementDot = true
        fileDeleteManager = FileDeleteManager(this)
        enableEdgeToEdge()
        setContentView(binding.root)
        ViewCompat.setOnApplyWindowInsetsListener(binding.main, ::applyWindowInsets)
        intent.getBooleanExtra(SHOW_AD_KEY, false)
        initView()
        initRecyclerView()
        initClick()
    }

    /**
     * Reloads both lists for the current tab: 0 for all, 1 for videos, 2 for images, and empty
     * lists for any other index. The callback runs only after both lists are submitted, which is
     * how onPageSelected gets counts that match. filterData itself changes neither the titles nor
     * allFiles.
     */
    private fun filterData(callback: () -> Unit = {}) {
        CoroutineUtils.async {
            val data: Pair<List<FileMaskInfo>, List<FileMaskInfo>> = when (pageIndex) {
                0 -> {
                    val downList = appDb.fileDao.searchIncompleteQuantityList()
                    val comList = appDb.fileDao.searchCompleteAndShowQuantity()
                    Pair(downList, comList)
                }

                1 -> {
                    val downList = appDb.fileDao.searchIncompleteVideoQuantity()
                    val comList = appDb.fileDao.searchCompleteVideoQuantity()
                    Pair(downList, comList)
                }

                2 -> {
                    val downList = appDb.fileDao.searchIncompleteImgQuantity()
                    val comList = appDb.fileDao.searchCompleteImgQuantity()
                    Pair(downList, comList)
                }

                else -> {
                    Pair(emptyList(), emptyList())
                }
            }
            data
        }.onSuccess { (downList, comList) ->
            downloadingAdapter.submitList(downList)
            downloadCompletedAdapter.submitList(comList)
            callback()
        }
    }

    /**
     * Unregisters the subscriber methods that onCreate registered.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Refilters the lists, then after 1500 ms decides on the power-saving tip. With no rows the
     * tip is hidden. While the app is not exempt it is shown. Otherwise it is hidden, and if
     * titleExpanded was set by the dialog, the success event is sent and the flag cleared.
     */
    override fun onResume() {
        super.onResume()
        filterData()
        lifecycleScope.launch {
            delay(1500)
            if (downloadCompletedAdapter.itemCount == 0 && downloadingAdapter.itemCount == 0) {
                binding.powerSavingOptimizationTv.setViewGone()
            } else {
                if (!isIgnoringBatteryOptimizations()) {
                    binding.powerSavingOptimizationTv.setViewVisible()
                } else {
                    if (titleExpanded) {
                        EventHelper.trackEvent("tips_perm_bg_work_suc", mapOf("page" to "downloader"))
                        titleExpanded = false
                    }
                    binding.powerSavingOptimizationTv.setViewGone()
                }
            }
        }
    }

    fun updateItem(data: FileMaskInfo) {}

    // PopupMenu hides item icons by default; reach into its helper to show them
    @SuppressLint("RestrictedApi")
    fun forceShowMenuIcons() {
        // Reads PopupMenu's private mPopup field through reflection and turns on forced icons. Any
        // failure, including a missing field, is caught and printed, and the menu then shows
        // without icons.
        try {
            val fieldMenuPopupHelper = moreMenu!!::class.java.getDeclaredField("mPopup")
            fieldMenuPopupHelper.isAccessible = true
            val menuPopupHelper = fieldMenuPopupHelper.get(moreMenu) as MenuPopupHelper
            menuPopupHelper.setForceShowIcon(true)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // A size of -1 means the adapter's current size is used
    fun updateCounts(loadingSize: Int = -1, loaderSize: Int = -1) {
        // Example: updateCounts(3, 0) titles the sections with (3) and (0) whatever the adapters
        // hold, while updateCounts() uses their current sizes. Each new title keeps the select
        // flag of the adapter's current first title, or false when there is none. When both counts
        // are 0, the power-saving tip is hidden.
        lifecycleScope.launch {
            mutex.withLock {
                val downloadingSize = if (loadingSize == -1) downloadingAdapter.items.size else loadingSize
                val downloadedSize = if (loaderSize == -1) downloadCompletedAdapter.items.size else loaderSize
                downloadingTitleAdapter.submitList(mutableListOf(
                    DownloadTitleBean(
                        getString(R.string.downloading) + " (" + downloadingSize + ")",
                        select = downloadingTitleAdapter.items.firstOrNull()?.select ?: false
                    )
                ))
                downloadCompletedTitleAdapter.submitList(mutableListOf(
                    DownloadTitleBean(
                        getString(R.string.downloaded) + " (" + downloadedSize + ")",
                        select = downloadCompletedTitleAdapter.items.firstOrNull()?.select ?: false
                    )
                ))
                if (downloadingSize == 0 && downloadedSize == 0) {
                    binding.powerSavingOptimizationTv.setViewGone()
                }
            }
        }
    }

}
