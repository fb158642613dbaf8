package com.ht.calclock.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ht.calclock.databinding.ItemCalcuInputBinding
import com.ht.calclock.widget.caclute.CalcuItem

/**
 * 计算历史列表：每行显示算式与结果
 */
class CacluInputAdapter(
    private val items: List<CalcuItem>,
    private val context: Context
) : RecyclerView.Adapter<CacluInputAdapter.Holder>() {

    class Holder(val binding: ItemCalcuInputBinding) : RecyclerView.ViewHolder(binding.root)

    private var onItemLongClick: ((CalcuItem, Int) -> Unit)? = null

    fun setOnItemLongClickListener(listener: (CalcuItem, Int) -> Unit) {
        onItemLongClick = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(ItemCalcuInputBinding.inflate(LayoutInflater.from(context), parent, false))

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        holder.binding.tvCaclunput.text = item.expression
        holder.binding.tvCacluOut.text = "=${item.result}"
        holder.itemView.setOnLongClickListener {
            onItemLongClick?.invoke(item, holder.bindingAdapterPosition)
            true
        }
    }
}
