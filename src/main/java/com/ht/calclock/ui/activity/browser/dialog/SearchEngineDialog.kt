/*
 * Shows a bottom dialog for picking the browser search engine from AppConfig3.searchEngines. The
 * adapter keeps the pending choice as an engine name, starting from the engine BrowserHelp
 * currently returns. Row taps only move that pending choice. OK saves it by name through
 * BrowserHelp and then runs the callback, while cancel discards it.
 */
package com.ht.calclock.ui.activity.browser.dialog

import android.app.Activity
import android.app.Dialog
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.RecyclerView
import com.ht.calclock.R
import com.ht.calclock.base.BaseRvAdapter
import com.ht.calclock.data.SearchEngineData
import com.ht.calclock.ui.activity.browser.adapter.EngineListAdapter
import com.ht.calclock.util.BrowserHelp
import com.ht.calclock.util.setOnClick
import app.config.AppConfig3

@StabilityInferred(parameters = 0)
class SearchEngineDialog(
    val activity: Activity,
    val callback: () -> Unit
) : Dialog(activity, R.style.BottomDialog) {

    lateinit var adapter: EngineListAdapter

    init {
        initView()
    }

    fun initView() {
        setContentView(R.layout.dialog_modify_engine)
        adapter = EngineListAdapter(context)
        // toMutableList gives the adapter its own list, so the adapter never works directly on the
        // configured collection.
        adapter.mDataList = AppConfig3.searchEngines.toMutableList()
        // Selection is tracked by name, so a row counts as selected when its engine's name equals
        // this value.
        adapter.selectedEngine = BrowserHelp.getInstance().getSearchEngine().name
        val engineRecyclerView = findViewById<RecyclerView>(R.id.engineList)
        engineRecyclerView.adapter = adapter
        adapter.setOnItemClickListener(object : BaseRvAdapter.OnItemClickListener<SearchEngineData> {
            override fun baseRvItemClick(position: Int, data: SearchEngineData) {
                adapter.selectedEngine = data.name
                adapter.notifyDataSetChanged()
            }
        })
        findViewById<View>(R.id.cancelBtn).setOnClick {
            dismiss()
        }
        findViewById<View>(R.id.okBtn).setOnClick {
            // Persists the name rather than the SearchEngineData object; the callback runs after
            // the save.
            BrowserHelp.getInstance().saveSearchEngine(adapter.selectedEngine)
            callback()
            dismiss()
        }
        val window = window
        if (window != null) {
            val params = window.attributes
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            window.attributes = params
            window.setGravity(Gravity.BOTTOM)
        }
    }
}
