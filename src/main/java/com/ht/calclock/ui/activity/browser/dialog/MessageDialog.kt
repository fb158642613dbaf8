package com.ht.calclock.ui.activity.browser.dialog

import android.app.Activity
import android.app.Dialog
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import com.ht.calclock.R
import com.ht.calclock.util.setSingleClickListener

/**
 * A one-message tip: type "downloader" explains how videos are downloaded. The button closes it,
 * and onDismiss runs whenever it closes.
 */
class MessageDialog(
    activity: Activity,
    val type: String,
    private val onDismiss: () -> Unit,
) : Dialog(activity, R.style.BottomDialog) {

    init {
        setContentView(R.layout.dialog_eror_tips)
        if (type == "downloader") {
            findViewById<TextView>(R.id.tvIng).text = context.getString(R.string.how_to_download_video_tips)
        }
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
