/*
 * Binds BrowserHomeBean items from BaseRvAdapter's mDataList to a single-title row layout for the
 * hot-search list.
 */
package com.ht.calclock.ui.activity.browser.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ht.calclock.R
import com.ht.calclock.base.BaseRvAdapter
import com.ht.calclock.data.BrowserHomeBean

class SearchHotRvAdapter(context: Context) : BaseRvAdapter<BrowserHomeBean>(context) {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The base class bind runs first, and then only the title text is set here.
        super.onBindViewHolder(holder, position)

        val myHolder = holder as MyHolder

        val homeBean = mDataList[position]
        myHolder.titleView.text = homeBean.tit
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = inflater.inflate(R.layout.item_bro_his_hot, parent, false)
        return MyHolder(view)
    }

    class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView: TextView = itemView.findViewById(R.id.tvTitle)
    }
}
