/*
 * Adapter that always shows exactly one placeholder row inflated from item_empty_view, with no
 * data to bind.
 */
package com.ht.calclock.note

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ht.calclock.R

class EmptyNoteListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Every position reports type 3, the only type onCreateViewHolder accepts. Any other type
     * throws.
     */
    override fun getItemViewType(position: Int): Int {
        return 3
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            3 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_empty_view, parent, false)
                EmptyViewHolder(view)
            }

            else -> throw IllegalArgumentException("Invalid view type")
        }
    }

    /**
     * Left empty because the placeholder layout carries no per-position data.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    }

    override fun getItemCount(): Int = 1

    class EmptyViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
