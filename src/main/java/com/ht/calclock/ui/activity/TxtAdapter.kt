/*
 * Shows a list of text chunks in a RecyclerView, one item view per string, and passes the clicked
 * string to the onClick callback. The font size is stored in AppConfig.txtPreviewFontSize, not in
 * the adapter, so each bind reads it and a size change redraws every row.
 */
package com.ht.calclock.ui.activity

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ht.calclock.data.AppConfig
import com.ht.calclock.databinding.ItemTxtPreviewBinding

class TxtAdapter(private val onClick: (String) -> Unit) :
    RecyclerView.Adapter<TxtAdapter.TextViewHolder>() {
    val items = mutableListOf<String>()

    @SuppressLint("NotifyDataSetChanged")
    fun replaceData(list: List<String>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    fun addData(list: List<String>) {
        items.addAll(list)
        // The start index is the old size: with 10 items and 5 added, it reports an insertion at
        // index 10 for 5 items.
        notifyItemRangeInserted(items.size - list.size, list.size)
    }

    fun increaseFontSize() {
        // No bounds are enforced, so repeated calls keep raising the stored size; every row is
        // rebound to apply it.
        setFontSize(AppConfig.txtPreviewFontSize + 1)
        notifyDataSetChanged()
    }

    fun decreaseFontSize() {
        setFontSize(AppConfig.txtPreviewFontSize - 1)
        notifyDataSetChanged()
    }

    fun getFontSize(): Int {
        return AppConfig.txtPreviewFontSize
    }

    /**
     * Only stores the value; unlike the increase and decrease methods, it does not refresh visible
     * rows.
     */
    fun setFontSize(size: Int) {
        AppConfig.txtPreviewFontSize = size
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(
        holder: TextViewHolder,
        position: Int
    ) {
        // Applied on each bind so recycled views pick up the current size; TextView treats this
        // float as sp.
        holder.binding.content.textSize = AppConfig.txtPreviewFontSize.toFloat()
        holder.binding.content.text = items[position]
        // The listener captures the position as it was at bind time.
        holder.binding.root.setOnClickListener {
            notifyItemClicked(position, it)
        }
    }

    private fun notifyItemClicked(position: Int, view: View) {
        onClick.invoke(items[position])
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): TextViewHolder {
        val binding = ItemTxtPreviewBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return TextViewHolder(binding)
    }

    class TextViewHolder(val binding: ItemTxtPreviewBinding) : RecyclerView.ViewHolder(binding.root)
}
