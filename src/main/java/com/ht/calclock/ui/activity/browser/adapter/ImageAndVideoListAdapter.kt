/*
 * Shows images and videos found on a web page as thumbnail cells, each with a size or video badge
 * and a mark for selected, downloaded or unselected, in that order of priority. A full bind loads
 * the thumbnail and installs a click handler that flips the item's select flag in place, redraws
 * the mark on that holder and reports the item to the listener registered through attach. Clicks
 * on items already downloaded may first go through a confirmation dialog and toggle only on
 * confirm. selectAll and refreshAll send a payload so that the lighter bind redraws just the
 * marks.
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
import com.ht.calclock.R
import com.ht.calclock.data.AppConfig
import com.ht.calclock.data.WebsiteImageInfo
import com.ht.calclock.ui.activity.browser.dialog.DownloaderTipsDialog
import com.ht.calclock.ui.activity.browser.dialog.SniffTipDialog
import com.ht.calclock.util.BrowserHelp
import com.ht.calclock.util.dpToPixels
import com.ht.calclock.util.setDrawableLeft
import com.ht.calclock.util.setSingleClickListener
import java.io.File

class ImageAndVideoListAdapter :
    BaseDifferAdapter<WebsiteImageInfo, ImageAndVideoListAdapter.MyHolder>(
        ImageDiffUtilItemCallback()
    ) {

    var spanCount = 1
    private var listener: OnItemSelectListener? = null
    var displayMode = 2
    private var activity: Activity? = null

    /**
     * Built once, on first use of downloadDialog, and then reused for every click, so each click
     * replaces the dialog's listener with one bound to the clicked item and holder.
     */
    private val dialogLazy = lazy {
        SniffTipDialog(
            activity = context
        )
    }

    val downloadDialog get() = dialogLazy.value

    private fun notifyListener(data: WebsiteImageInfo) {
        listener?.onItemSelected(data)
    }

    override fun onBindViewHolder(holder: MyHolder, position: Int, item: WebsiteImageInfo?) {
        if (item == null) {
            return
        }

        // Selection wins over the downloaded state: an item that is both selected and downloaded
        // shows the selected mark.
        if (item.select) {
            holder.chooseView.setImageResource(R.drawable.ic_media_selected)
        } else if (item.haveYouDownloadedIt) {
            holder.chooseView.setImageResource(R.drawable.icon_downloaded_img)
        } else {
            holder.chooseView.setImageResource(R.drawable.ic_media_unselect_3)
        }


        // A non-empty video_url marks the item as a video: the badge drops the size text for a
        // video icon and the picture comes from thumbnail_url.
        if (item.video_url.isNotEmpty()) {
            holder.powerTextView.text = ""
            holder.powerTextView.setDrawableLeft(R.drawable.ic_dialog_vi)
            holder.powerTextView.setPadding(
                dpToPixels(6).toInt(), dpToPixels(2).toInt(),
                dpToPixels(6).toInt(), dpToPixels(2).toInt()
            )

            // override(200, 200) decodes every thumbnail at 200 by 200 pixels whatever the cell
            // size.
            Glide.with(context)
                .load(item.thumbnail_url)
                .override(200, 200)
                .error(R.drawable.img_placeholder)
                .into(holder.iconView)

        } else {
            holder.powerTextView.text = "${item.width} x ${item.height}"
            holder.powerTextView.setDrawableLeft(0)
            holder.powerTextView.setPadding(
                dpToPixels(6).toInt(), dpToPixels(2).toInt(),
                dpToPixels(6).toInt(), dpToPixels(2).toInt()
            )

            // Image source order: an in-memory bitmap first, then the cached file only if its path
            // is non-empty and the file exists on disk, otherwise the remote image_url.
            if (null != item.bitmap) {
                Glide.with(context)
                    .load(item.bitmap)
                    .override(200, 200)
                    .error(R.drawable.shape_e4e4e4_8_placeholder)
                    .into(holder.iconView)

            } else if (item.cache_url.isNotEmpty() && File(item.cache_url).exists()) {
                Glide.with(context)
                    .load(item.cache_url)
                    .override(200, 200)
                    .error(R.drawable.shape_e4e4e4_8_placeholder)
                    .into(holder.iconView)
            } else {
                Glide.with(context)
                    .load(item.image_url)
                    .override(200, 200)
                    .error(R.drawable.shape_e4e4e4_8_placeholder)
                    .into(holder.iconView)
            }
        }

        // The listener is set again on every full bind, so the closure acts on the item and holder
        // of the latest bind.
        holder.iconView.setSingleClickListener {
            // An already downloaded video asks for confirmation before it gets selected
            if (item.video_url.isNotEmpty() && item.haveYouDownloadedIt && isDownloaded(item.video_url)) {
                // The confirmation shows only when selecting; a click on an already selected
                // downloaded video falls through to the checks below and deselects it.
                if (!item.select) {
                    // show() runs before setListener, so the listener has to be in place before
                    // the user taps a dialog button.
                    downloadDialog.show()
                    downloadDialog.setListener(object : SniffTipDialog.Listener {
                        override fun onConfirm() {
                            item.select = !item.select
                            if (item.select) {
                                holder.chooseView.setImageResource(R.drawable.ic_media_selected)
                            } else if (item.haveYouDownloadedIt) {
                                holder.chooseView.setImageResource(R.drawable.icon_downloaded_img)
                            } else {
                                holder.chooseView.setImageResource(R.drawable.ic_media_unselect_3)
                            }
                            notifyListener(item)
                        }

                        override fun onCancel() {
                        }
                    })
                    return@setSingleClickListener
                }
            }

            // Applies to both selecting and deselecting, and only while
            // AppConfig.isDownloadImageExistence is false; a cancel leaves the item unchanged.
            if (item.haveYouDownloadedIt && !AppConfig.isDownloadImageExistence && item.image_url.isNotEmpty()) {

                var downloaderTipsDialog = DownloaderTipsDialog(context, type = DownloaderTipsDialog.TYPE_IMAGE_EXISTENCE, okCallback = {
                    item.select = !item.select
                    if (item.select) {
                        holder.chooseView.setImageResource(R.drawable.ic_media_selected)
                    } else if (item.haveYouDownloadedIt) {
                        holder.chooseView.setImageResource(R.drawable.icon_downloaded_img)
                    } else {
                        holder.chooseView.setImageResource(R.drawable.ic_media_unselect_3)
                    }
                    notifyListener(item)
                }, cancelCallback = {

                })
                downloaderTipsDialog.show()

                return@setSingleClickListener
            }

            // item.select is changed on the list object itself, with no adapter notification, so
            // the mark is redrawn directly on this holder.
            item.select = !item.select
            if (item.select) {
                holder.chooseView.setImageResource(R.drawable.ic_media_selected)
            } else if (item.haveYouDownloadedIt) {
                holder.chooseView.setImageResource(R.drawable.icon_downloaded_img)
            } else {
                holder.chooseView.setImageResource(R.drawable.ic_media_unselect_3)
            }
            notifyListener(item)
        }
    }

    override fun onBindViewHolder(
        holder: MyHolder,
        position: Int,
        item: WebsiteImageInfo?,
        payloads: List<Any>
    ) {
        // Reached for payload notifications such as those from selectAll and refreshAll; only the
        // mark is redrawn, so thumbnails are not reloaded.
        item?.run {
            if (this.select) {
                holder.chooseView.setImageResource(R.drawable.ic_media_selected)
            } else if (this.haveYouDownloadedIt) {
                holder.chooseView.setImageResource(R.drawable.icon_downloaded_img)
            } else {
                holder.chooseView.setImageResource(R.drawable.ic_media_unselect_3)
            }
        }
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): MyHolder {
        val view =
            LayoutInflater.from(context).inflate(R.layout.item_rv_image_list, parent, false)
        return MyHolder(view)
    }

    inner class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val chooseView: ImageView = itemView.findViewById(R.id.ivChoose)
        val iconView: ImageFilterView = itemView.findViewById(R.id.ivIcon)
        val powerTextView: TextView = itemView.findViewById(R.id.resolvingPowerTv)
    }

    companion object {
        const val VIEW_TYPE_IMAGE = 1
        const val VIEW_TYPE_VIDEO = 2
        const val VIEW_TYPE_AUDIO = 3
        const val VIEW_TYPE_OTHER = 4

        const val MIN_SPAN_COUNT = 0
    }

    fun interface OnItemSelectListener {
        fun onItemSelected(info: WebsiteImageInfo)
    }

    fun selectAll(choose: Boolean) {
        items.forEach {
            it.select = choose
        }
        // The payload 0 routes each row to the payload overload of onBindViewHolder instead of a
        // full bind.
        notifyItemRangeChanged(0, items.size, 0)
    }

    fun refreshAll(){
        notifyItemRangeChanged(0, items.size, 0)
    }

    /**
     * Reads the whole file list from BrowserHelp on each call and matches downloadLink exactly; an
     * empty link is never treated as downloaded.
     */
    fun isDownloaded(downLink: String): Boolean {
        if (downLink.isEmpty()) {
            return false;
        }

        val localList = BrowserHelp.getInstance().getFileMasks()
        return localList.any { it.downloadLink == downLink }
    }

    /**
     * Until this runs the listener is null and selections are not reported.
     */
    fun attach(l: OnItemSelectListener, ac: Activity) {
        this.listener = l
        this.activity = ac
    }

}
