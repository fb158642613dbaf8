/*
 * Leaves edit mode on the download management screen when invoked with a layout, which it ignores.
 * It hides the bottom action bar and its shadow line, shows both title-bar icons again and
 * re-enables pager swiping. It also clears the activity's edit and select-all flags and unselects
 * every item in the two file adapters and the two title adapters.
 */
package com.ht.calclock.ui.activity.browser.ac

import android.widget.LinearLayout
import com.ht.calclock.databinding.ActivityDownloadManagementBinding
import com.ht.calclock.util.setViewGone
import com.ht.calclock.util.setViewVisible
import com.ht.calclock.R
import com.ht.calclock.data.DownloadTitleBean
import com.ht.calclock.room.FileMaskInfo

class ClearSelectionAction(
    private val binding: ActivityDownloadManagementBinding,
    private val activity: DownloadManagementActivity,
) : Function1<LinearLayout, Unit> {
    override fun invoke(@Suppress("UNUSED_PARAMETER") it: LinearLayout) {
        binding.lineWithShadow.setViewGone()
        binding.bottomView.setViewGone()
        binding.titleBar.rightIv.setViewVisible()
        binding.titleBar.rightIv2.setViewVisible()
        // These activity flags are reset before any adapter is touched.
        activity.isEditMode = false
        activity.allSelected = false
        binding.downloadPager.setPagingEnabled(true)
        // 取消选中状态并更新适配器
        activity.downloadingAdapter.data.forEach { f ->
            if (f is FileMaskInfo) f.isSelected = false
        }
        // Only FileMaskInfo entries are unselected; other entry types in the adapter data keep
        // their flag.
        activity.downloadCompletedAdapter.data.forEach { f ->
            if (f is FileMaskInfo) f.isSelected = false
        }
        // Title rows carry their own isSelect flag, which is cleared separately from the file
        // rows.
        activity.downloadingTitleAdapter.data.forEach { d: DownloadTitleBean -> d.isSelect = false }
        activity.downloadCompletedTitleAdapter.data.forEach { d: DownloadTitleBean -> d.isSelect = false }
        binding.selectAllImage.setImageResource(R.drawable.icon_downloader_select_all_un)
        // Each adapter's selectAll(false) runs only after all item and title flags are cleared.
        activity.downloadingTitleAdapter.selectAll(false)
        activity.downloadingAdapter.selectAll(false)
        activity.downloadCompletedTitleAdapter.selectAll(false)
        activity.downloadCompletedAdapter.selectAll(false)
    }
}
