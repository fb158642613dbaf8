/*
 * Renders search candidates as list rows whose icon, URL line and delete button depend on an
 * integer type, from 0 to 3. Rows come from mDataList, the list kept by BaseRvAdapter.
 * removeCandidatesOfType edits that list in place. The keyword stored by setKeyword is read only
 * at bind time, to highlight matches in types 2 and 3, so it takes effect on rows bound after it
 * changes.
 */
package com.ht.calclock.ui.activity.browser.fm

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import coil.dispose
import com.bumptech.glide.Glide
import com.ht.calclock.R
import com.ht.calclock.base.BaseRvAdapter
import com.ht.calclock.data.SearchCandidate
import com.ht.calclock.util.BrowserHelp
import com.ht.calclock.util.HighlightUtil
import com.ht.calclock.util.LogHelper
import com.ht.calclock.util.dpToPixels
import app.config.AppConfig3
import java.io.File

class SearchCandidateAdapter(context: Context) : BaseRvAdapter<SearchCandidate>(context) {
    /**
     * The property would otherwise generate a JVM setter setKeyword(String) that clashes with the
     * explicit setKeyword below, so the generated setter is renamed.
     */
    @set:JvmName("assignKeyword")
    var keyword = ""
    private val smallGap = dpToPixels(8).toInt()
    private val tinyGap = dpToPixels(2).toInt()

    fun removeCandidatesOfType(
        type: Int,
    ) {
        LogHelper.debug("搜索匹配 删除数据前" + mDataList.size)
        // An explicit iterator lets items be removed during the walk, which a for-each loop over
        // the list would reject with ConcurrentModificationException. For example, types [0, 2, 2,
        // 3] with type 2 become [0, 3].
        val iterator = mDataList.iterator()
        while (iterator.hasNext()) {
            val candidate = iterator.next()
            if (candidate.type == type) {
                // 删除数据项
                LogHelper.debug("搜索匹配 删除数据" + candidate.type + " " + candidate.title)
                iterator.remove()
            }
        }
        LogHelper.debug("搜索匹配 删除数据后" + mDataList.size)
    }

    fun setKeyword(str: String) {
        keyword = str
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val myHolder = holder as MyHolder
        val item = mDataList[position]

        // Holders are recycled, so the state that some types turn on is reset first. Without this,
        // a row reused from type 3 could keep its delete button or letter icon.
        myHolder.defaultIconLayout.visibility = View.GONE
        myHolder.deleteView.visibility = View.GONE
        myHolder.urlView.visibility = View.GONE
        // Cancels any image request still pending on this view, so a late load cannot overwrite
        // the icon set below.
        myHolder.iconView.dispose()

        when (item.type) {

            0 -> {
                // Clears the circle background that a type 3 row may have left on this recycled
                // view.
                myHolder.iconView.setBackgroundResource(0)
                myHolder.iconView.setImageResource(R.drawable.ic_sear_candidate_word)
                myHolder.titleView.text = item.title
                // The URL text is set, but the line stays hidden for types 0 and 1.
                myHolder.urlView.text = Uri.decode(item.url)
            }

            1 -> {
                myHolder.iconView.setBackgroundResource(0)
                myHolder.iconView.setImageResource(R.drawable.ic_sear_candidate_web)
                myHolder.deleteView.visibility = View.VISIBLE

                myHolder.titleView.text = item.title
                myHolder.urlView.text = Uri.decode(item.url)
            }

            2 -> {
                myHolder.iconView.setBackgroundResource(0)
                myHolder.iconView.setImageResource(R.drawable.ic_sear_candidate_mark)

                myHolder.deleteView.visibility = View.VISIBLE
                myHolder.urlView.visibility = View.VISIBLE

                // The title is highlighted with the current keyword in the color_FF285DF7 color.
                myHolder.titleView.text = HighlightUtil.highlightText(context, item.title, keyword, R.color.color_FF285DF7)
                // The URL is decoded before highlighting, so the keyword is matched against
                // readable text. For example, "%20" becomes a space.
                myHolder.urlView.text = HighlightUtil.highlightText(context, Uri.decode(item.url), keyword, R.color.color_FF285DF7)
            }

            3 -> {
                myHolder.iconView.setBackgroundResource(R.drawable.cir_f5f7fa)

                // A locally stored icon falls back to the URL's first letter when its file is gone
                if (item.icon.contains(AppConfig3.bitmapIconPath)) {
                    if (File(item.icon).exists()) {
                        Glide.with(myHolder.iconView.context)
                            .load(item.icon)
                            .into(myHolder.iconView)
                    } else {
                        myHolder.defaultIconLayout.visibility = View.VISIBLE
                        myHolder.defaultIconText.text = BrowserHelp.getInstance().getFirstLetter(item.url)
                    }

                } else {
                    Glide.with(myHolder.iconView.context)
                        .load(item.icon)
                        .into(myHolder.iconView)
                }

                myHolder.deleteView.visibility = View.VISIBLE

                myHolder.urlView.visibility = View.VISIBLE

                myHolder.titleView.text = HighlightUtil.highlightText(context, item.title, keyword, R.color.color_FF285DF7)
                myHolder.urlView.text = HighlightUtil.highlightText(context, Uri.decode(item.url), keyword, R.color.color_FF285DF7)
            }

            else -> {}
        }
    }

    /**
     * Every type uses the same row layout, and viewType is ignored. The visible differences come
     * only from onBindViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_rv_search_candidate, parent, false)
        return MyHolder(view)
    }

    /**
     * Looks up the row's views once when the holder is created, so each bind reuses them instead
     * of searching the layout again.
     */
    class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val iconView: ImageView = itemView.findViewById(R.id.iconImg)
        val titleView: TextView = itemView.findViewById(R.id.titleTv)
        val urlView: TextView = itemView.findViewById(R.id.urlTv)
        val deleteView: ImageView = itemView.findViewById(R.id.deleteBtn)
        val defaultIconLayout: RelativeLayout = itemView.findViewById(R.id.iconImgDft)
        val defaultIconText: TextView = itemView.findViewById(R.id.tvIconDft)
    }
}
