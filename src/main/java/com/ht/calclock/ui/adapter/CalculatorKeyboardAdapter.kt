/*
 * Shows one calculator keyboard as the only item of a RecyclerView. onCreateViewHolder inflates
 * item_board_view as a BoardLinItem, and onBindViewHolder gives that view a BoardAdapter. The
 * BoardAdapter is built from KeyFactory.createKeypad(disableNoUseKeys) and carries the key click
 * listener passed to this adapter.
 */
package com.ht.calclock.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.RecyclerView
import app.calc.KeyFactory
import com.ht.calclock.R
import com.ht.calclock.widget.caclute.BoardLinItem

@StabilityInferred(parameters = 0)
class CalculatorKeyboardAdapter(
    private val mContext: Context,
    private val disableNoUseKeys: Boolean,
    private val onKeyItemClickListener: BoardLinItem.KeyItemClickListener

) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    //设置创建ViewHolder中间加载的布局，返回的是ViewHolder的实例
    override fun onCreateViewHolder(
        viewGroup: ViewGroup,
        itemIndex: Int
    ): RecyclerView.ViewHolder {
        val boardView = LayoutInflater.from(mContext).inflate(
            R.layout.item_board_view,
            viewGroup, false
        )
        // The root of item_board_view must be a BoardLinItem, or this cast throws
        // ClassCastException.
        val boardLinItem = boardView as BoardLinItem
        val holder = object : RecyclerView.ViewHolder(boardLinItem) {

        }
        return holder
    }

    override fun getItemCount(): Int {
        // There is always exactly one item, so the position passed to onBindViewHolder is never
        // read.
        return 1
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val boardLinItem = viewHolder.itemView as BoardLinItem
        // Each bind builds a new keypad and a new BoardAdapter instead of reusing the ones from an
        // earlier bind.
        val adapter = BoardLinItem.BoardAdapter(KeyFactory.createKeypad(disableNoUseKeys), mContext)

        adapter.itemClickListener = onKeyItemClickListener
        boardLinItem.setAdapter(adapter)
    }

}
