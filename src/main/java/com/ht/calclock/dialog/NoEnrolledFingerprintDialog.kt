/*
 * A bottom dialog telling the user that no fingerprints are enrolled; the OK button, the back key
 * or an outside tap closes it.
 */
package com.ht.calclock.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import com.ht.calclock.R
import com.ht.calclock.databinding.DialogNoEnrolledFingerprintsBinding

class NoEnrolledFingerprintDialog(
    context: Context
) : Dialog(context, R.style.BottomDialog) {
    /**
     * Lazy, so it is first inflated in init using the dialog's own layoutInflater.
     */
    private val binding: DialogNoEnrolledFingerprintsBinding by lazy {
        DialogNoEnrolledFingerprintsBinding.inflate(layoutInflater, null, false)
    }

    init {
        setContentView(binding.root)
        setCancelable(true)
        setCanceledOnTouchOutside(true)
        binding.ok.setOnClickListener {
            onOkClick()
        }
    }

    override fun show() {
        super.show()
        val window: Window? = window
        // Width and gravity are reapplied on each show, keeping the dialog full width at the
        // bottom of the screen.
        if (window != null) {
            val params = window.attributes
            params.width = ViewGroup.LayoutParams.MATCH_PARENT // 设置宽度为填充父容器
            window.attributes = params
            window.setGravity(Gravity.BOTTOM)
        }
    }

    private fun onOkClick() {
        dismiss()
    }
}
