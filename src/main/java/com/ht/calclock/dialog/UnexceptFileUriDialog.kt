/*
 * A full-width dialog pinned to the bottom of the screen that back and outside touches cannot
 * close. The OK button runs the caller's `finish` callback and then dismisses the dialog.
 */
package com.ht.calclock.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import com.ht.calclock.R
import com.ht.calclock.databinding.DialogUnexceptFileUriBinding

class UnexceptFileUriDialog(context: Context, val finish: () -> Unit) :
    Dialog(context, R.style.BottomDialog) {
    /**
     * Inflated when the dialog is constructed, and set as its content in `onCreate`.
     */
    private val binding =
        DialogUnexceptFileUriBinding.inflate(layoutInflater, null, false)

    private fun onConfirmClicked(view: View) {
        // The callback runs before the dialog is dismissed.
        finish()
        dismiss()
    }

    private fun setupWindow() {
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        window?.setGravity(Gravity.BOTTOM)
        window?.let {
            val params: WindowManager.LayoutParams = it.attributes
            params.width = WindowManager.LayoutParams.MATCH_PARENT
            // The attributes are assigned back to the window so the full-width setting takes
            // effect.
            it.attributes = params
            it.setGravity(Gravity.BOTTOM)
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setupWindow()
        binding.ok.setOnClickListener(::onConfirmClicked)
    }
}
