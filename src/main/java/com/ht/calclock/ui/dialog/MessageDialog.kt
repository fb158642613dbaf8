package com.ht.calclock.ui.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import com.ht.calclock.R
import com.ht.calclock.util.setSingleClickListener

/**
 * Tells the user that a file operation was cancelled or ended early. The button closes it, and
 * onDismiss runs whenever it closes.
 */
class MessageDialog(
    context: Context,
    private val onDismiss: () -> Unit,
) : Dialog(context, R.style.BottomDialog) {

    init {
        setContentView(R.layout.dialog_eror_tips)
        findViewById<TextView>(R.id.tvIng).text = context.getString(R.string.operation_canceled_tips)
        findViewById<TextView>(R.id.tvCancel).setSingleClickListener { dismiss() }
        setOnDismissListener { onDismiss() }
        window?.let {
            val param = it.attributes
            param.width = ViewGroup.LayoutParams.MATCH_PARENT
            it.attributes = param
            it.setGravity(Gravity.BOTTOM)
        }
    }
}
