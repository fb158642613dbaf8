/*
 * Shows a bottom-anchored confirmation whose right button runs the callback and then dismisses.
 * Full width, bottom gravity and the non-cancelable flags are set in show, after super.show, so
 * they are applied again each time the dialog is shown.
 */
package com.ht.calclock.ui.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.WindowManager
import com.ht.calclock.R
import com.ht.calclock.databinding.DialogInterruptOperationBinding
import com.ht.calclock.util.setOnClickWithInterval

/**
 * 项目：CalcLock
 */
class InterruptOperationDialog(context: Context, val callback: () -> Unit) :
    Dialog(context, R.style.BottomDialog) {

    val binding: DialogInterruptOperationBinding by lazy {
        DialogInterruptOperationBinding.inflate(layoutInflater,null,false)
    }


    init {
        setContentView(binding.root)

        // The callback runs before dismiss, so it executes while the dialog is still showing.
        binding.rightBtn.setOnClickWithInterval {
            callback.invoke()
            dismiss()
        }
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
