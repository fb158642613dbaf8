/*
 * Shows a folder's media as a RecyclerView list with date headers mixed in. setData sorts the
 * media newest first and builds a flat list in which a header placeholder with id -1 comes before
 * the first item of each new day. getItemViewType maps headers to type 0 and media to type 1, and
 * onCreateViewHolder uses that type to pick the title or the media binding. Selection is kept in
 * each MediaInfo's isSelect flag. Taps, toggleItemSelection and setAllSelected change that flag,
 * and onBindViewHolder reads it back to draw the overlay and check state.
 */
package com.ht.calclock.importfile.media

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import coil.load
import com.ht.calclock.R
import com.ht.calclock.databinding.ItemImportMediaBinding
import com.ht.calclock.databinding.ItemImportMediaDetailTitleBinding
import com.ht.calclock.manager.MediaInfo
import com.ht.calclock.util.DateHelper
import com.ht.calclock.util.LogHelper
import com.ht.calclock.util.dpToPixels
import com.ht.calclock.util.formatDateLabel
import com.ht.calclock.util.formatDuration
import com.ht.calclock.util.setViewPadding
import java.util.concurrent.atomic.AtomicReference
import kotlin.time.TimeSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MediaFolderDetailAdapter(
    val context: Context,
    val darkPlaceholder: Boolean,
    val onSelected: (MediaInfo) -> Unit,
    val openPreview: (MediaInfo) -> Unit
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holds headers and media in display order, so indexes here are adapter positions with headers
     * counted.
     */
    val items: MutableList<MediaInfo> = mutableListOf()
    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int {
        // Date headers are stored as placeholder items with id -1
        return if (items[position].id == -1L) 0 else 1
    }

    class MediaViewHolder(val binding: ItemImportMediaBinding) :
        RecyclerView.ViewHolder(binding.root)

    class DateViewHolder(val binding: ItemImportMediaDetailTitleBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is MediaViewHolder -> {
                val media = items[position]
                with(holder.binding) {
                    // Coil loads from media.path; the image shown on a failed load depends on
                    // darkPlaceholder.
                    image.load(media.path) {
                        placeholder(R.drawable.shape_e4e4e4_8_placeholder)
                        error(if (darkPlaceholder) R.drawable.shape_000000_8_placeholder else R.drawable.img_placeholder)
                    }
                    overlay.visibility = if (media.isSelect) View.VISIBLE else View.GONE
                    select.isSelected = media.isSelect
                    // The duration label is visible only when darkPlaceholder is true, but its
                    // text is set in both cases.
                    duration.visibility = if (darkPlaceholder) View.VISIBLE else View.GONE
                    duration.text = formatDuration(media.duration)
                    // Listeners are set again on every bind so that a recycled holder acts on its
                    // current media and not an earlier one.
                    root.setOnClickListener {
                        onSelectClicked(media, this, it)
                    }
                    preview.setOnClickListener {
                        onPreviewClicked(media, it)
                    }
                }
            }

            is DateViewHolder -> {
                with(holder.binding) {
                    root.text =
                        formatDateLabel(items[position].lastModified, context)
                    // The first header gets 5dp of top padding and later headers get 17dp,
                    // converted to pixels.
                    val topPadding = if (position == 0) {
                        5
                    } else {
                        17
                    }
                    root.setViewPadding(
                        top = topPadding.dpToPixels().toInt()
                    )
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 0) {
            val binding =
                ItemImportMediaDetailTitleBinding.inflate(LayoutInflater.from(context), parent, false)
            DateViewHolder(binding)
        } else {
            val binding =
                ItemImportMediaBinding.inflate(LayoutInflater.from(context), parent, false)
            MediaViewHolder(binding)
        }
    }

    /**
     * Finds the item by equality. If it is absent, nothing changes and false is returned;
     * otherwise isSelect flips and only that row is rebound.
     */
    fun toggleItemSelection(mediaInfo: MediaInfo): Boolean {
        val index = items.indexOf(mediaInfo)
        if (index == -1) {
            return false
        }
        items[index].isSelect = !(items[index].isSelect)
        notifyItemChanged(index)
        return true
    }

    fun setAllSelected(selected: Boolean) {
        // Header placeholders get the flag too, but header binding never reads it.
        items.forEach { it.isSelect = selected }
        notifyDataSetChanged()
    }

    /**
     * Example: items from day A at 10:00 and 08:00 and day B at 09:00, with A after B, become
     * header(A), A10:00, A08:00, header(B), B09:00. Long.MAX_VALUE as the first comparison time
     * gives the first item its own header.
     */
    suspend fun setData(list: List<MediaInfo>) {
        val time = TimeSource.Monotonic.markNow()
        val built = mutableListOf<MediaInfo>()
        val newList = list.sortedByDescending { it.lastModified }
        val tempLastModify = AtomicReference(Long.MAX_VALUE)
        // Grouping runs on the IO dispatcher. Clearing items and calling notifyDataSetChanged
        // happen after withContext returns, on the caller's dispatcher, so the caller should be on
        // the main thread.
        withContext(Dispatchers.IO) {
            newList.forEach {
                // getAndSet returns the previous item's time and stores the current one for the
                // next comparison.
                val last = tempLastModify.getAndSet(it.lastModified)
                // Insert a date header whenever the day changes
                if (!DateHelper.isSameDayMillis(last, it.lastModified)) {
                    synchronized(items) {
                        // The header takes this item's timestamp so that formatDateLabel can label
                        // the day.
                        built.add(MediaInfo(id = -1, lastModified = it.lastModified))
                    }
                }
                synchronized(items) {
                    built.add(it)
                }
            }
        }
        items.clear()
        items.addAll(built)
        notifyDataSetChanged()
        LogHelper.debug("setData cost: ${time.elapsedNow()}")
    }

    /**
     * Flips the flag, reports it through onSelected, then updates the bound views directly without
     * a notify call.
     */
    private fun onSelectClicked(
        mediaInfo: MediaInfo,
        mediaViewHolder: ItemImportMediaBinding,
        view: View
    ) {
        mediaInfo.isSelect = !mediaInfo.isSelect
        onSelected(mediaInfo)
        mediaViewHolder.overlay.visibility = if (mediaInfo.isSelect) View.VISIBLE else View.GONE
        mediaViewHolder.select.isSelected = mediaInfo.isSelect
    }

    private fun onPreviewClicked(media: MediaInfo, view: View) {
        openPreview(media)
    }
}
