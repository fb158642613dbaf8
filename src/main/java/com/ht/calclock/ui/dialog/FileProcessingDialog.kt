/*
 * Shows a bottom-anchored progress dialog with a "current / total" counter and a cancel button
 * that runs the callback and then dismisses. The caller sets the total through showTotal or
 * setCount, then calls updateProgress with each new current value, and the text reuses the stored
 * total. Full width, bottom gravity and the non-cancelable flags are applied in show, after
 * super.show.
 */
package com.ht.calclock.ui.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.WindowManager
import com.ht.calclock.R
import com.ht.calclock.databinding.DialogFileProcessingProcessBinding
import com.ht.calclock.util.setOnClickWithInterval

/**
 * 项目：CalcLock
 */
class FileProcessingDialog(context: Context, val callback: () -> Unit) :
    Dialog(context, R.style.BottomDialog) {

    val binding: DialogFileProcessingProcessBinding by lazy {
        DialogFileProcessingProcessBinding.inflate(layoutInflater,null,false)
    }

    /**
     * Denominator of the progress text; it stays 0 until showTotal or setCount stores a total.
     */
    private var count = 0

    init {
        setContentView(binding.root)

        binding.cancelBtn.setOnClickWithInterval {
            callback.invoke()
            dismiss()
        }
    }

    fun getCount(): Int {
        return count
    }

    /**
     * Also resets the visible text to zero progress, e.g. showTotal(12) shows "0 / 12". setCount
     * stores the total without touching the text.
     */
    fun showTotal(count: Int) {
        this.count = count
        binding.scheduleTv.text = "0 / $count"
    }

    fun setCount(count: Int) {
        this.count = count
    }

    @SuppressLint("SetTextI18n")
    fun updateProgress(currentCount: Int) {
        binding.scheduleTv.text = "$currentCount / $count"
    }

    override fun show() {
        super.show()
        val dialogWindow = window
        if (dialogWindow != null) {
            val lp = dialogWindow.attributes
            lp.width = WindowManager.LayoutParams.MATCH_PARENT
            dialogWindow.setAttributes(lp)
            dialogWindow.setGravity(Gravity.BOTTOM) // 设置弹窗显示在底部
        }

        // 禁止点击外部事件
        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }

}
