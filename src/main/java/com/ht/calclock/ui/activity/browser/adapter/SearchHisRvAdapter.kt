/*
 * Shows search-history strings in a RecyclerView through BaseRvAdapter's mDataList, picking a web
 * icon or a search icon for each row depending on whether the entry looks like a URL. Taps on a
 * row or on its close icon are passed to an optional SearchHistoryListener, and nothing happens
 * when no listener is set.
 */
package com.ht.calclock.ui.activity.browser.adapter

import android.content.Context
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ht.calclock.R
import com.ht.calclock.base.BaseRvAdapter
import com.ht.calclock.util.BrowserHelp

class SearchHisRvAdapter(context: Context) : BaseRvAdapter<String>(context) {
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val myHolder = holder as MyHolder
        val item = mDataList[position]

        // Entries can be stored URL-encoded, so they are decoded for display only; the raw string
        // is still what goes to the listener.
        myHolder.titleView.text = Uri.decode(item)

        if (BrowserHelp.getInstance().isPossibleUrl(item)) {
            myHolder.icon.setImageResource(R.drawable.ic_bro_ws)
        } else {
            myHolder.icon.setImageResource(R.drawable.ic_bro_search)
        }

        myHolder.closeIcon.setOnClickListener {
            // position is captured when the row is bound, so it can be out of date if items move
            // without a rebind.
            onCloseClick(position, item, it)
        }

        myHolder.itemView.setOnClickListener {
            onItemClick(item, it)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = inflater.inflate(R.layout.item_bro_his, parent, false)
        return MyHolder(view)
    }

    private fun onCloseClick(position: Int, text: String, v: View) {
        listener?.close(position, text)
    }

    private fun onItemClick(text: String, v: View) {
        listener?.onItemClick(text)
    }

    /**
     * Optional callback; while it is null, row and close taps are ignored.
     */
    private var listener: SearchHistoryListener? = null
    fun setListener(l: SearchHistoryListener) {
        this.listener = l
    }

    interface SearchHistoryListener {
        fun onItemClick(text: String)
        fun close(position: Int, text: String)
    }

    class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val icon: ImageView = itemView.findViewById(R.id.iv)
        val closeIcon: ImageView = itemView.findViewById(R.id.ivClose)
        val titleView: TextView = itemView.findViewById(R.id.tvTitle)
    }
}
