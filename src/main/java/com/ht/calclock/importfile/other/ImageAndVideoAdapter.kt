/*
 * Concrete header-plus-items adapter for importing media, showing thumbnails for either images or
 * videos depending on isVideo. The base class binds the header at row 0, and this class inflates
 * both row types and binds each item from getItem(position - 1). Selection is read again from the
 * view model on every bind. A tap flips the item's flag, updates its overlay and check mark,
 * refreshes the header and hands the file to onSelected.
 */
package com.ht.calclock.importfile.other

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.ht.calclock.R
import com.ht.calclock.data.FileWrapper
import com.ht.calclock.databinding.ItemImportMediaBinding
import com.ht.calclock.importfile.ImportFromFileViewModel
import com.ht.calclock.util.formatDuration
import com.ht.calclock.util.loadFile

class ImageAndVideoAdapter(
    context: Context,
    viewModel: ImportFromFileViewModel,
    val isVideo: Boolean,
    header: String?,
    onSelected: (FileWrapper) -> Unit,
    selectAll: (Boolean) -> Unit,
    openPreview: (FileWrapper) -> Unit,
) :
    FileSelectableAdapter(
        context,
        viewModel,
        header,
        onSelected,
        selectAll,
        openPreview,
    ) {
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Lets the base class bind the header row; item rows fall through to the branch below.
        super.onBindViewHolder(holder, position)
        if (holder is ItemViewHolder) {
            // Row 1 maps to list index 0 because the header takes row 0.
            val file = getItem(position - 1)
            file.isSelected = viewModel.isFileSelected(file)
            holder.binding.apply {
                image.loadFile(
                    file,
                    R.drawable.shape_e4e4e4_8_placeholder,
                    if (isVideo) R.drawable.shape_000000_8_placeholder else R.drawable.img_placeholder
                )

                overlay.isVisible = file.isSelected
                select.isSelected = file.isSelected

                duration.isVisible = isVideo
                if (isVideo) {
                    duration.text = formatDuration(file.duration)
                }

                root.setOnClickListener {
                    // This flips the local flag directly; the view model learns of it only through
                    // onSelected.
                    file.isSelected = !file.isSelected
                    overlay.isVisible = file.isSelected
                    select.isSelected = file.isSelected
                    // Redraws the header so its select-all icon is recomputed.
                    notifyItemChanged(0)
                    onSelected(file)
                }

                preview.setOnClickListener {
                    openPreview(file)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_HEADER -> HeaderViewHolder(
                LayoutInflater.from(context).inflate(
                    R.layout.item_image_video_file_header, parent, false
                )
            )

            VIEW_TYPE_ITEM -> ItemViewHolder(
                ItemImportMediaBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )

            else -> throw IllegalArgumentException("Invalid view type")
        }
    }

    class ItemViewHolder(val binding: ItemImportMediaBinding) :
        RecyclerView.ViewHolder(binding.root)
}
