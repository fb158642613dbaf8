/*
 * Lets the user pick a per-file size limit from a fixed list and saves the choice on confirm. The
 * adapter starts from AppConfig.singleFileSize, and tapping an item only moves its selection. OK
 * writes the selected index back to AppConfig and runs the callback, while Cancel discards the
 * choice.
 */
package com.ht.calclock.ui.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ht.calclock.R
import com.ht.calclock.base.BaseRvAdapter
import com.ht.calclock.data.AppConfig
import com.ht.calclock.databinding.DialogModifyMaxTaskBinding
import com.ht.calclock.ui.adapter.SingleFileSizeAdapter
import com.ht.calclock.util.setOnClick

class ModifySingleFileSizeDialog(context: Context, val callback: () -> Unit) :
    Dialog(context, R.style.BottomDialog) {

    val binding by lazy {
        DialogModifyMaxTaskBinding.inflate(layoutInflater, null, false)
    }

    lateinit var adapter: SingleFileSizeAdapter

    init {
        initViews()
    }

    fun initViews() {
        setContentView(binding.root)

        binding.textView.setText(context.getString(R.string.single_file_limit))

        adapter = SingleFileSizeAdapter(context)
        // The stored value is a list position, not a size: 0 is the unlimited entry and 2 is "300
        // MB".
        adapter.selectedIndex = AppConfig.singleFileSize

        val dataList = listOf<String>(
            context.getString(R.string.mask_unlimited), "100 MB", "300 MB", "500 MB",
            "1000 MB"
        )

        adapter.mDataList = dataList.toMutableList()
        findViewById<RecyclerView>(R.id.maxTaskList).adapter = adapter

        adapter.setOnItemClickListener(object : BaseRvAdapter.OnItemClickListener<String> {
            override fun baseRvItemClick(position: Int, data: String) {
                // The highlight changes at once, but nothing is stored until OK is pressed.
                adapter.selectedIndex = position
                adapter.notifyDataSetChanged()
            }
        })

        findViewById<View>(R.id.cancelBtn).setOnClick { dismiss() }
        findViewById<View>(R.id.okBtn).setOnClick {
            // Saves the index, so reordering dataList changes what previously saved values mean.
            AppConfig.singleFileSize = adapter.selectedIndex
            callback.invoke()
            dismiss()
        }

        window?.let {
            val lp = it.attributes
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT
            it.attributes = lp
            it.setGravity(Gravity.BOTTOM)
        }
    }
}
