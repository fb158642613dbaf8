/*
 * Shows sniffed web videos as selectable rows, each with a thumbnail, title, duration and one info
 * line that lists the selected sources' quality and size, or a task note. A row can expand to list
 * every source, and picking one makes it the only selected source. Before a change that could
 * start a duplicate download, the code checks the selected source's link against BrowserHelp's
 * file masks and asks for confirmation through one shared SniffTipDialog. Changes are redrawn with
 * changeOneData and reported to ItemActionListener, which setCallbacks must supply along with the
 * activity.
 */
package com.ht.calclock.ui.activity.browser.adapter

import analytics.EventHelper
import android.app.Activity
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.ht.calclock.Analytics
import com.ht.calclock.R
import com.ht.calclock.base.BaseRvAdapter
import com.ht.calclock.data.UrlList
import com.ht.calclock.data.WebsiteVideoInfo
import com.ht.calclock.ui.activity.browser.dialog.SniffTipDialog
import com.ht.calclock.util.BrowserHelp
import com.ht.calclock.util.setSingleClickListener

class VideoListAdapter(activity: Activity) :
        BaseRvAdapter<WebsiteVideoInfo>(activity) {
    /**
     * Receives row checks and name-edit requests; null until setCallbacks, and every call on it is
     * skipped while null.
     */
    var listener: ItemActionListener? = null
    /**
     * Starts null and is set only by setCallbacks. While it is null, toggleItem and
     * refreshItemsByUrl skip their redraw, but toggleItem still changes the data and calls the
     * listener.
     */
    var activity: Activity? = null
    /**
     * Built on first use. Inside this initializer, `activity` resolves to the constructor
     * parameter, not the nullable property above.
     */
    private val dialog by lazy { SniffTipDialog(activity) }

    /**
     * Only the row flag changes; the source flags inside video_url_list keep their earlier state,
     * so each info line still shows the sources picked before.
     */
    fun selectAll(choose: Boolean) {
        for (data in mDataList) {
            data.select = choose
        }
        refreshData(0L)
    }

    /**
     * An empty link returns false at once, so a blank link never matches a mask. Otherwise the
     * loop checks every mask, with no early exit, and the result is true if any downloadLink
     * equals the link exactly.
     */
    private fun hasLinkTask(downLink: String): Boolean {
        if (downLink.isEmpty()) return false
        var hasTask = false
        for (fileMask in BrowserHelp.getInstance().getFileMasks()) {
            if (fileMask.downloadLink == downLink) {
                hasTask = true
            }
        }
        return hasTask
    }

    /**
     * Several rows can share the same first source URL, and each match is redrawn separately on
     * the UI thread.
     */
    fun refreshItemsByUrl(url: String) {
        for ((index, data) in mDataList.withIndex()) {
            // Only the first source is compared. A null or empty list compares as "".
            val originUrl = data.video_url_list?.firstOrNull()?.video_url ?: ""
            if (originUrl == url) {
                activity?.runOnUiThread {
                    changeOneData(index)
                }
            }
        }
    }

    /**
     * The link comes from the selected source, using video_url and falling back to m3u8_url when
     * that is empty. If several sources are selected, the last one in list order decides. For
     * example, a selected source with video_url "" and m3u8_url "a.m3u8" is checked as "a.m3u8".
     */
    fun hasDownloadTask(data: WebsiteVideoInfo): Boolean {
        var downLink = ""
        data.video_url_list?.forEach {
            if (it.select) {
                downLink = it.video_url
                if (downLink.isEmpty()) {
                    downLink = it.m3u8_url
                }
            }
        }
        if (downLink.isEmpty()) return false
        return hasLinkTask(downLink)
    }

    /**
     * The event is logged only when a row becomes selected. The redraw is posted to the UI thread,
     * but the listener is called directly, so the listener can run before the row is redrawn.
     */
    fun toggleItem(pos: Int, data: WebsiteVideoInfo) {
        data.select = !data.select
        if (data.select) {
            // 点击选择
            Analytics.logEvent(
                "type",
                "check_video",
                EventHelper,
                "browser_sniff_video_click"
            )
        }
        activity?.runOnUiThread {
            changeOneData(pos)
        }
        listener?.onItemChecked(pos, data)
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        val data = mDataList[position]
        // The cast holds because onCreateViewHolder only creates MyHolder.
        holder as MyHolder
        if (position == mDataList.size - 1) {
            // INVISIBLE keeps the divider's space, so the last row has the same height as the
            // others.
            holder.dividerView.visibility = View.INVISIBLE
        } else {
            holder.dividerView.visibility = View.VISIBLE
        }
        if (data.select) {
            holder.chooseIcon.setImageResource(R.drawable.ic_media_selected)
        } else {
            holder.chooseIcon.setImageResource(R.drawable.ic_media_unselect_2)
        }
        holder.durationView.text = data.video_duration
        // Duration is hidden when it is null or empty, and shown otherwise.
        holder.durationView.visibility =
            if (data.video_duration == null || data.video_duration!!.isEmpty())
                View.GONE else View.VISIBLE
        Glide.with(context).load(data.thumbnail_url).override(200, 200)
            .placeholder(R.drawable.shape_e4e4e4_8_placeholder)
            .error(R.drawable.shape_000000_8_placeholder)
            .into(holder.thumbnail)
        holder.titleView.text = data.name
        // Collects the quality and then the size of each selected source, skipping empty strings.
        val qualitySizes = mutableListOf<String>()
        data.video_url_list?.forEach {
            if (it.select) {
                if (it.quality.isNotEmpty()) {
                    qualitySizes.add(it.quality)
                }
                if (it.size.isNotEmpty()) {
                    qualitySizes.add(it.size)
                }
            }
        }
        val streamBuilder = StringBuilder()
        // Joins the entries with " | " and no trailing separator. For example, ["720p", "12MB"]
        // gives "720p | 12MB", and a single entry appears alone.
        qualitySizes.forEachIndexed { index, size ->
            streamBuilder.append(size)
            if (qualitySizes.size > 1) {
                if (index != qualitySizes.size - 1) {
                    streamBuilder.append(" | ")
                }
            }
        }
        // An existing download task replaces the quality and size text with the task note in
        // orange.
        if (hasDownloadTask(data)) {
            holder.infoView.text = SpannedString(SpannableStringBuilder().apply {
                val color = ContextCompat.getColor(context, R.color.color_F19854)
                val taskColor = ForegroundColorSpan(color)
                // On a fresh builder, start is 0, so the span covers exactly the appended note.
                val start = length
                append(context.getString(R.string.task_exists))
                setSpan(taskColor, start, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            })
        } else {
            holder.infoView.text = streamBuilder.toString()
        }
        // Links containing "tiktok" show the expand arrow when they have more than one source;
        // other sites need more than two. For example, a non-tiktok video with 2 sources keeps the
        // arrow invisible.
        if (data.web_url.contains("tiktok")) {
            if (data.video_url_list != null && data.video_url_list!!.size > 1) {
                holder.moreIcon.visibility = View.VISIBLE
            } else {
                holder.moreIcon.visibility = View.INVISIBLE
            }
        } else {
            if (data.video_url_list != null && data.video_url_list!!.size > 2) {
                holder.moreIcon.visibility = View.VISIBLE
            } else {
                holder.moreIcon.visibility = View.INVISIBLE
            }
        }
        // Holders are recycled, so the expanded state is restored from data.expandUi on every
        // bind. Collapsing also drops the inflated option rows.
        if (data.expandUi) {
            // 展开
            holder.moreIcon.setImageResource(R.drawable.ic_go_up)
            holder.definitionLayout.visibility = View.VISIBLE
            holder.showDefinitions(position, data)
        } else {
            // 收起
            holder.moreIcon.setImageResource(R.drawable.ic_go_down)
            holder.definitionLayout.visibility = View.GONE
            holder.definitionLayout.removeAllViews()
        }
        // Flips expandUi and updates this holder's views in place without calling changeOneData.
        // The click listeners in this method capture this bind's position and data.
        holder.moreIcon.setSingleClickListener {
            data.expandUi = !data.expandUi
            if (data.expandUi) {
                // 展开
                holder.moreIcon.setImageResource(R.drawable.ic_go_up)
                holder.definitionLayout.visibility = View.VISIBLE
                holder.showDefinitions(position, data)
                Analytics.logEvent(
                    "type",
                    "source_expand",
                    EventHelper,
                    "browser_sniff_video_click"
                )
            } else {
                // 收起
                holder.moreIcon.setImageResource(R.drawable.ic_go_down)
                holder.definitionLayout.visibility = View.GONE
                holder.definitionLayout.removeAllViews()
                Analytics.logEvent(
                    "type",
                    "source_fold",
                    EventHelper,
                    "browser_sniff_video_click"
                )
            }
        }
        // Only forwards the request, so renaming is left to the listener.
        holder.changeNameIcon.setSingleClickListener {
            listener?.onNameEdit(position, data)
            Analytics.logEvent(
                "type",
                "edit_name",
                EventHelper,
                "browser_sniff_video_click"
            )
        }
        // Deselecting happens at once. Selecting asks for confirmation when the row's selected
        // source already has a task, and cancelling leaves the row unchanged.
        holder.itemClickView.setSingleClickListener {
            if (data.select) {
                // 已经选中则取消选中
                toggleItem(position, data)
            } else {
                // 未选中判断是否已经创建下载任务
                if (hasDownloadTask(data)) {
                    dialog.show()
                    dialog.setListener(object: SniffTipDialog.Listener{
                        override fun onConfirm() {
                            toggleItem(position, data)
                        }

                        override fun onCancel() {
                        }
                    })
                } else {
                    toggleItem(position, data)
                }
            }
        }
    }

    /**
     * There is a single view type, so viewType is not used.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val layout = R.layout.item_rv_video_list
        val view = inflater.inflate(layout, parent, false)
        return MyHolder(view)
    }

    /**
     * Looks up every child view once, when the holder is created.
     */
    inner class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val chooseIcon: ImageView = itemView.findViewById(R.id.ivChoose)
        val thumbnail: ImageFilterView = itemView.findViewById(R.id.ivIcon)
        val titleView: TextView = itemView.findViewById(R.id.tvTitle)
        val changeNameIcon: ImageView = itemView.findViewById(R.id.ivChangeName)
        val infoView: TextView = itemView.findViewById(R.id.tvInfo)
        val moreIcon: ImageView = itemView.findViewById(R.id.ivMore)
        val definitionLayout: LinearLayout = itemView.findViewById(R.id.llDefinition)
        val itemClickView: View = itemView.findViewById(R.id.viewItemClick)
        val dividerView: View = itemView.findViewById(R.id.viewLine)
        val durationView: TextView = itemView.findViewById(R.id.videoDurationTv)

        /**
         * 展示清晰度
         *
         * @param data
         */
        fun showDefinitions(clickPos: Int, data: WebsiteVideoInfo) {
            // Clears the old option rows first, so repeated calls do not stack duplicates.
            definitionLayout.removeAllViews()
            // Inflates one option row per source, and index is the value later passed to
            // selectSource.
            data.video_url_list?.forEachIndexed { index, it ->
                val optionView = LayoutInflater.from(itemView.context)
                    .inflate(R.layout.item_ll_definition, definitionLayout, false)
                val statusIcon = optionView.findViewById<ImageView>(R.id.ivStatus)
                val nameView = optionView.findViewById<TextView>(R.id.tvName)
                val sizeView = optionView.findViewById<TextView>(R.id.tvSize)
                // An empty size is written back to the model as "xMB", so after the row is
                // expanded, the collapsed info line also shows "xMB".
                if (it.size.isEmpty()) {
                    it.size = "xMB"
                }
                // On tiktok, the size appears in the name slot and the watermark label in the
                // second text. When the source is selected, the label is orange if its link has a
                // task and blue otherwise; unselected sources show it in grey.
                if (data.web_url.contains("tiktok")) {
                    nameView.text = it.size
                    if (it.select) {
                        var downLink = it.video_url
                        if (downLink.isEmpty()) {
                            downLink = it.m3u8_url
                        }
                        if (hasLinkTask(downLink)) {
                            sizeView.setTextColor(
                                ContextCompat.getColor(
                                    context,
                                    R.color.color_F19854
                                )
                            )
                        } else {
                            sizeView.setTextColor(
                                ContextCompat.getColor(
                                    context,
                                    R.color.color_FF285DF7
                                )
                            )
                        }
                        sizeView.text = if (it.no_watermark) {
                            context.getString(R.string.no_watermark)
                        } else {
                            context.getString(R.string.with_watermark)
                        }
                        statusIcon.setImageResource(R.drawable.ic_selected_circle)
                    } else {
                        statusIcon.setImageResource(R.drawable.ic_media_unselect_2)
                        sizeView.text = if (it.no_watermark) {
                            context.getString(R.string.no_watermark)
                        } else {
                            context.getString(R.string.with_watermark)
                        }
                        sizeView.setTextColor(
                            ContextCompat.getColor(
                                context,
                                R.color.color_FF666666
                            )
                        )
                    }
                } else {
                    // On other sites, a selected source whose link, video_url or else m3u8_url,
                    // already has a task shows the task note in orange instead of its size.
                    if (it.select) {
                        var downLink = it.video_url
                        if (downLink.isEmpty()) {
                            downLink = it.m3u8_url
                        }
                        if (hasLinkTask(downLink)) {
                            sizeView.text = context.getString(R.string.task_exists)
                            sizeView.setTextColor(
                                ContextCompat.getColor(
                                    context,
                                    R.color.color_F19854
                                )
                            )
                        } else {
                            sizeView.text = it.size
                            sizeView.setTextColor(
                                ContextCompat.getColor(
                                    context,
                                    R.color.color_FF666666
                                )
                            )
                        }
                        statusIcon.setImageResource(R.drawable.ic_selected_circle)
                    } else {
                        statusIcon.setImageResource(R.drawable.ic_media_unselect_2)
                        sizeView.text = it.size
                        sizeView.setTextColor(
                            ContextCompat.getColor(
                                context,
                                R.color.color_FF666666
                            )
                        )
                    }
                }
                // The confirmation depends on the row's currently selected source, not the option
                // being tapped. Picking a source redraws the row, which rebuilds the options when
                // the row is expanded, and then notifies the listener.
                optionView.setSingleClickListener {
                    if (hasDownloadTask(data)) {
                        dialog.show()
                        dialog.setListener(object: SniffTipDialog.Listener{
                            override fun onConfirm() {
                                selectSource(index, data)
                                changeOneData(clickPos)
                                listener?.onItemChecked(clickPos, data)
                            }

                            override fun onCancel() {

                            }
                        })
                    } else {
                        selectSource(index, data)
                        changeOneData(clickPos)
                        listener?.onItemChecked(clickPos, data)
                    }
                }
                definitionLayout.addView(optionView)
            }
        }

        /**
         * 选择视频源
         *
         * @param data
         */
        fun selectSource(pos: Int, data: WebsiteVideoInfo) {
            // Makes the source at pos the only selected one and marks the row selected. If pos is
            // out of range, every source ends up deselected, select stays null, and the event logs
            // an empty quality.
            var select : UrlList? = null
            data.video_url_list?.forEachIndexed { index, it ->
                if (pos == index) {
                    select = it
                }
                it.select = pos == index
            }
            data.select = true
            Analytics.logEvent(
                "replace_source",
                select?.quality ?: "",
                EventHelper,
                "browser_sniff_video_click"
            )
        }
    }

    /**
     * Callbacks run with the row position and its data: after a row's selection changes, and on a
     * tap on the rename icon.
     */
    interface ItemActionListener {
        fun onItemChecked(pos: Int, data: WebsiteVideoInfo)
        fun onNameEdit(pos: Int, data: WebsiteVideoInfo)
    }

    /**
     * Must be called before redraws from toggleItem or refreshItemsByUrl can happen.
     */
    fun setCallbacks(
        l: ItemActionListener,
        ac: Activity
    ) {
        this.listener = l
        activity = ac
    }
}
