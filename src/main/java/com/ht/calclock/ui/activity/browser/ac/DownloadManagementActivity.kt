/*
 * A screen that lists downloads in two sections, in progress and completed, each with its own
 * title row, all joined in one ConcatAdapter. The rebuild of those sections, the work-state check
 * and the battery-optimization request are small function objects that read and write the
 * activity's private fields. Binding and all four adapters must be initialized before any of them
 * runs. pageIndex chooses both the page label sent with analytics events and the empty-state
 * layout.
 */
package com.ht.calclock.ui.activity.browser.ac

import android.os.Build
import android.provider.Settings
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ConcatAdapter
import com.ht.calclock.R
import com.ht.calclock.data.FileOperationScheduleBean
import com.ht.calclock.databinding.ActivityDownloadManagementBinding
import com.ht.calclock.importfile.ImportType
import com.ht.calclock.room.FileMaskInfo
import com.ht.calclock.room.getAppDb
import com.ht.calclock.ui.activity.browser.adapter.DownloadingAdapter
import com.ht.calclock.util.AppLifecycleTracker
import com.ht.calclock.util.isIgnoringBatteryOptimizations
import com.ht.calclock.util.setViewGone
import com.ht.calclock.util.setViewVisible
import analytics.EventHelper
import com.ht.calclock.events.DeleteDownloaderEvent
import com.ht.calclock.events.DownloadEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DownloadManagementActivity : AppCompatActivity() {
    private lateinit var binding: ActivityDownloadManagementBinding
    /**
     * Page selector: 0 is logged as "all", 1 as "videos", and any other value as "image". Value 2
     * also gets the history empty text.
     */
    private var pageIndex: Int = 0
    /**
     * Set to true right before the battery-optimization settings screen is opened.
     */
    private var notificationPromptPending: Boolean = false
    private var allFiles: MutableList<FileMaskInfo> = mutableListOf()
    private lateinit var downloadingAdapter: DownloadingAdapter
    /**
     * A second DownloadingAdapter that serves as the section header, driven by titleExpanded.
     */
    private lateinit var downloadingTitleAdapter: DownloadingAdapter

    private lateinit var downloadCompletedAdapter: DownloadingAdapter
    private lateinit var downloadCompletedTitleAdapter: DownloadingAdapter
    /**
     * Sections appear in the order they are added: downloading title, downloading list, completed
     * title, completed list.
     */
    private lateinit var adapterHelper: ConcatAdapter

    /**
     * Rebuilds the sections from the current adapter contents, then logs which page was shown.
     */
    private class RefreshListsAction(
        private val activity: DownloadManagementActivity
    ) : () -> Unit {
        override fun invoke() {
            // All four are removed first, so re-adding them never duplicates a section and always
            // restores the title-then-list order.
            activity.adapterHelper.removeAdapter(activity.downloadingTitleAdapter)
            activity.adapterHelper.removeAdapter(activity.downloadingAdapter)
            activity.adapterHelper.removeAdapter(activity.downloadCompletedTitleAdapter)
            activity.adapterHelper.removeAdapter(activity.downloadCompletedAdapter)
            // A section and its title are added only when that list has items. For example, 0
            // downloading and 3 completed shows only the completed title and list.
            if (activity.downloadingAdapter.items.isNotEmpty()) {
                activity.downloadingTitleAdapter.titleExpanded = true
                activity.adapterHelper.addAdapter(activity.downloadingTitleAdapter)
                activity.adapterHelper.addAdapter(activity.downloadingAdapter)
            }
            if (activity.downloadCompletedAdapter.items.isNotEmpty()) {
                activity.downloadCompletedTitleAdapter.titleExpanded = true
                activity.adapterHelper.addAdapter(activity.downloadCompletedTitleAdapter)
                activity.adapterHelper.addAdapter(activity.downloadCompletedAdapter)
            }
            activity.refreshCountsDefault()
            // True when either list has entries. It decides between the list-shown and empty-shown
            // events.
            val hasDownloading =
                activity.downloadingAdapter.items.isNotEmpty() ||
                activity.downloadCompletedAdapter.items.isNotEmpty()
            if (hasDownloading) {
                val pageStr = when (activity.pageIndex) {
                    0 -> "all"
                    1 -> "videos"
                    else -> "image"
                }
                EventHelper.trackEvent(
                    "downloader_list_show", mapOf(
                        "num_done" to activity.downloadCompletedAdapter.items.size,
                        "num_under" to activity.downloadingAdapter.items.size,
                        "page" to pageStr
                    )
                )
            } else {
                val pageStr = when (activity.pageIndex) {
                    0 -> "all"
                    1 -> "videos"
                    else -> "image"
                }
                EventHelper.trackEvent(
                    "downloader_null_show", mapOf("page" to pageStr)
                )
            }
            // The power-saving hint shows only when at least one entry is listed and the app is
            // not exempt from battery optimizations.
            if (activity.downloadCompletedAdapter.itemCount == 0 && activity.downloadingAdapter.itemCount == 0) {
                activity.binding.powerSavingOptimizationTv.setViewGone()
            } else if (!isIgnoringBatteryOptimizations(activity)) {
                activity.binding.powerSavingOptimizationTv.setViewVisible()
            } else {
                activity.binding.powerSavingOptimizationTv.setViewGone()
            }
        }
    }

    /**
     * Sets the AppConfig database flag when a scheduled file operation reaches SUCCEEDED, BLOCKED,
     * FAILED or CANCELLED. Any other state leaves the flag unchanged.
     */
    private object WorkStateHandler : (FileOperationScheduleBean) -> Unit {
        override fun invoke(it: FileOperationScheduleBean) {
            when (it.state) {
                androidx.work.WorkInfo.State.SUCCEEDED,
                androidx.work.WorkInfo.State.BLOCKED,
                androidx.work.WorkInfo.State.FAILED,
                androidx.work.WorkInfo.State.CANCELLED -> {
                    com.ht.calclock.data.AppConfig.operateDatabaseDB = true
                }

                else -> {}
            }
        }
    }

    private class RequestIgnoreBatteryAction(
        private val activity: DownloadManagementActivity
    ) : () -> Unit {
        override fun invoke() {
            // The ignore-battery-optimizations request exists only from API 23 (M). On older
            // versions this action does nothing.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Both pending flags are raised before startActivity, so they are already set when
                // this screen goes to the background.
                AppLifecycleTracker.getInstance()?.pending = true
                activity.notificationPromptPending = true
                val intent = android.content.Intent().apply {
                    action = Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS
                    // The package URI points the system dialog at this app's own package.
                    data = android.net.Uri.parse("package:${activity.packageName}")
                }
                activity.startActivity(intent)
            }
        }
    }

    private object NoOpAction : () -> Unit {
        override fun invoke() {}
    }

    private suspend fun updateFileList(data: FileMaskInfo) = withContext(Dispatchers.Main) {

    }

    private fun updateAllList(data: FileMaskInfo) {
        // lifecycleScope cancels the job when the activity is destroyed. updateFileList switches
        // back to Main itself, so the IO context only wraps that call.
        lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                updateFileList(data)
            }
        }
    }

    private fun refreshCountsDefault() {
    }


    /**
     * Shows the empty group and always hides the list.
     */
    private fun applyEmptyState() {
        binding.emptyGroup.setViewVisible()
        // Page 2 shows the history "no record" text and hides the line and iv views. Every other
        // page hides picImg and shows the download tip text instead.
        if (pageIndex == 2) {
            binding.gifImg.setViewVisible()
            binding.tvEmptyText.text =
                getString(R.string.history_no_record)

            binding.line.setViewGone()
            binding.iv.setViewGone()
        } else {
            binding.picImg.setViewGone()
            binding.gifImg.setViewVisible()

            binding.tvEmptyText.text =
                getString(
                    R.string.how_to_download_video_tips
                )
        }

        binding.rvList.setViewGone()
    }
}
