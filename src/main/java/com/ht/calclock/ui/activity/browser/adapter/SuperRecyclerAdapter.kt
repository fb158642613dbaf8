package com.ht.calclock.ui.activity.browser.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * A list of groups, each shown as its head row followed by its child rows.
 */
abstract class SuperRecyclerAdapter<G, H : RecyclerView.ViewHolder, C : RecyclerView.ViewHolder>(
    groups: List<G>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val datas: MutableList<G> = ArrayList(groups)
    val groups: List<G> get() = datas

    val totalItemCount: Int get() = itemCount

    abstract fun getChildCount(group: G?): Int
    abstract fun bindHeadHolder(holder: H?, groupPosition: Int)
    abstract fun bindChildHolder(holder: C?, groupPosition: Int, childPosition: Int, isLast: Boolean)
    abstract fun createHeadHolder(parent: ViewGroup?): H
    abstract fun createChildHolder(parent: ViewGroup?): C

    /** The groups shown become list (added after the current ones when append is true). */
    fun refreshData(list: List<G>, append: Boolean) {
        val copy = ArrayList(list)
        if (!append) datas.clear()
        datas.addAll(copy)
        notifyDataSetChanged()
    }

    fun addData(list: List<G>) = refreshData(list, true)

    /** (group, child) of an adapter position; child is -1 for a head row. */
    private fun locate(position: Int): Pair<Int, Int> {
        var start = 0
        datas.forEachIndexed { group, g ->
            val rows = 1 + getChildCount(g)
            if (position < start + rows) return group to position - start - 1
            start += rows
        }
        throw IndexOutOfBoundsException("position $position")
    }

    override fun getItemCount(): Int = datas.sumOf { 1 + getChildCount(it) }

    override fun getItemViewType(position: Int): Int = if (locate(position).second < 0) TYPE_HEAD else TYPE_CHILD

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType == TYPE_HEAD) createHeadHolder(parent) else createChildHolder(parent)

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, itemPosition: Int) {
        val (group, child) = locate(itemPosition)
        if (child < 0) {
            bindHeadHolder(holder as H, group)
        } else {
            bindChildHolder(holder as C, group, child, child == getChildCount(datas[group]) - 1)
        }
    }

    companion object {
        const val TYPE_HEAD = 0
        const val TYPE_CHILD = 1
    }
}
