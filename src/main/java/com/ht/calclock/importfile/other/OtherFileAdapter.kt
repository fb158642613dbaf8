/*
 * Binds a list whose position 0 is a header and whose later positions show files, with position i
 * reading item i - 1. Each file row shows its icon, name, and a size-and-date line. Its selection
 * state is reloaded from the view model on every bind. A preview button appears only for audio,
 * zip or text files. Tapping a row flips the item's selection, reports it through onSelected and
 * rebinds position 0 so the header can update. Rounded white backgrounds are rebuilt on each bind
 * from the expanded flag and the row's position.
 */
package com.ht.calclock.importfile.other

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.ht.calclock.R
import com.ht.calclock.data.FileWrapper
import com.ht.calclock.databinding.ItemImportOtherFileBinding
import com.ht.calclock.importfile.ImportFromFileViewModel
import com.ht.calclock.util.LogHelper
import com.ht.calclock.util.MimeTypeUtils
import com.ht.calclock.util.dpToPixels
import com.ht.calclock.util.formatDateLabel
import com.ht.calclock.util.setMargins
import com.ht.calclock.util.setPaddings
import com.noober.background.drawable.DrawableCreator

@StabilityInferred(parameters = 1)
class OtherFileAdapter(
    context: Context,
    viewModel: ImportFromFileViewModel,
    header: String?,
    onSelected: (FileWrapper) -> Unit,
    selectAll: ((Boolean) -> Unit),
    openPreview: ((FileWrapper) -> Unit)
) : FileSelectableAdapter(
    context,
    viewModel,
    header,
    onSelected,
    selectAll,
    openPreview
) {

    /**
     * The superclass binding runs first, so anything set below overrides what it may set on the
     * same views.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        super.onBindViewHolder(holder, i)

        if (holder is HeaderViewHolder) {
            val binding = holder
            binding.rootView.setMargins(
                3.dpToPixels().toInt(),
                8.dpToPixels().toInt(),
                3.dpToPixels().toInt(),
                0.dpToPixels().toInt()
            )

            // The first two radius arguments are 0dp when expanded and 12dp when collapsed; the
            // last two are always 12dp.
            val topCorner = if (isExpanded) 0.dpToPixels() else 12.dpToPixels()
            val drawable = DrawableCreator.Builder()
                .setCornersRadius(
                    topCorner,
                    topCorner,
                    12.dpToPixels(),
                    12.dpToPixels()
                )
                .setSolidColor(ContextCompat.getColor(context, R.color.white))
                .build()
            binding.rootView.background = drawable
        }

        if (holder is ItemViewHolder) {
            val binding = holder.binding
            // The preview is hidden first because a recycled holder may still show it from an
            // earlier file. The branches below only turn it back on for matching files.
            binding.preview.isVisible = false
            // Position 1 binds item 0, because position 0 is taken by the header.
            val item = getItem(i - 1)

            LogHelper.debug("onBindViewHolder: $header, $itemCount, $i -- file: $item")

            // Check if file is in selected files and set selection state accordingly
            item.isSelected = viewModel.isFileSelected(item)
            binding.icon.setImageDrawable(item.icon)
            binding.fileName.text = item.name
            binding.info.text =
                "${item.sizeFormatted}, ${formatDateLabel(item.lastModified(), context)}"


            binding.selector.isSelected = item.isSelected

            val mimeType = MimeTypeUtils.getTypeByExtension(item.extension)

            // The branches are checked in order, so an audio extension wins before the zip and
            // text checks. Files matching none of them keep the preview hidden.
            when {
                // Preview: only audio, zip, text
                MimeTypeUtils.isAudioExtension(item.extension) -> {
                    binding.preview.isVisible = true
                    binding.preview.setImageResource(R.drawable.ic_audio_playable)
                }

                // This ignores case, so "ZIP" matches, and so does any extension that merely ends
                // in those letters.
                item.extension.endsWith("zip", ignoreCase = true) -> {
                    binding.preview.isVisible = true
                    binding.preview.setImageResource(R.drawable.ic_import_file_preview)
                }

                MimeTypeUtils.isTextType(mimeType) -> {
                    binding.preview.isVisible = true
                    binding.preview.setImageResource(R.drawable.ic_import_file_preview)
                }

            }

            binding.preview.setOnClickListener {
                openPreview.invoke(item)
            }

            // The click changes the item's own flag and the selector view directly, without
            // rebinding this row. Only the header at position 0 is refreshed.
            binding.root.setOnClickListener {
                item.isSelected = !item.isSelected
                binding.selector.isSelected = item.isSelected
                // Notify that this item has been selected
                onSelected(item)

                notifyItemChanged(0)
            }

            // The first file row's divider has no side padding, while later rows are inset 12dp on
            // each side.
            if (i == 1) {
                binding.divider.setPaddings(left = 0, right = 0)
            } else {
                binding.divider.setPaddings(left = 12.dpToPixels().toInt(), right = 12.dpToPixels().toInt())
            }

            // Background shape based on position
            val radius = if (i == itemCount - 1) 12.dpToPixels() else 0.dpToPixels()
            // Only the row at itemCount - 1 gets 12dp on its first two radius arguments. For
            // example, if itemCount is 4, position 3 is rounded and positions 1 and 2 are square.
            val drawable = DrawableCreator.Builder()
                .setCornersRadius(
                    radius,
                    radius,
                    0f,
                    0f
                )
                .setSolidColor(ContextCompat.getColor(context, R.color.white))
                .build()
            binding.root.background = drawable
        }
    }


    /**
     * View type 0 inflates the header and type 1 a file row. Any other type throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (viewType) {
            0 -> {
                val view = LayoutInflater.from(context)
                    .inflate(R.layout.item_image_video_file_header, parent, false)
                HeaderViewHolder(view)
            }

            1 -> {
                val binding =
                    ItemImportOtherFileBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                ItemViewHolder(binding)
            }


            else -> throw IllegalArgumentException("Invalid view type")
        }

    /**
     * The holder keeps the generated binding so that onBindViewHolder can reach the row's views
     * without looking them up.
     */
    @StabilityInferred(parameters = 0)
    class ItemViewHolder(val binding: ItemImportOtherFileBinding) :
        RecyclerView.ViewHolder(binding.root)

}
