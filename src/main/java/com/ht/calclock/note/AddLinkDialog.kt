/*
 * Shows a bottom-anchored dialog that asks for a link and passes the trimmed text to callback when
 * the user confirms. onCreate lays out the window and wires the buttons, and show then focuses the
 * input. Blank input shows a toast and leaves the dialog open, so callback only receives non-empty
 * text.
 */
package com.ht.calclock.note

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import com.ht.calclock.R
import com.ht.calclock.databinding.DialogMaskAppendFolderBinding
import com.ht.calclock.util.showLongTextToastOnApp
import com.ht.calclock.util.showSoftKeyboard

/**
 * callback defaults to a no-op, so without one the confirm button just closes the dialog.
 */
class AddLinkDialog(context: Context, private val callback: (String) -> Unit = {}) :
    Dialog(context, R.style.BottomSheetDialogStyle) {

    private val binding = DialogMaskAppendFolderBinding.inflate(layoutInflater, null, false)

    fun configureWindow() {
        // The transparent window background, full-width wrap-content size and BOTTOM gravity make
        // the dialog a sheet along the bottom edge that takes the layout's own shape.
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        setCancelable(true)
        setCanceledOnTouchOutside(true)
        window?.apply {
            setGravity(Gravity.BOTTOM)
            val width = WindowManager.LayoutParams.MATCH_PARENT
            val height = WindowManager.LayoutParams.WRAP_CONTENT
            setLayout(width, height)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        configureWindow()

        binding.tvItemTitle.text = "Add Link"
        binding.tvDialogContent.text = "Please enter the link"

        binding.btnCancel.setOnClickListener {
            dismiss()
        }

        binding.btnConform.isEnabled = true
        binding.btnConform.setOnClickListener {
            val inputField = binding.inputFiled
            // The input is trimmed first, so a field holding only spaces, for example "   ",
            // becomes "" and hits the toast branch.
            val inputTextContent = inputField.text.toString().trim()

            if (inputTextContent.isEmpty()) {
                showLongTextToastOnApp("Please enter the link")
                return@setOnClickListener
            }

            callback(inputTextContent)
            dismiss()
        }
    }

    override fun show() {
        super.show()
        // Runs 100 ms after show, once the window is on screen, then moves the caret to the end of
        // any text and opens the keyboard; runCatching drops any error from setSelection.
        binding.inputFiled.postDelayed({
            binding.inputFiled.performClick()
            runCatching {
                val element: String = binding.inputFiled.text?.toString() ?: ""
                val textLength = element.length
                binding.inputFiled.setSelection(textLength)
            }
            val foundView = binding.inputFiled
            foundView.requestFocus()
            foundView.showSoftKeyboard()
        }, 100L)
    }
}
