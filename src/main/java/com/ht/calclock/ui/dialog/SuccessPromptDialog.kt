/*
 * Shows a bottom-anchored, full-width notice that an export or delete succeeded, with the message
 * chosen by type and filled in with count. Back presses and outside taps cannot close it; the left
 * button only dismisses, while the right button runs callback and then dismisses.
 */
package com.ht.calclock.ui.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.view.WindowManager
import com.ht.calclock.R
import com.ht.calclock.databinding.DialogSuccessPromptBinding
import com.ht.calclock.util.setOnClick

/**
 * 操作成功的提示框
 */
class SuccessPromptDialog(
    context: Context,
    val type: Int,
    val count: Int,
    val callback: () -> Unit = {}
) : Dialog(
    context,
    R.style.BottomDialog
) {

    // Inflated lazily on first access, which is the setContentView call in init.
    private val binding: DialogSuccessPromptBinding by lazy {
        DialogSuccessPromptBinding.inflate(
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
        // A type other than the three constants leaves the layout's own text; each string resource
        // takes count as its format argument.
        when (type) {
            TYPE_EXPORT -> {
                binding.errorTv.text = context.getString(R.string.export_success).format(count)
            }

            TYPE_DELETE_RECYCLER -> {
                binding.errorTv.text =
                    context.getString(R.string.delete_success_recycler).format(count)
            }

            TYPE_DELETE -> {
                binding.errorTv.text = context.getString(R.string.delete_success).format(count)
            }
        }
        binding.leftBtn.setOnClick {
            dismiss()
        }
        binding.rightBtn.setOnClick {
            callback()
            dismiss()
        }
    }

    companion object {
        const val TYPE_EXPORT = 0
        const val TYPE_DELETE_RECYCLER = 1
        const val TYPE_DELETE = 2
    }
}
