/*
 * Presents a two-button prompt tied to the forgotten-password flow, anchored to the bottom at full
 * width. Each button logs a "tips_forget_pwd_click" event before dismissing: the left one with
 * type "no", the right one with type "yes". Only the right button also runs the callback. Back
 * press and outside taps are disabled, so the dialog closes through its buttons.
 */
package com.ht.calclock.ui.dialog

import analytics.EventHelper
import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.WindowManager
import com.ht.calclock.R
import com.ht.calclock.databinding.DialogForgotPasswordBinding
import com.ht.calclock.util.setOnClickWithInterval

/**
 * 项目：CalcLock
 */
class ForgotPasswordDialog(context: Context, val callback: () -> Unit) :
    Dialog(context, R.style.BottomDialog) {

    val binding: DialogForgotPasswordBinding by lazy {
        DialogForgotPasswordBinding.inflate(layoutInflater, null, false)
    }

    init {
        setContentView(binding.root)

        window?.let {
            val lp = it.attributes
            lp.width = WindowManager.LayoutParams.MATCH_PARENT
            it.attributes = lp
            it.setGravity(Gravity.BOTTOM) // 设置弹窗显示在底部
        }

        // 禁止点击外部事件
        setCancelable(false)
        setCanceledOnTouchOutside(false)

        binding.run {

            leftBtn.setOnClickWithInterval {
                EventHelper.logEvent(
                    "type" to "no",
                    "tips_forget_pwd_click"
                )
                dismiss()
            }
            rightBtn.setOnClickWithInterval {
                // The event is logged before the callback, so the "yes" click is recorded whatever
                // the callback then does.
                EventHelper.logEvent(
                    "type" to "yes",
                    "tips_forget_pwd_click"
                )
                callback.invoke()
                dismiss()
            }
        }


    }
}
