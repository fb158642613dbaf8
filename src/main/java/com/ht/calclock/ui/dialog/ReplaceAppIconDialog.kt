/*
 * Asks whether to switch to the app icon described by a ReplaceAppIconBean, showing its image and
 * name. The right button runs the callback and then dismisses, while the left one only dismisses.
 */
package com.ht.calclock.ui.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import com.ht.calclock.R
import com.ht.calclock.data.ReplaceAppIconBean
import com.ht.calclock.databinding.DialogReplaceAppIconBinding
import com.ht.calclock.util.setOnClick

/**
 * desc : 是否替换App图标
 *
 */
class ReplaceAppIconDialog(
    context: Context,
    val data: ReplaceAppIconBean,
    val callback: () -> Unit
) : Dialog(context, R.style.BottomDialog) {

    val binding by lazy { DialogReplaceAppIconBinding.inflate(layoutInflater, null, false) }

    init {
        setContentView(binding.root)
        binding.iconIv.setImageResource(data.icon)
        binding.nameTv.setText(data.name)

        binding.leftBtn.setOnClick { dismiss() }
        binding.rightBtn.setOnClick {
            callback.invoke()
            dismiss()
        }
    }

    /**
     * Width and bottom gravity are applied after super.show, and the dialog is made non-cancelable
     * on every show, so back and outside taps cannot close it.
     */
    override fun show() {
        super.show()
        window?.let {
            val lp = it.attributes
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT
            it.attributes = lp
            it.setGravity(Gravity.BOTTOM)
        }
        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }

}
