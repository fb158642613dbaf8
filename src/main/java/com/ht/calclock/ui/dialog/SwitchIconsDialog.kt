/*
 * Shows a bottom-anchored, full-width prompt for switching the app's look, and back presses and
 * outside taps cannot close it. Only the right button gets a handler here: it runs callback and
 * then dismisses.
 */
package com.ht.calclock.ui.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.view.WindowManager
import com.ht.calclock.R
import com.ht.calclock.databinding.DialogSwitchIconsBinding
import com.ht.calclock.util.setOnClick

/**
 * 交换外观的提示框
 */
class SwitchIconsDialog(context: Context, val callback: () -> Unit) : Dialog(
    context,
    R.style.BottomDialog
) {

    private val binding: DialogSwitchIconsBinding by lazy {
        DialogSwitchIconsBinding.inflate(
            layoutInflater,
            null,
            false
        )
    }

    init {
        setContentView(binding.root)
        window?.let { window ->
            val params: WindowManager.LayoutParams = window.attributes
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            window.attributes = params
            window.setGravity(Gravity.BOTTOM)
        }
        setCancelable(false)
        setCanceledOnTouchOutside(false)

        // callback runs before dismiss, so it executes while the dialog is still showing.
        binding.rightBtn.setOnClick {
            callback()
            dismiss()
        }
    }
}
