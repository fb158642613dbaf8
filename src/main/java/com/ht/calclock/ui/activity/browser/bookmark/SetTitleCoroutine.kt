/*
 * Refreshes the downloading and downloaded section headers of the download list and switches its
 * empty state. After scanning helper.afterAdapterList for the four section adapters, a section
 * with a zero count has its title and item adapters removed, and a nonzero count submits a
 * one-item title list showing that count. The empty group is left visible only when both counts
 * are zero, with its text chosen by pageIndex.
 */
package com.ht.calclock.ui.activity.browser.bookmark

import com.ht.calclock.R
import com.ht.calclock.data.DownloadTitleBean
import com.ht.calclock.ui.activity.browser.adapter.DownloadCompletedAdapter
import com.ht.calclock.ui.activity.browser.adapter.DownloadCompletedTitleAdapter
import com.ht.calclock.ui.activity.browser.adapter.DownloadingAdapter
import com.ht.calclock.ui.activity.browser.adapter.DownloadingTitleAdapter
import com.ht.calclock.util.LogHelper
import com.ht.calclock.util.setViewGone
import com.ht.calclock.util.setViewVisible

/** 设置下载列表标题 */
fun setTitleCoroutine(loadingSize: Int, activity: DownloadManagementActivity, loaderSize: Int) {
    // A loadingSize of -1 means both counts are read from the adapters; for example, (-1,
    // activity, 5) with 3 downloading and 2 completed items gives counts 3 and 2, and loaderSize
    // is ignored.
    val actualLoadingSize = if (loadingSize == -1) {
        activity.downloadingAdapter.items.size
    } else {
        loadingSize
    }

    // This also tests loadingSize, so both counts switch their source together.
    val actualLoaderSize = if (loadingSize != -1) {
        loaderSize
    } else {
        activity.downloadCompletedAdapter.items.size
    }

    // 检查适配器状态
    var isTitleLoadingAdded = false
    var isLoadingAdded = false
    var isTitleLoaderAdded = false
    var isLoaderAdded = false

    // Returns before any adapter or view changes while helper is unset, so the headers and the
    // empty view keep their previous state.
    if (activity.helper == null) {
        LogHelper.debug("还没有初始化 helper")
        return
    }
    // Records which of the four adapter types appear in helper.afterAdapterList. Later removeAdapter
    // calls are made only for types found here.
    activity.helper.afterAdapterList.forEach { adapter ->
        if (adapter is DownloadingTitleAdapter) {
            isTitleLoadingAdded = true
        }
        if (adapter is DownloadingAdapter) {
            isLoadingAdded = true
        }
        if (adapter is DownloadCompletedTitleAdapter) {
            isTitleLoaderAdded = true
        }
        if (adapter is DownloadCompletedAdapter) {
            isLoaderAdded = true
        }
    }

    // 处理下载中任务的标题适配器
    if (actualLoadingSize == 0) {
        if (isTitleLoadingAdded) {
            activity.helper.removeAdapter(activity.downloadingTitleAdapter)
        }
        if (isLoadingAdded) {
            activity.helper.removeAdapter(activity.downloadingAdapter)
        }
    } else {
        // The header is the localized string plus the count in parentheses; for example, 3 items
        // give the string followed by " (3)".
        val title = activity.getString(R.string.downloading) + " ($actualLoadingSize)"
        val downloadTitleBean = DownloadTitleBean(title, false)
        val downloadTitleList = listOf(downloadTitleBean)
        activity.downloadingTitleAdapter.submitList(downloadTitleList)
    }

    // 处理下载完成任务的标题适配器
    if (actualLoaderSize == 0) {
        if (isTitleLoaderAdded) {
            activity.helper.removeAdapter(activity.downloadCompletedTitleAdapter)
        }
        if (isLoaderAdded) {
            activity.helper.removeAdapter(activity.downloadCompletedAdapter)
        }
    } else {
        val title = activity.getString(R.string.downloaded) + " ($actualLoaderSize)"
        val downloadTitleBean = DownloadTitleBean(title, false)
        val downloadTitleList = listOf(downloadTitleBean)
        activity.downloadCompletedTitleAdapter.submitList(downloadTitleList)
    }

    // 显示视图组
    activity.binding.emptyGroup.setViewVisible()
    if (actualLoadingSize == 0 && actualLoaderSize == 0) {
        if (activity.pageIndex == 2) {
            // 历史记录
            activity.binding.gifImg.setViewVisible()
            activity.binding.emptyText.text = activity.getString(R.string.history_no_record)
            activity.binding.line.setViewGone()
            activity.binding.iv.setViewGone()
        } else {
            // 下载管理
            activity.binding.picImg.setViewGone()
            activity.binding.gifImg.setViewVisible()
            activity.binding.emptyText.text = activity.getString(R.string.how_to_download_video_tips)
        }
        activity.binding.rvList.setViewGone()
    } else {
        activity.binding.emptyGroup.setViewGone()
        activity.binding.rvList.setViewVisible()
    }
}
