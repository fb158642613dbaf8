/*
 * Base RecyclerView list adapter that puts a collapsible header row at position 0 above a list of
 * FileWrapper items, so item i of currentList is shown at adapter position i + 1. Clicking the
 * header flips isExpanded, whose delegate sends the insert or remove notifications. The header's
 * select icon sets or clears every item's isSelected and reports the choice through selectAll.
 * Subclasses create the view holders and bind item rows, calling this bind for the header.
 */
package com.ht.calclock.importfile.other

import android.content.Context
import android.os.Environment
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.ht.calclock.R
import com.ht.calclock.data.FileWrapper
import com.ht.calclock.importfile.ImportFromFileViewModel
import java.io.File

abstract class FileSelectableAdapter(
    val context: Context,
    val viewModel: ImportFromFileViewModel,
    val header: String?,
    val onSelected: (FileWrapper) -> Unit,
    val selectAll: (Boolean) -> Unit,
    val openPreview: (FileWrapper) -> Unit,
) : ListAdapter<FileWrapper, RecyclerView.ViewHolder>(FileWrapper.DIFF_CALLBACK) {
    /**
     * Starts true, so the list opens expanded.
     */
    var isExpanded by ExpansionObserver(this)

    protected val headerClickListener =
        View.OnClickListener { view ->
            isExpanded = !isExpanded
        }

    // Header row, plus the items while expanded
    override fun getItemCount(): Int {
        return if (isExpanded) super.getItemCount() + 1 else 1
    }

    override fun getItemViewType(position: Int): Int {
        return if (position == 0) VIEW_TYPE_HEADER else VIEW_TYPE_ITEM
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is HeaderViewHolder) {
            holder.bind(header, isExpanded, headerClickListener, selectAll, this)
        }
    }

    fun toggleSelection(file: FileWrapper) {
        // The match uses FileWrapper equality, so the element held in the list is the one toggled.
        val selectedFile = currentList.firstOrNull { it == file }
        if (selectedFile != null) {
            selectedFile.isSelected = !selectedFile.isSelected
            // Offset by one because row 0 is the header; for example, list index 2 is shown at row
            // 3.
            notifyItemChanged(currentList.indexOf(selectedFile) + 1)
            // notify header
            notifyItemChanged(0)
        }
    }

    fun setAllSelected(selected: Boolean) {
        currentList.forEach {
            it.isSelected = selected
        }
        notifyDataSetChanged()
    }

    fun areAllSelected(): Boolean {
        // An empty list reports false, so the header's select icon stays off.
        return if (currentList.isEmpty()) {
            false
        } else {
            // This checks the view model's selection, not each item's isSelected flag.
            currentList.all {
                viewModel.isFileSelected(it)
            }
        }
    }

    class HeaderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val rootView = view
        val pathText = view.findViewById<TextView>(R.id.path)
        private val expandIcon = view.findViewById<View>(R.id.expandIcon)
        val selectIcon = view.findViewById<ImageView>(R.id.select)

        fun bind(
            header: String?,
            isExpanded: Boolean,
            onHeaderClickListener: View.OnClickListener,
            selectAll: (Boolean) -> Unit,
            adapter: FileSelectableAdapter,
        ) {
            // Show the path relative to external storage, "/" for its root
            pathText.text =
                header
                    ?.removePrefix(Environment.getExternalStorageDirectory().absolutePath)
                    ?.removePrefix(File.separator)
                    ?.ifEmpty { "/" }
            expandIcon.rotation = (if (isExpanded) 0 else 180).toFloat()

            rootView.setOnClickListener(onHeaderClickListener)

            selectIcon.setOnClickListener {
                // The icon's own selected state is toggled first, and that state then drives every
                // item and the selectAll callback.
                it.isSelected = !it.isSelected
                adapter.setAllSelected(it.isSelected)
                adapter.notifyDataSetChanged()
                selectAll(it.isSelected)
            }
            // Recomputed on each bind, so the icon follows the view model rather than its last
            // click.
            selectIcon.isSelected = adapter.areAllSelected()
        }
    }

    companion object {
        const val VIEW_TYPE_HEADER = 0

        const val VIEW_TYPE_ITEM = 1
    }
}
