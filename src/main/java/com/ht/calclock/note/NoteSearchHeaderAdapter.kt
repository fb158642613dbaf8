/*
 * A RecyclerView adapter with a single row shows the note search header and calls onClick when
 * that row is tapped.
 */
package com.ht.calclock.note

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ht.calclock.databinding.ItemNoteSearchBinding

class NoteSearchHeaderAdapter(
    val onClick: () -> Unit
) :
    RecyclerView.Adapter<NoteSearchHeaderAdapter.SearchHeaderViewHolder>() {
        
    class SearchHeaderViewHolder(val binding: ItemNoteSearchBinding) :
        RecyclerView.ViewHolder(binding.root)

    /**
     * Accepts only view type 2, the value getItemViewType always returns; any other type throws
     * IllegalArgumentException.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchHeaderViewHolder {
        val binding: ItemNoteSearchBinding
        when (viewType) {
            2 -> {
                binding = ItemNoteSearchBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            }

            else -> throw IllegalArgumentException("Invalid view type")
        }

        return SearchHeaderViewHolder(binding)
    }

    // Always exactly one search header row
    override fun getItemCount(): Int {
        return 1
    }

    override fun getItemViewType(position: Int): Int {
        return 2
    }

    /**
     * The listener is set again on each bind and holds no position, so it stays correct when the
     * row is recycled.
     */
    override fun onBindViewHolder(holder: SearchHeaderViewHolder, position: Int) {
        holder.binding.root.setOnClickListener {
            onClick()
        }
    }
}
