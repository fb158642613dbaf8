/*
 * Builds a sectioned note list in which row 0 is a header and each later row shows the note at its
 * position minus one in currentList. Assigning currentList, isExpanded or isSelectMode runs
 * through the delegate observers, which send the matching RecyclerView notifications. These
 * properties must therefore be set, not bypassed, for the view to stay in step. Selection state
 * and click handling stay with the caller through the isSelected, onClickListener and
 * onLongClickListener lambdas. A companion helper turns a timestamp into a date-group label.
 */
package com.ht.calclock.note

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.ht.calclock.App
import com.ht.calclock.R
import com.ht.calclock.databinding.ItemNoteBinding
import com.ht.calclock.databinding.ItemNoteListHeaderBinding
import com.ht.calclock.drive.GoogleDriveServiceHelper
import com.ht.calclock.room.FileMaskInfo
import com.ht.calclock.util.DateHelper
import com.ht.calclock.util.FileMaskPaths
import com.ht.calclock.util.formatTimestamp
import app.locale.LocaleManager
import kotlin.math.min
import java.text.SimpleDateFormat

/**
 * Displays entries in a list
 */
class NoteAdapter(
    val header: String,
    private val collapsible: Boolean,
    val isPinAdapter: Boolean = false,
    private val isSelected: (FileMaskInfo) -> Boolean,
    private val onClickListener: (FileMaskInfo) -> Unit,
    private val onLongClickListener: (FileMaskInfo) -> Boolean,
    internal val collapseCount: Int = 2,
    private val googleDriveServiceHelper: GoogleDriveServiceHelper,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Starts empty. Both submitList and direct assignment pass through CurrentListObserver, which
     * rebinds every row.
     */
    var currentList: List<FileMaskInfo> by CurrentListObserver(emptyList(), this)

    /// Update time of the note picked from the current list, or 0 when the list is empty
    val lastUpdateTime: Long
        get() = currentList.firstOrNull()?.updateTime ?: 0L
    /**
     * Starts expanded, so a non-collapsible adapter, whose header never toggles this flag, always
     * shows the whole list.
     */
    var isExpanded: Boolean by ExpandedObserver(true, this)

    var isSelectMode: Boolean by SelectModeObserver(false, this)

    /**
     * Attached by bindHeader only when the section is collapsible and holds more than
     * collapseCount notes.
     */
    private val headerClickListener = View.OnClickListener { isExpanded = !isExpanded }

    fun getItem(position: Int): FileMaskInfo {
        return currentList[position]
    }

    override fun getItemCount(): Int {
        // The extra 1 is the header. With 5 notes and collapseCount 2, collapsed gives 1 + 2 = 3
        // rows and expanded gives 6. An empty list still has the header row.
        return 1 + if (isExpanded) currentList.size else min(currentList.size, collapseCount)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> {
                val binding = ItemNoteListHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                HeaderViewHolder(binding)
            }

            1 -> {
                val binding = ItemNoteBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                NoteViewHolder(binding)
            }

            else -> throw IllegalArgumentException("Invalid view type")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is HeaderViewHolder) {
            // Passes the full list size, so the header count shows all notes even while the
            // section is collapsed.
            holder.bindHeader(header, collapsible, isExpanded, currentList.size, collapseCount, headerClickListener)
        } else if (holder is NoteViewHolder) {
            val binding = holder.binding
            // Offsets by one because row 0 is the header.
            val entry = getItem(position - 1)
            binding.run {

                selector.isVisible = isSelectMode
                backupStatus.isVisible = isSelectMode

                title.text = entry.fileName.removePrefix(FileMaskPaths.MARKER)
                content.text = entry.plainText.trim()
                date.text = formatTimestamp(entry.updateTime)

                // This later assignment decides backupStatus visibility: the icon needs both
                // select mode and a signed-in Google account.
                backupStatus.isVisible = isSelectMode && GoogleSignIn.getLastSignedInAccount(holder.itemView.context) != null
                // A null or empty driveMD5 counts as not backed up.
                backupStatus.setImageResource(if (entry.driveMD5.isNullOrEmpty()) R.drawable.ic_file_drive_no_backup else R.drawable.ic_file_drive_backup)

                // Outside select mode the selector keeps whatever selected flag it had when last
                // bound, but it is hidden then.
                if (isSelectMode) selector.isSelected = isSelected(entry)

                rootView.setOnClickListener {
                    // The caller updates the selection in onClickListener first, and the rebind
                    // afterward reads the new state through isSelected.
                    onClickListener(entry)
                    if (isSelectMode) {
                        notifyItemChanged(position)
                    }
                }
                rootView.setOnLongClickListener { onLongClickListener(entry) }
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // These types match onCreateViewHolder: 0 inflates the header and 1 inflates a note row.
        return if (position == 0) {
            0
        } else {
            1
        }
    }

    fun submitList(list: List<FileMaskInfo>) {
        currentList = list
    }

    class HeaderViewHolder(val binding: ItemNoteListHeaderBinding) : RecyclerView.ViewHolder(binding.rootView) {
        /**
         * itemCount here is the number of notes, not the adapter's row count.
         */
        fun bindHeader(header: String, collapsible: Boolean, isExpanded: Boolean, itemCount: Int, collapseCount: Int, onHeaderClickListener: View.OnClickListener) {
            binding.run {
                title.text = header.removePrefix(FileMaskPaths.MARKER)
                // Arrow and count appear together, and only when collapsing would actually hide
                // notes.
                arrow.isVisible = collapsible && itemCount > collapseCount
                count.isVisible = collapsible && itemCount > collapseCount
                // A rotation of 180 degrees marks the expanded state.
                arrow.rotation = if (isExpanded) 180f else 0f
                count.text = itemCount.toString()
                if (collapsible && itemCount > collapseCount) {
                    rootView.setOnClickListener(onHeaderClickListener)
                } else {
                    // Clearing the listener stops a recycled header from keeping a toggle it
                    // should no longer have.
                    rootView.setOnClickListener(null)
                }
            }
        }
    }

    class NoteViewHolder(val binding: ItemNoteBinding) : RecyclerView.ViewHolder(binding.rootView)

    companion object {
        /**
         * Today and yesterday use localized labels. Other dates in the current year show the month
         * only, and older dates show the year and month, in the LocaleManager locale.
         */
        fun formatDateGroup(context: Context, timestamp: Long): String {
            // Checks run in order, so today wins over yesterday and both win over the year checks.
            // The labels come from the given context, while the month formats use the
            // LocaleManager locale for the application context.
            return when {
                DateHelper.isSameDay(timestamp) -> {
                    context.getString(R.string.history_today)
                }

                DateHelper.isYesterday(timestamp) -> {
                    context.getString(R.string.history_yesterday)
                }

                DateHelper.isSameYear(timestamp) -> {
                    SimpleDateFormat("MMM", LocaleManager.getLocale(App.getContext())).format(timestamp)
                }

                else -> {
                    SimpleDateFormat("yyyy MMM", LocaleManager.getLocale(App.getContext())).format(timestamp)
                }
            }
        }
    }
}
