/*
 * Lists media folders below a fixed "scan more" row. Position 0 is that row and each later
 * position p shows folders[p - 1]. Taps go to the scanMore or onFolderClick callbacks, and each
 * folder row sets its corners and divider by whether it starts or ends the list.
 */
package com.ht.calclock.importfile.media

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ht.calclock.R
import com.ht.calclock.databinding.ItemImportMediaIndexBinding
import com.ht.calclock.manager.FolderInfo
import com.ht.calclock.util.DimensionUtils
import com.ht.calclock.util.loadUrl
import com.noober.background.drawable.DrawableCreator

class FolderAdapter(
    private val context: Context,
    val folders: List<FolderInfo>,
    private val scanMore: () -> Unit,
    private val onFolderClick:(FolderInfo) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val holder = if(viewType==0){
            val view =  LayoutInflater.from(parent.context).inflate(R.layout.item_scan_more, parent, false)
            ScanMoreViewHolder(view)
        }else{
            val binding = ItemImportMediaIndexBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            FolderViewHolder(binding)
        }
        return holder
    }

    /**
     * The extra slot is the scan-more row, so an empty list still shows that row and three folders
     * give four items.
     */
    override fun getItemCount() = folders.size+1

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if(holder is FolderViewHolder){
            val item = folders[position-1]
            holder.binding.apply {
                name.text = item.name
                count.text = context.getString(R.string.files,item.count.toString())
                cover.loadUrl(item.coverPath, R.drawable.ic_folder)
                // The listener is set on each bind, so a recycled row reports the folder it now
                // shows.
                root.setOnClickListener { onFolderClick(item) }
                // With three folders, position 1 is first and position 3 is last. A single folder
                // is both, so it gets all four corners and no divider.
                holder.updateCorners(position==1, position==folders.size)
            }
        }else if(holder is ScanMoreViewHolder){
            holder.itemView.setOnClickListener { scanMore() }
        }
    }

    class ScanMoreViewHolder(itemView: View):RecyclerView.ViewHolder(itemView)

    override fun getItemViewType(position: Int): Int {
        return if(position==0) 0 else 1
    }

    class FolderViewHolder(val binding:ItemImportMediaIndexBinding):RecyclerView.ViewHolder(binding.root){

        // 更新圆角
        fun updateCorners(isFirst: Boolean, isLast: Boolean) {
            // The first two corner arguments get 12dp only on the last row and the other two only
            // on the first row, so the folder rows are rounded just at the ends.
            val shapeBuilder = DrawableCreator.Builder()
                .setCornersRadius(
                    if (isLast) DimensionUtils.dpToPixels(12) else 0f,
                    if (isLast) DimensionUtils.dpToPixels(12) else 0f,
                    if (isFirst) DimensionUtils.dpToPixels(12) else 0f,
                    if (isFirst) DimensionUtils.dpToPixels(12) else 0f
                )
                .setSolidColor(Color.WHITE)
            // The divider and the background are both set on every call, so a recycled holder
            // drops the look of its previous position.
            binding.divider.visibility = if(isLast) View.GONE else View.VISIBLE
                binding.root.background = shapeBuilder.build()
        }
    }

}
