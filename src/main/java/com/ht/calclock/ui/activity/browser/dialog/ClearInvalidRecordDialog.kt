/*
 * Lets the user choose how many days, 7, 14 or 30, to store in AppConfig.clearInvalidRecordDays,
 * then runs callback. While the dialog is open the choice lives only in the adapter's
 * selectedDays. OK writes it to AppConfig and calls back, and Cancel closes without saving.
 */
package com.ht.calclock.ui.activity.browser.dialog

import android.app.Activity
import android.app.Dialog
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import androidx.recyclerview.widget.RecyclerView
import com.ht.calclock.R
import com.ht.calclock.base.BaseRvAdapter
import com.ht.calclock.data.AppConfig
import com.ht.calclock.ui.activity.browser.adapter.ClearInvalidRecordAdapter
import com.ht.calclock.util.setSingleClickListener

class ClearInvalidRecordDialog(
    val activity: Activity,
    val callback: (() -> Unit),
) :
    Dialog(activity, R.style.BottomDialog) {
    /**
     * Assigned in setupViews, which init calls, so it is set before the constructor returns.
     */
    lateinit var adapter: ClearInvalidRecordAdapter

    init {
        setupViews()
    }

    private fun setupViews() {
        setContentView(R.layout.dialog_clear_inavlid_record)

        // 创建适配器实例
        adapter = ClearInvalidRecordAdapter(context)
        // Fixed day options; each list item is a day count that comes back as item when tapped.
        val dataList = arrayListOf(7, 14, 30)
        // Preselects the stored value so that reopening the dialog shows the saved choice.
        adapter.selectedDays = AppConfig.clearInvalidRecordDays
        adapter.mDataList = dataList
        val listRv = findViewById<RecyclerView>(R.id.listRv)
        listRv.adapter = adapter
        adapter.setOnItemClickListener(
            object : BaseRvAdapter.OnItemClickListener<Int> {
                override fun baseRvItemClick(
                    position: Int,
                    item: Int,
                ) {
                    val itemDay = item
                    // Tapping, e.g., the 14 row sets selectedDays to 14 and redraws every row so
                    // the marker moves.
                    adapter.selectedDays = itemDay
                    adapter.notifyDataSetChanged()
                }
            },
        )

        val cancelBtn = findViewById<View>(R.id.cancelBtn)
        val okBtn = findViewById<View>(R.id.okBtn)

        cancelBtn.setSingleClickListener {
            dismiss()
        }

        okBtn.setSingleClickListener {
            // Saving happens only here, so cancelling leaves the stored value unchanged.
            AppConfig.clearInvalidRecordDays = adapter.selectedDays
            callback.invoke()
            dismiss()
        }

        // Full width plus bottom gravity make the dialog sit as a sheet along the screen's lower
        // edge.
        window?.apply {
            attributes =
                attributes.apply {
                    width = WindowManager.LayoutParams.MATCH_PARENT
                }
            setGravity(Gravity.BOTTOM)
        }
    }
}
