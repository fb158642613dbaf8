/*
 * Shows each NoteFolder as a row with its translated name, its active-note count and its click
 * actions. List updates go through the ListAdapter base, which compares items with
 * NoteFolder.DIFF_CALLBACK. Tapping a row opens the folder's detail screen by folder name. The
 * more button opens a context menu anchored to that button.
 */
package com.ht.calclock.note

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.ht.calclock.R
import com.ht.calclock.databinding.ItemNoteFolderBinding
import com.ht.calclock.util.NoteFolder
import com.ht.calclock.util.TimeZoneHelper

class AllNoteFolderAdapter(val context: Context) : ListAdapter<NoteFolder, RecyclerView.ViewHolder>(NoteFolder.DIFF_CALLBACK) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemNoteFolderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return NoteFolderViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder.run {
            if (this is NoteFolderViewHolder) {
                val data = getItem(position)
                // Rounds the top of the first row and the bottom of the last row. A list of one
                // item takes the first branch, so that single row gets only the top shape.
                if (position == 0) {
                    binding.rootView.setBackgroundResource(R.drawable.shape_top_r12)
                } else if (position == itemCount - 1) {
                    binding.rootView.setBackgroundResource(R.drawable.shape_bottom_r12)
                } else {
                    binding.rootView.setBackgroundColor(Color.WHITE)
                }
                binding.name.text = TimeZoneHelper.translateFolderName(context, data.folderName)
                // Counts only activeNotes, so the number is the size of that list rather than
                // every note the folder may hold.
                binding.count.text = data.activeNotes.size.toString()
                binding.more.setOnClickListener {
                    // A new menu is built on each tap and holds the folder that was bound to this
                    // row at bind time.
                    val menu = NoteFolderContextMenu(data, context)
                    menu.setAutoMirrorEnable(true)
                    menu.showPopupWindow(binding.more)
                }
                // Passes the raw folderName, not the translated label shown in the row.
                binding.rootView.setOnClickListener { NoteFolderDetailActivity.start(context, data.folderName) }
            }
        }
    }

    class NoteFolderViewHolder(val binding: ItemNoteFolderBinding) : RecyclerView.ViewHolder(binding.rootView)
}
