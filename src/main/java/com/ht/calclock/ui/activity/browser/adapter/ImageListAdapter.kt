/*
 * Shows a selectable list of web page images, sorting and filtering each list before it reaches
 * the differ. submitList does the ordering and filtering, and applySortType and resubmitItems send
 * the current items back through it. A full bind picks a select icon and loads a 200 by 200
 * thumbnail. Tapping a thumbnail flips the item's select flag and reports it to the attached
 * SelectListener. selectAll and refreshAllItems send a payload so that only the select icons are
 * redrawn.
 */
package com.ht.calclock.ui.activity.browser.adapter

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.chad.library.adapter4.BaseDifferAdapter
import com.ht.calclock.AppResources
import com.ht.calclock.data.AppConfig
import com.ht.calclock.data.WebsiteImageInfo
import com.ht.calclock.ui.activity.browser.dialog.DownloaderTipsDialog
import com.ht.calclock.util.setSingleClickListener
import java.io.File

class ImageListAdapter : BaseDifferAdapter<WebsiteImageInfo, ImageListAdapter.MyHolder>(
    ImageDiffUtilItemCallback()
) {
    companion object {
        const val SORT_BY_TIME = 0
        const val SORT_BY_SIZE = 1

        const val FILTER_ALL = 2
        const val FILTER_SIZE_1000 = 3
        const val FILTER_SIZE_500 = 4
    }

    private var listener: SelectListener? = null

    private var activity: Activity? = null

    /**
     * Read on every submitList. SORT_BY_SIZE orders by size, and any other value orders by time.
     */
    var sortType = SORT_BY_SIZE

    /**
     * Read on every submitList. FILTER_SIZE_500 and FILTER_SIZE_1000 keep only items whose
     * matching flag is true, and any other value keeps everything. Changing it has no effect until
     * a list is submitted again.
     */
    var filterType = FILTER_ALL

    interface SelectListener {
        fun onSelected(item: WebsiteImageInfo)
    }

    /**
     * Does nothing until attachListener has been called.
     */
    private fun dispatchItemSelected(item: WebsiteImageInfo) {
        listener?.onSelected(item)
    }

    inner class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val selectIcon: ImageView = itemView.findViewById(AppResources.id.ivChoose)
        val thumbnail: ImageFilterView = itemView.findViewById(AppResources.id.ivIcon)
        val sizeText: TextView = itemView.findViewById(AppResources.id.resolvingPowerTv)
    }

    fun attachListener(l: SelectListener, ac: Activity) {
        listener = l
        activity = ac
    }

    /**
     * Sorts what the adapter holds now. That list is already filtered, so items removed by an
     * earlier filter do not come back here.
     */
    fun applySortType(s: Int) {
        sortType = s
        submitList(items)
    }

    /**
     * Runs on every submit, including resubmits. A null list stays null.
     */
    override fun submitList(list: List<WebsiteImageInfo>?) {
        val r = if (sortType == SORT_BY_SIZE) {
            // The second sort is stable and puts items with haveYouDownloadedIt false first, so
            // the size order holds within each group. Example: sizes 9 (downloaded), 5 and 3
            // become 5, 3, 9.
            list?.sortedWith(compareByDescending { it.overallSize })?.sortedWith(compareByDescending { !it.haveYouDownloadedIt })?.filter {
                when(filterType) {
                    FILTER_SIZE_500 -> it.size500
                    FILTER_SIZE_1000 -> it.size1000
                    else -> { true }
                }
            }
        } else {
            list?.sortedWith(compareByDescending { it.time })?.sortedWith(compareByDescending { !it.haveYouDownloadedIt })?.filter {
                when(filterType) {
                    FILTER_SIZE_500 -> it.size500
                    FILTER_SIZE_1000 -> it.size1000
                    else -> { true }
                }
            }
        }
        super.submitList(r)
    }

    /**
     * Payload 0 routes the bind to the payload overload, which resets only the select icons and
     * leaves thumbnails alone.
     */
    fun refreshAllItems() {
        notifyItemRangeChanged(0, items.size, 0)
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): MyHolder {
        val v = LayoutInflater.from(context).inflate(AppResources.layout.item_rv_image_list, parent, false)
        return MyHolder(v)
    }

    /**
     * Sets the flag on each held item in place. Items removed by the filter are not touched.
     */
    fun selectAll(choose: Boolean) {
        items.forEach {
            it.select = choose
        }
        notifyItemRangeChanged(0, items.size, 0)
    }

    override fun onBindViewHolder(
        holder: MyHolder,
        position: Int,
        item: WebsiteImageInfo?
    ) {
        item?.run {
            // Icon priority is selected, then downloaded, then unselected.
            if (select) {
                holder.selectIcon.setImageResource(AppResources.drawable.ic_media_selected)
            } else {
                if (item.haveYouDownloadedIt) {
                    holder.selectIcon.setImageResource(AppResources.drawable.icon_downloaded_img)
                } else {
                    holder.selectIcon.setImageResource(AppResources.drawable.ic_media_unselect_3)
                }
            }
            // The thumbnail comes from the in-memory bitmap first. If there is none, it comes from
            // the cache file when the path is set and the file exists, and otherwise from
            // image_url. Every load is resized to 200 by 200 and shows the placeholder on error.
            if (bitmap != null) {
                Glide.with(context)
                    .load(bitmap)
                    .override(200, 200)
                    .error(AppResources.drawable.img_placeholder)
                    .into(holder.thumbnail)
            } else {
                if (cache_url.isNotEmpty() && File(cache_url).exists()) {
                    Glide.with(context)
                        .load(cache_url)
                        .override(200, 200)
                        .error(AppResources.drawable.img_placeholder)
                        .into(holder.thumbnail)
                } else {
                    Glide.with(context)
                        .load(image_url)
                        .override(200, 200)
                        .error(AppResources.drawable.img_placeholder)
                        .into(holder.thumbnail)
                }
            }
            holder.sizeText.text = "$width x $height"
            // The toggle changes the bound item directly and updates only this row's icon. The
            // list is not resubmitted, so ordering stays the same until the next submit.
            holder.thumbnail.setSingleClickListener {
                // A downloaded item needs confirmation while AppConfig.isDownloadImageExistence
                // is false. Only the dialog's first callback toggles the item. Dismissing with the
                // empty second callback leaves the selection unchanged.
                if (item.haveYouDownloadedIt && !AppConfig.isDownloadImageExistence) {
                    DownloaderTipsDialog(context, DownloaderTipsDialog.TYPE_IMAGE_EXISTENCE, {
                        item.select = !item.select
                        if (item.select) {
                            holder.selectIcon.setImageResource(AppResources.drawable.ic_media_selected)
                        } else {
                            if (item.haveYouDownloadedIt) {
                                holder.selectIcon.setImageResource(AppResources.drawable.icon_downloaded_img)
                            } else {
                                holder.selectIcon.setImageResource(AppResources.drawable.ic_media_unselect_3)
                            }
                        }
                        dispatchItemSelected(item)
                    }, {}
                    ).show()
                } else {
                    item.select = !item.select
                    if (item.select) {
                        holder.selectIcon.setImageResource(AppResources.drawable.ic_media_selected)
                    } else {
                        if (item.haveYouDownloadedIt) {
                            holder.selectIcon.setImageResource(AppResources.drawable.icon_downloaded_img)
                        } else {
                            holder.selectIcon.setImageResource(AppResources.drawable.ic_media_unselect_3)
                        }
                    }
                    dispatchItemSelected(item)
                }
            }
        }
    }

    /**
     * Handles payload binds from selectAll and refreshAllItems. It repeats the full bind's icon
     * choice but skips the thumbnail and the size text.
     */
    override fun onBindViewHolder(
        holder: MyHolder,
        position: Int,
        item: WebsiteImageInfo?,
        payloads: List<Any>
    ) {
        item?.run {
            if (select) {
                holder.selectIcon.setImageResource(AppResources.drawable.ic_media_selected)
            } else {
                if (item.haveYouDownloadedIt) {
                    holder.selectIcon.setImageResource(AppResources.drawable.icon_downloaded_img)
                } else {
                    holder.selectIcon.setImageResource(AppResources.drawable.ic_media_unselect_3)
                }
            }
        }
    }

    /**
     * Sends the current items through sorting and filtering again, for example after filterType
     * changes.
     */
    fun resubmitItems() {
        submitList(items)
    }
}
