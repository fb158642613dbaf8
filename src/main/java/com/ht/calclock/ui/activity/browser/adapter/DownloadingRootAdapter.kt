/*
 * Gives each FileMaskInfo a row inflated from item_download_root and binds no data, so every row
 * looks the same whatever its item holds.
 */
package com.ht.calclock.ui.activity.browser.adapter

import android.content.Context
import android.view.ViewGroup
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.ht.calclock.R
import com.ht.calclock.room.FileMaskInfo

/***
 * 下载列表的 根目录adapter
 *
 */
class DownloadingRootAdapter : BaseQuickAdapter<FileMaskInfo, QuickViewHolder>() {
    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int,
    ): QuickViewHolder = QuickViewHolder(R.layout.item_download_root, parent)

    /**
     * Left empty on purpose: the row shows only what its layout defines.
     */
    override fun onBindViewHolder(
        holder: QuickViewHolder,
        position: Int,
        item: FileMaskInfo?,
    ) {
    }
}
