/*
 * Keeps a RecyclerView adapter's items in mDataList and pairs each list change with the matching
 * notify call, so the attached RecyclerView animates inserts, changes and removals. Subclasses
 * create the view holders, while onBindViewHolder here wires the click and long-click callbacks to
 * the bound position. The RecyclerView reference is held only between attach and detach, and most
 * mutators first set the item animator's change duration through it, which does nothing while
 * detached.
 */
package com.ht.calclock.base

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import androidx.recyclerview.widget.RecyclerView
import com.ht.calclock.util.setSingleClickListener

abstract class BaseRvAdapter<T>(val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Set in onAttachedToRecyclerView and cleared in onDetachedFromRecyclerView; while null,
     * setAnimatorDuration has no effect.
     */
    var mRecyclerView: RecyclerView? = null

    var mDataList: MutableList<T> = mutableListOf()
    val inflater: LayoutInflater = LayoutInflater.from(context)

    var mOnItemClickListener: OnItemClickListener<T>? = null
    var mOnItemLongClickListener: OnItemLongClickListener<T>? = null
    /**
     * This class never invokes it, so subclasses decide when the loading and error callbacks fire.
     */
    var mOnRvLoadingListener: OnRvLoadingListener? = null

    interface OnItemClickListener<T> {
        fun baseRvItemClick(position: Int, data: T)
    }

    interface OnItemLongClickListener<T> {
        fun baseRvItemLongClick(position: Int, data: T)
    }

    interface OnRvLoadingListener {
        fun psShowLoading(apiType: String, visiable: Boolean)
        fun psShowErrorMsg(apiType: String, code: Int, msg: String)
    }

    /**
     * Only changeDuration is set, which times change animations from notifyItemChanged calls, not
     * add or remove animations.
     */
    private fun setAnimatorDuration(duration: Long = 255L) {
        mRecyclerView?.itemAnimator?.changeDuration = duration
    }

    open fun addData(newList: List<T>?) {
        if (newList == null) {
            return
        }
        setAnimatorDuration()
        // start is the old size, so with 3 items and 2 new ones the call is
        // notifyItemRangeInserted(3, 2).
        val start = mDataList.size
        mDataList.addAll(newList)
        notifyItemRangeInserted(start, newList.size)
    }

    @SuppressLint("NotifyDataSetChanged")
    open fun addHeadData(newList: List<T>) {
        setAnimatorDuration()
        if (newList.isNotEmpty()) {
            mDataList.addAll(0, newList)
        }
        // A full refresh runs even for an empty list, because prepending shifts every existing
        // position by newList.size.
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    open fun addMiddleData(position: Int, newList: List<T>) {
        setAnimatorDuration()
        if (newList.isNotEmpty()) {
            // position must lie in 0..size, or addAll throws IndexOutOfBoundsException before any
            // notify runs.
            mDataList.addAll(position, newList)
            notifyItemRangeInserted(position, newList.size)
        } else notifyDataSetChanged()
    }


    open fun addOneData(data: T) {
        setAnimatorDuration()
        val start = mDataList.size
        mDataList.add(data)
        notifyItemInserted(start)
    }

    open fun addOneMiddleData(position: Int, data: T) {
        setAnimatorDuration()
        mDataList.add(position, data)
        // Both branches notify the same range, because size minus 0 equals size; following items
        // are rebound so their click lambdas pick up their shifted positions.
        if (position == 0) {
            notifyItemInserted(0)
            notifyItemRangeChanged(position, mDataList.size)
        } else {
            notifyItemInserted(position)
            notifyItemRangeChanged(position, mDataList.size - position)
        }
    }


    fun setOnItemClickListener(listener: OnItemClickListener<T>) {
        mOnItemClickListener = listener
    }

    fun setOnItemLongClickListener(listener: OnItemLongClickListener<T>) {
        mOnItemLongClickListener = listener
    }

    fun setRvLoadingListener(listener: OnRvLoadingListener) {
        mOnRvLoadingListener = listener
    }


    override fun getItemCount(): Int {
        return mDataList.size
    }


    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        mRecyclerView = recyclerView
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The click lambdas capture the bind-time position. After inserts or removals, items must
        // be rebound, which is why the mutators also notify changed ranges, or clicks report stale
        // indexes.
        mOnItemClickListener?.let { listener ->
            holder.itemView.setSingleClickListener {
                listener.baseRvItemClick(position, mDataList[position])
            }
        }

        // Long clicks always return true and are consumed, even when no long-click listener is
        // set.
        holder.itemView.setOnLongClickListener {
            mOnItemLongClickListener?.baseRvItemLongClick(position, mDataList[position])
            true
        }
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        mRecyclerView = null
    }

    fun refreshData(animatorDuration: Long = 255L) {
        setAnimatorDuration(animatorDuration)
        if (mDataList.size > 0) {
            notifyItemRangeChanged(0, mDataList.size)
        } else notifyDataSetChanged()
    }

    fun refreshDataPayloads(animatorDuration: Long = 255L) {
        setAnimatorDuration(animatorDuration)
        if (mDataList.size > 0) {
            // The payload 0 lets a subclass's payload-aware onBindViewHolder do a partial update
            // instead of a full rebind.
            notifyItemRangeChanged(0, mDataList.size, 0)
        } else notifyDataSetChanged()
    }

    /**
     * A negative position is ignored. A null bean only re-notifies the item, while a position past
     * the end throws when a bean is given.
     */
    open fun changeOneData(position: Int, bean: T? = null, animatorDuration: Long = 255L) {
        if (position < 0) {
            return
        }
        setAnimatorDuration(animatorDuration)
        bean?.let {
            mDataList[position] = bean
        }
        notifyItemChanged(position)
    }

    open fun changeOneDataPayloads(position: Int, bean: T? = null, animatorDuration: Long = 255L) {
        if (position < 0) {
            return
        }
        setAnimatorDuration(animatorDuration)
        bean?.let {
            mDataList[position] = bean
        }
        notifyItemChanged(position, 0)
    }

    /**
     * An empty list is left untouched and sends no notification.
     */
    open fun clearAll() {
        if (mDataList.size > 0) {
            setAnimatorDuration()
            mDataList.clear()
            notifyDataSetChanged()
        }
    }

    /**
     * By default, the last item is removed. With lastPosition -1, a list of 5 with position 1
     * removed leaves 4 items and rebinds range (1, 3). Otherwise, the first lastPosition items are
     * rebound.
     */
    fun clearOneData(
        position: Int = mDataList.size - 1,
        lastPosition: Int = -1,
        animatorDuration: Long = 255L
    ) {
        setAnimatorDuration(animatorDuration)
        mDataList.removeAt(position)
        notifyItemRemoved(position)
        if (lastPosition == -1) {
            notifyItemRangeChanged(position, mDataList.size - position)
        } else {
            notifyItemRangeChanged(0, lastPosition)

        }

    }
}
