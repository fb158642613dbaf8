/*
 * Binds one folder row of a BRV list from its FolderData model by choosing a cover image and then
 * setting the folder name and a formatted file count.
 */
package com.ht.calclock.ui.helper

import com.drake.brv.BindingAdapter
import com.ht.calclock.R
import com.ht.calclock.data.FolderData
import com.ht.calclock.databinding.ItemAllPerviewsFolderBinding
import com.ht.calclock.util.loadFile
import com.ht.calclock.util.loadResource
import java.io.File

object BindFolderViewHolder :
    (BindingAdapter.BindingViewHolder) -> Unit {
    override fun invoke(holder: BindingAdapter.BindingViewHolder) {
        val binding: ItemAllPerviewsFolderBinding = holder.getBinding()
        val model = holder.getModel<FolderData>()

        //文件夹封面加载
        if (model.size == 0) {
            binding.coverIv.loadResource(R.drawable.ic_def_folder_all)
        } else {
            // The cover path is data.currentPath when data is non-null, otherwise the folder's own
            // absolute path, with the default folder drawable as placeholder.
            binding.coverIv.loadFile(
                File(model.data?.currentPath ?: model.file.absolutePath),
                placeholder = R.drawable.ic_def_folder_all
            )
        }

        binding.folderNameTv.text = model.folderName
        // number_of_files is filled through String.format, so a size of 3 puts 3 into that text.
        binding.numberOfFilesTv.text =
            holder.context.getString(R.string.number_of_files)
                .format(model.size)
    }
}
