/*
 * Shows folders as single-choice rows in a RecyclerView and reports the chosen one. Each bound row
 * shows the wrapper's name and selection state. A tap clears isSelected on every wrapper, sets it
 * on the tapped one and rebinds the whole list, so exactly one is selected after any tap.
 * getSelectedFile reads that flag back and throws if nothing is selected yet.
 */
package com.ht.calclock.dialog

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ht.calclock.data.FileWrapper
import com.ht.calclock.databinding.ItemSelectFolderBinding
import java.io.File
import java.util.ArrayList

/**
 * 文件夹适配器，用于显示文件夹列表
 * @property folders 文件夹列表
 */
class SelectFolderAdapter(
    val folders: List<FileWrapper> = ArrayList(),
) : RecyclerView.Adapter<SelectFolderAdapter.CustomViewHolder>() {

    /**
     * 获取所选的FIle对象
     *
     * @return 所选的文件对象，若没有找到所选项则抛出 NoSuchElementException
     */
    fun getSelectedFile(): File = folders.first { it.isSelected }

    /**
     * 处理文件夹选择逻辑
     *
     * @param folder 所点击的文件夹
     */
    private fun onFolderClick(folder: FileWrapper, view: View) {
        // This resets all wrappers, including off-screen ones; notifyDataSetChanged then rebinds
        // every row, because both the old and new selection change.
        folders.forEach { it.isSelected = false }
        folder.isSelected = true
        notifyDataSetChanged()
    }

    /**
     * 自定义ViewHolder，用于绑定文件夹视图
     *
     * @property binding 绑定的视图对象
     */
    class CustomViewHolder(val binding: ItemSelectFolderBinding) :
        RecyclerView.ViewHolder(binding.root)

    /**
     * 绑定数据到ViewHolder
     *
     * @param holder 目标ViewHolder
     * @param position 数据位置
     */
    override fun onBindViewHolder(holder: CustomViewHolder, position: Int) {
        val item = folders[position]
        holder.binding.apply {
            name.text = item.name
            selector.isSelected = item.isSelected
            // The listener is replaced on each bind, so a recycled row always refers to the item
            // now at its position.
            root.setOnClickListener { this@SelectFolderAdapter.onFolderClick(item, it) }
        }
    }

    /**
     * 创建ViewHolder
     *
     * @param parent 父级ViewGroup
     * @param viewType 视图类型
     * @return 新创建的ViewHolder实例
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): CustomViewHolder {
        // attachToRoot is false because the RecyclerView adds the row view itself.
        val binding = ItemSelectFolderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return CustomViewHolder(binding)
    }

    /**
     * 获取数据项总数
     *
     * @return 数据项总数
     */
    override fun getItemCount() = folders.size
}
