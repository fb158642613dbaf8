/*
 * Shows a bottom dialog for choosing the maximum number of concurrent downloads from the fixed
 * values 1, 2, 3 and 5. The adapter holds the pending choice, starting from
 * AppConfig.downLoadMaxTask. Tapping a row changes only that pending choice, so cancel leaves the
 * stored setting as it was. OK writes the choice back to AppConfig and then runs the callback.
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
import com.ht.calclock.data.AppConfig
import com.ht.calclock.ui.activity.browser.adapter.MaxTaskListAdapter
import com.ht.calclock.util.setOnClick

@StabilityInferred(parameters = 0)
class MaxTaskDialog(
    val activity: Activity,
    val callback: () -> Unit
) : Dialog(activity, R.style.BottomDialog) {

    lateinit var adapter: MaxTaskListAdapter

    init {
        initView()
    }

    fun initView() {
        setContentView(R.layout.dialog_modify_max_task)
        adapter = MaxTaskListAdapter(context)
        // Only these four values are offered; 4 is not among them.
        val maxTaskList = ArrayList<Int>()
        maxTaskList.add(1)
        maxTaskList.add(2)
        maxTaskList.add(3)
        maxTaskList.add(5)
        adapter.selectedValue = AppConfig.downLoadMaxTask
        adapter.mDataList = maxTaskList
        val engineRecyclerView = findViewById<RecyclerView>(R.id.maxTaskList)
        engineRecyclerView.adapter = adapter
        adapter.setOnItemClickListener(object : BaseRvAdapter.OnItemClickListener<Int> {
            override fun baseRvItemClick(position: Int, value: Int) {
                adapter.selectedValue = value
                // A full rebind redraws both the newly selected row and the previously selected
                // one.
                adapter.notifyDataSetChanged()
            }
        })
        findViewById<View>(R.id.cancelBtn).setOnClick {
            dismiss()
        }
        findViewById<View>(R.id.okBtn).setOnClick {
            // The value is saved before the callback runs, so the callback can read the new limit
            // from AppConfig.
            AppConfig.downLoadMaxTask = adapter.selectedValue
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
