/*
 * Binds finished downloads as rows with a cover, title, duration and a size | type | date line,
 * and forwards taps to a ClickEventListener. A full bind sets background, listeners, cover and
 * text; a bind with a payload only toggles the select and link icons, which is what
 * setShowSelectAndRefresh triggers when select mode changes. showSelect is read by both bind paths
 * and decides which of those two icons shows. Rows are inflated with the context passed to the
 * constructor, and covers are loaded through Glide.
 */
package com.ht.calclock.ui.activity.browser.adapter

import android.content.Context
import android.graphics.Color
import android.os.Build
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.chad.library.adapter4.BaseQuickAdapter
import com.ht.calclock.App
import com.ht.calclock.R
import com.ht.calclock.importfile.ImportType
import com.ht.calclock.room.FileMaskInfo
import com.ht.calclock.util.TimeZoneHelper
import com.ht.calclock.util.setSingleClickListener
import com.ht.calclock.util.setViewGone
import com.ht.calclock.util.setViewVisible
import com.noober.background.drawable.DrawableCreator
import app.locale.LocaleManager
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import com.ht.calclock.util.DimensionUtils

class DownloadCompletedAdapter(mContext: Context, val clickEvent: ClickEventListener) :
    BaseQuickAdapter<FileMaskInfo, DownloaderHolder>() {
    companion object {
        /**
         * Serves both as the first position of the refresh range and as the payload value, so the
         * refresh goes through the payload bind.
         */
        const val initialIndex = 0
    }

    val hostContext = mContext

    /**
     * Read on every bind; change it through setShowSelectAndRefresh so visible rows update.
     */
    var showSelect: Boolean = false

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): DownloaderHolder {
        val itemView =
            LayoutInflater.from(hostContext)
                .inflate(R.layout.item_download_content, parent, false)
        return DownloaderHolder(itemView)
    }

    fun setShowSelectAndRefresh(isShowSelect: Boolean) {
        showSelect = isShowSelect
        // Passing a payload makes each row take the light payload bind instead of reloading its
        // cover and text.
        notifyItemRangeChanged(initialIndex, itemCount, initialIndex)
    }

    override fun onBindViewHolder(
        holder: DownloaderHolder,
        position: Int,
        item: FileMaskInfo?
    ) {
        // A lone row and the last row both round only the first two corner arguments by 12dp;
        // every other row is square.
        if (itemCount == 1) {
            holder.itemLayout.background = DrawableCreator.Builder()
                .setSolidColor(Color.parseColor("#ffffff"))
                .setCornersRadius(
                    DimensionUtils.dpToPixels(12),
                    DimensionUtils.dpToPixels(12),
                    0f,
                    0f
                )
                .build()
        } else {
            if (position == itemCount - 1) {
                holder.itemLayout.background = DrawableCreator.Builder()
                    .setSolidColor(Color.parseColor("#ffffff"))
                    .setCornersRadius(
                        DimensionUtils.dpToPixels(12),
                        DimensionUtils.dpToPixels(12),
                        0f,
                        0f
                    )
                    .build()
            } else {
                holder.itemLayout.background = DrawableCreator.Builder()
                    .setSolidColor(Color.parseColor("#ffffff"))
                    .setCornersRadius(0f)
                    .build()
            }
        }

        // A null item skips all of this, leaving only the background set. Listeners are set again
        // on each full bind, replacing the previous ones, so each callback gets this row's item
        // and its position at bind time. Both long-click targets pass detailText as the view
        // argument.
        item?.apply {
            holder.rightButton?.setOnLongClickListener {
                clickEvent.onItemLongClick(item, holder.detailText, position)
                true
            }

            holder.itemLayout?.setSingleClickListener {
                clickEvent.onItemClick(item, position)
            }

            holder.itemLayout?.setOnLongClickListener {
                clickEvent.onItemLongClick(item, holder.detailText, position)
                true
            }

            holder.linkIcon?.setSingleClickListener {
                clickEvent.onSelectClick(item, position)
            }

            // Select mode shows the select icon and hides the link icon; outside it the reverse
            // holds, so exactly one of the two is visible.
            holder.selectIcon.apply {
                visibility = if (showSelect) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
                setImageResource(
                    if (item.isSelected) {
                        R.drawable.ic_media_selected
                    } else {
                        R.drawable.ic_media_unselect_2
                    }
                )
            }

            holder.linkIcon.visibility = if (showSelect) {
                View.GONE
            } else {
                View.VISIBLE
            }

            // Images load from currentPath when that file exists; otherwise Glide is given the
            // FileMaskInfo itself. Either way a failed load shows the default cover.
            if (item.fileType == ImportType.IMAGE) {
                if (File(item.currentPath).exists()) {
                    Glide.with(context)
                        .load(item.currentPath)
                        .error(R.drawable.icon_default_download_cover_img)
                        .into(holder.coverImage)
                } else {
                    Glide.with(context)
                        .load(item)
                        .error(R.drawable.icon_default_download_cover_img)
                        .into(holder.coverImage)
                }
            } else {
                val cover = item.cover
                // A missing or empty cover gets a placeholder with no load attempt.
                if (cover.isNullOrEmpty()) {
                    Glide.with(context)
                        .load(
                            if (item.fileType == ImportType.IMAGE) {
                                R.drawable.icon_default_download_cover_img
                            } else {
                                R.drawable.shape_e4e4e4_8_placeholder
                            }
                        )
                        .into(holder.coverImage)
                } else {
                    // Covers under this path are treated as local files: an existing file is
                    // loaded, and a missing one goes straight to the placeholder. Any other cover
                    // string is passed to Glide as is, with the placeholder as its error image.
                    if (cover.contains("files/browser/bitmap_video_cover")) {
                        if (File(cover).exists()) {
                            Glide.with(context)
                                .load(cover)
                                .error(if (item.fileType == ImportType.IMAGE) {
                                    R.drawable.icon_default_download_cover_img
                                } else {
                                    R.drawable.shape_e4e4e4_8_placeholder
                                })
                                .into(holder.coverImage)
                        } else {
                            Glide.with(context)
                                .load(R.drawable.shape_e4e4e4_8_placeholder)
                                .into(holder.coverImage)
                        }
                    } else {
                        Glide.with(context)
                            .load(cover)
                            .error(
                                if (item.fileType == ImportType.IMAGE) {
                                    R.drawable.icon_default_download_cover_img
                                } else {
                                    R.drawable.shape_e4e4e4_8_placeholder
                                }
                            )
                            .into(holder.coverImage)
                    }
                }
            }

            // Both branches set the foreground, duration and both status icons, so a recycled
            // holder never keeps values from a row of the other type. The foreground call is
            // guarded because View.setForeground works on every view only from API 23.
            if (item.fileType != ImportType.IMAGE) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    holder.coverImage.foreground =
                        context.getDrawable(R.color.color_66000000)
                }

                // formatElapsedTime takes seconds, so a duration of 125 shows as 02:05.
                holder.durationText.text = DateUtils.formatElapsedTime(item.duration)
                // Status 1 shows statusIcon2; every other value shows statusIcon.
                if (item.downloadStatus == 1) {
                    holder.statusIcon.setViewGone()
                    holder.statusIcon2.setViewVisible()
                } else {
                    holder.statusIcon.setViewVisible()
                    holder.statusIcon2.setViewGone()
                }
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    holder.coverImage.foreground =
                        context.getDrawable(R.color.transparent)
                }
                holder.durationText.text = ""
                holder.statusIcon.setViewGone()
                holder.statusIcon2.setViewGone()
            }

            holder.titleText.text = item.fileName

            // Completed rows never show progress, rate or status views, so these are hidden on
            // every bind and the detail line is shown.
            holder.statusText.setViewGone()
            holder.rateText.setViewGone()
            holder.scheduleText.setViewGone()
            holder.overlayView.setViewGone()
            holder.progressBar.setViewGone()
            holder.detailText.setViewVisible()

            // A size of 0 falls back to the stored convertFileSize text instead of formatting zero
            // bytes.
            val fileSize =
                if (item.size != 0L) TimeZoneHelper.formatByteSize(item.size) else item.convertFileSize

            // apply returns the suffix itself, so the run block below runs only when suffix is
            // null.
            item.suffix?.apply {
                if (this.isNotEmpty()) {
                    val sub =
                        if (this.first().toString() == ".") this.removeRange(0, 1) else this

                    holder.detailText.text = StringBuilder().apply {
                        append(fileSize)
                        append(" | ")
                        append(sub)
                        append(" | ")
                        append(formatCreateDate(createTimestamp))
                    }.toString()
                } else {
                    // An empty suffix drops the middle part and leaves size | date, the same as a
                    // null suffix.
                    holder.detailText.text = StringBuilder().apply {
                        append(fileSize)
                        append(" | ")
                        append(formatCreateDate(createTimestamp))
                    }.toString()
                }

            } ?: kotlin.run {
                holder.detailText.text = StringBuilder().apply {
                    append(fileSize)
                    append(" | ")
                    append(formatCreateDate(createTimestamp))
                }.toString()
            }
        }
    }

    override fun onBindViewHolder(
        holder: DownloaderHolder,
        position: Int,
        item: FileMaskInfo?,
        payloads: List<Any>
    ) {
        // Updates only the two icons; cover, text, background and listeners keep what the last
        // full bind set.
        item?.apply {
            holder.selectIcon.apply {
                visibility = if (showSelect) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
                setImageResource(
                    if (item.isSelected) {
                        R.drawable.ic_media_selected
                    } else {
                        R.drawable.ic_media_unselect_2
                    }
                )
            }

            holder.linkIcon.visibility = if (showSelect) {
                View.GONE
            } else {
                View.VISIBLE
            }
        }
    }

    /**
     * Implemented by the host to handle row taps; position is the adapter position when the row
     * was bound.
     */
    interface ClickEventListener {

        fun onItemLongClick(bean: FileMaskInfo, view: View, position: Int)

        fun onItemClick(bean: FileMaskInfo, position: Int)

        fun onSelectClick(bean: FileMaskInfo, position: Int)

    }

    /**
     * A new formatter is built on each call with the locale from LocaleManager, so month names
     * follow the app's current locale; timestamp is read as epoch milliseconds.
     */
    private fun formatCreateDate(timestamp: Long): String {
        return SimpleDateFormat(
            "MMM d, yyyy",
            LocaleManager.getLocale(App.getAppContext())
        ).format(Date(timestamp))
    }

}
