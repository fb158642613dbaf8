/*
 * Shows download tasks as list rows built from FileMaskInfo, with progress, size and speed text, a
 * select icon and gestures forwarded to an ItemActionListener. Callers push fresh task data
 * through updateDownloadInfo or updateDownloadState. These find the row by id or linkageTaskId and
 * notify it with a FileMaskInfo payload, so the payload bind redraws only status and progress.
 * updateShowSelect notifies every row with the Int payload STABLE_DEFAULT, which the payload bind
 * answers by toggling only the select and link icons. bindClickEvent must run before any row is
 * clicked.
 */
package com.ht.calclock.ui.activity.browser.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter4.BaseQuickAdapter
import com.ht.calclock.R
import com.arialyy.aria.util.CommonUtil
import com.ht.calclock.room.FileMaskInfo
import com.ht.calclock.util.DimensionUtils
import com.ht.calclock.util.LogHelper
import com.ht.calclock.util.setSingleClickListener
import com.noober.background.drawable.DrawableCreator

/***
 * 下载的列表 子cell adapter
 *
 */
class DownloadingAdapter :
    BaseQuickAdapter<FileMaskInfo, DownloaderHolder>() {
    /**
     * Set through bindClickEvent; as a lateinit property it is read only when a listener fires, so
     * a click before it is set throws UninitializedPropertyAccessException.
     */
    lateinit var clickEvent: ItemActionListener
    /**
     * Passed to holder.bind in the full bind and read by the STABLE_DEFAULT branch of the payload
     * bind to show the select icon and hide the link icon.
     */
    var showSelect = false
    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int,
    ): DownloaderHolder =
        DownloaderHolder(
            LayoutInflater.from(context).inflate(R.layout.item_download_content, parent, false),
        )

    fun bindClickEvent(clickEvent: ItemActionListener) {
        this.clickEvent = clickEvent
    }

    /**
     * Locks on the adapter, so this and updateDownloadState never interleave with each other; the
     * bind methods take no lock.
     */
    @Synchronized
    fun updateDownloadInfo(info: FileMaskInfo) {
        // the last matching item wins
        var index = -1
        // Every row is scanned, so if rows 0 and 3 both match by id or linkageTaskId, index ends
        // at 3 and only row 3 is updated.
        items.forEachIndexed { i, it ->
            if (info.id == it.id || info.linkageTaskId == it.linkageTaskId) {
                index = i
            }
        }
        if (index == -1) return
        // Fields are copied into the stored object rather than replacing it, so isSelected and any
        // field not listed keep their values; the payload bind later reads these copied values
        // from the stored item, not from the payload.
        val item = items[index]
        item.cover = info.cover
        item.downloadStatus = info.downloadStatus
        item.size = info.size
        item.convertFileSize = info.convertFileSize
        item.downloadSize = info.downloadSize
        item.downloadProgress = info.downloadProgress
        item.currentSize = info.currentSize
        item.downloadRate = info.downloadRate
        item.percent = info.percent
        item.convertSpeed = info.convertSpeed
        item.conversionProgress = info.conversionProgress
        item.fileName = info.fileName
        item.completionTimestamp = info.completionTimestamp
        item.downloadCount = info.downloadCount
        item.duration = info.duration
        item.suffix = info.suffix
        item.currentPath = info.currentPath
        // A FileMaskInfo payload routes the redraw to the matching branch of the payload bind,
        // which leaves the row's click listeners as they are.
        notifyItemChanged(index, info)
    }

    fun updateShowSelect(isShowSelect: Boolean) {
        showSelect = isShowSelect
        // Every row takes the Int branch of the payload bind, so only the select and link icons
        // change and the progress views are left alone.
        notifyItemRangeChanged(0, itemCount, STABLE_DEFAULT)
    }

    /**
     * Status 7 leaves the list untouched, 1 removes matching rows, and any other value redraws the
     * last matching row.
     */
    @Synchronized
    fun updateDownloadState(info: FileMaskInfo) {
        LogHelper.debug("updateState:download_status=${info.downloadStatus}")
        when (info.downloadStatus) {
            7 -> {}

            1 -> {
                val firstOrNull =
                    items.firstOrNull { it.id == info.id || it.linkageTaskId == info.linkageTaskId }
                // Removes the first row matching by id or linkageTaskId. It then looks up the
                // index of that removed object and of info itself, both before either removal, and
                // removes the row at each index that was found.
                if (null != firstOrNull) {
                    remove(firstOrNull)
                    val indexOf = itemIndexOfFirst(firstOrNull)
                    val indexOfItem = itemIndexOfFirst(info)
                    LogHelper.debug(
                        "$indexOf,$indexOfItem,updateState:firstOrNull=$info",
                    )
                    if (indexOf != -1 || indexOfItem != -1) {
                        if (indexOf != -1) {
                            removeAt(indexOf)
                        }
                        if (indexOfItem != -1) {
                            removeAt(indexOfItem)
                        }
                    }
                }

                // A final pass drops the first row that still matches, so one call with status 1
                // can remove several rows that share an id or linkageTaskId.
                val firstParent =
                    items.firstOrNull { info.id == it.id || it.linkageTaskId == info.linkageTaskId }
                if (null != firstParent) {
                    remove(firstParent)
                }
            }

            else -> {
                // the last matching item wins
                var index = -1
                items.forEachIndexed { i, it ->
                    if (info.id == it.id || info.linkageTaskId == it.linkageTaskId) {
                        index = i
                    }
                }
                if (index == -1) return
                // Unlike updateDownloadInfo, no fields are copied here, so the row is redrawn from
                // the values already held in its stored item.
                notifyItemChanged(index, info)
            }
        }
    }

    /**
     * Any negative size shows as "0"; zero and above are formatted by CommonUtil.formatFileSize,
     * so -1 gives "0" while 0 goes to the library.
     */
    fun formatSizeOrZero(currentSize: Long): String {
        if (currentSize < 0) {
            return "0"
        } else {
            return CommonUtil.formatFileSize(currentSize.toDouble())
        }
    }

    /**
     * Full bind: shapes the row, wires click listeners with the position at bind time, hands the
     * item to holder.bind, then fills progress for any status other than 9.
     */
    override fun onBindViewHolder(
        holder: DownloaderHolder,
        position: Int,
        item: FileMaskInfo?,
    ) {
        // A single row, and the last of several rows, both get 12dp on the first two corner
        // arguments and square corners on the other two; every other row is fully square.
        if (itemCount == 1) {
            holder.itemLayout.background =
                DrawableCreator.Builder()
                    .setSolidColor(Color.parseColor("#ffffff"))
                    .setCornersRadius(
                        DimensionUtils.dpToPixels(12),
                        DimensionUtils.dpToPixels(12),
                        0f,
                        0f,
                    )
                    .build()
        } else {
            if (position == itemCount - 1) {
                holder.itemLayout.background =
                    DrawableCreator.Builder()
                        .setSolidColor(Color.parseColor("#ffffff"))
                        .setCornersRadius(
                            DimensionUtils.dpToPixels(12),
                            DimensionUtils.dpToPixels(12),
                            0f,
                            0f,
                        )
                        .build()
            } else {
                holder.itemLayout.background =
                    DrawableCreator.Builder()
                        .setSolidColor(Color.parseColor("#ffffff"))
                        .setCornersRadius(0f)
                        .build()
            }
        }

        // 点击事件
        item?.let { fileMaskInfo ->
            holder.rightButton?.let { rightButton ->
                rightButton.setOnLongClickListener {
                    // Long-pressing the right button reports holder.detailText as the view, the
                    // same as a long press on the row itself.
                    clickEvent.onItemLongClick(item, holder.detailText, position)
                    true
                }
            }
            holder.itemLayout?.let { itemLayout ->
                itemLayout.setSingleClickListener {
                    clickEvent.onItemClick(item, position)
                }
            }
            holder.itemLayout?.let { itemLayout ->
                itemLayout.setOnLongClickListener {
                    clickEvent.onItemLongClick(item, holder.detailText, position)
                    true
                }
            }
            holder.linkIcon?.let { linkIcon ->
                linkIcon.setSingleClickListener {
                    // Tapping the link icon goes to onSelectClick, while tapping the row goes to
                    // onItemClick.
                    clickEvent.onSelectClick(fileMaskInfo, position)
                }
            }
            holder.bind(context, fileMaskInfo, showSelect)
            // With status 9 this block is skipped, so the progress views keep whatever holder.bind
            // set.
            if (fileMaskInfo.downloadStatus != 9) {
                // For an m3u8 suffix the bar takes percent as it is, and the text shows only the
                // downloaded amount with no total.
                if (fileMaskInfo.suffix.contains("m3u8")) {
                    holder.progressBar.progress = fileMaskInfo.percent
                    holder.scheduleText.text =
                        formatSizeOrZero(fileMaskInfo.downloadProgress)
                } else {
                    val currentSize = fileMaskInfo.size
                    val downloadProgress = fileMaskInfo.downloadProgress
                    // Integer percent from bytes: 500 of 2000 gives 500*100/2000 = 25; a size of 0
                    // yields 0 and avoids dividing by zero.
                    val progress = if (currentSize != 0L) {
                        (downloadProgress * 100 / currentSize).toInt()
                    } else {
                        0
                    }
                    holder.rateText.text =
                        if (fileMaskInfo.convertSpeed.isNullOrEmpty()) {
                            "0.0kB/S"
                        } else {
                            fileMaskInfo.convertSpeed
                        }
                    // Reads as downloaded/total; only the downloaded side goes through
                    // formatSizeOrZero, so only it is clamped for negatives.
                    holder.scheduleText.text =
                        formatSizeOrZero(downloadProgress) + "/" + CommonUtil.formatFileSize(currentSize.toDouble())
                    holder.progressBar.progress = progress
                }
            }
        }
    }

    /**
     * Partial bind: only payloads[0] picks the branch, either an Int from updateShowSelect or a
     * FileMaskInfo from the update methods; payloads of other types change nothing.
     */
    override fun onBindViewHolder(
        holder: DownloaderHolder,
        position: Int,
        item: FileMaskInfo?,
        payloads: List<Any>,
    ) {
        if (item == null) return
        when (payloads[0]) {
            is Int -> {
                if (payloads[0] == STABLE_DEFAULT) {
                    holder.selectIcon.apply {
                        visibility = if (showSelect) View.VISIBLE else View.GONE
                        setImageResource(
                            if (item.isSelected) {
                                R.drawable.ic_media_selected
                            } else {
                                R.drawable.ic_media_unselect_2
                            },
                        )
                    }
                    // The link icon is visible exactly when the select icon is hidden.
                    holder.linkIcon.visibility = if (!showSelect) View.VISIBLE else View.GONE
                }
            }

            is FileMaskInfo -> {
                // Reapplies the full bind's corner rule using the current itemCount.
                if (itemCount == 1) {
                    holder.itemLayout.background =
                        DrawableCreator.Builder()
                            .setSolidColor(Color.parseColor("#ffffff"))
                            .setCornersRadius(
                                DimensionUtils.dpToPixels(12),
                                DimensionUtils.dpToPixels(12),
                                0f,
                                0f,
                            )
                            .build()
                } else {
                    if (position == itemCount - 1) {
                        holder.itemLayout.background =
                        DrawableCreator.Builder()
                            .setSolidColor(Color.parseColor("#ffffff"))
                            .setCornersRadius(
                                DimensionUtils.dpToPixels(12),
                                DimensionUtils.dpToPixels(12),
                                0f,
                                0f,
                            )
                            .build()
                    } else {
                        holder.itemLayout.background =
                        DrawableCreator.Builder()
                            .setSolidColor(Color.parseColor("#ffffff"))
                            .setCornersRadius(0f)
                            .build()
                    }
                }

                val fileMaskInfo = item
                LogHelper.debug(
                    "onBindSonHolderPayloads:更新下载状态=${fileMaskInfo.downloadStatus}" +
                            "   显示名字=${fileMaskInfo.fileName}   进度=${fileMaskInfo.percent}",
                )
                // 更新状态
                holder.updateStatus(fileMaskInfo)

                // Uses the same progress math as the full bind, so 500 of 2000 still gives 25.
                if (fileMaskInfo.downloadStatus != 9) {
                    if (fileMaskInfo.suffix.contains("m3u8")) {
                        holder.progressBar.progress = fileMaskInfo.percent
                        holder.scheduleText.text =
                            formatSizeOrZero(fileMaskInfo.downloadProgress)
                    } else {
                        val currentSize = fileMaskInfo.size
                        val downloadProgress = fileMaskInfo.downloadProgress
                        val progress = if (currentSize != 0L) {
                            (downloadProgress * 100 / currentSize).toInt()
                        } else {
                            0
                        }
                        holder.rateText.text =
                            if (fileMaskInfo.convertSpeed.isNullOrEmpty()) {
                                "0.0kB/S"
                            } else {
                                fileMaskInfo.convertSpeed
                            }
                        holder.scheduleText.text =
                            formatSizeOrZero(downloadProgress) +
                                    "/" +
                                    CommonUtil.formatFileSize(currentSize.toDouble())
                        holder.progressBar.progress = progress
                    }
                } else {
                    // Status 9 pins the bar at 99, whereas the full bind leaves the bar untouched
                    // for that status.
                    holder.progressBar.progress = 99
                }
            }
        }
    }

    /**
     * Receives row gestures; pos is the adapter position captured when the row was last fully
     * bound.
     */
    interface ItemActionListener {
        fun onSelectClick(
            item: FileMaskInfo,
            pos: Int,
        )

        fun onItemClick(
            item: FileMaskInfo,
            pos: Int,
        )

        fun onItemLongClick(
            item: FileMaskInfo,
            view: View,
            pos: Int,
        )
    }

    companion object {
        /**
         * Int payload marking a change to the selection UI only; sent by updateShowSelect and
         * checked in the payload bind.
         */
        const val STABLE_DEFAULT = 0
    }
}
