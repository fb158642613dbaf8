/*
 * Two-button bottom dialog whose message is chosen by type: an existing download link, a WebView
 * version notice or an SSL certificate error. Each button first notifies the optional listener,
 * then dismisses. Only TYPE_DEFAULT sends analytics, both on show and on each button click. A
 * listener has to be set before a click for that click to reach caller code.
 */
package com.ht.calclock.ui.activity.browser.dialog

import analytics.EventHelper
import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import com.ht.calclock.R
import com.ht.calclock.logEvent
import com.ht.calclock.util.setSingleClickListener

class SniffTipDialog(private val activity: Context, private val type: Int = TYPE_DEFAULT) : Dialog(activity, R.style.BottomDialog) {
    companion object {
        const val TYPE_DEFAULT = 0
        const val TYPE_WEBVIEW = 1
        const val TYPE_SSL = 2
    }

    private val tvIng: TextView
    private val tvLeft: TextView
    private val tvRight: TextView

    /**
     * Stays null until setListener; the buttons still dismiss without it.
     */
    private var listener: Listener? = null

    init {
        setContentView(R.layout.dialog_error_2_bt_tips)
        tvIng = findViewById(R.id.tvIng)
        tvLeft = findViewById(R.id.tvLeft)
        tvRight = findViewById(R.id.tvRight)

        // An unmatched type leaves the layout's default message.
        when (type) {
            TYPE_DEFAULT -> {
                tvIng.text = context.getString(R.string.down_link_exist)
            }

            TYPE_WEBVIEW -> {
                tvIng.text = context.getString(R.string.vebview_version_tip)
            }

            TYPE_SSL -> {
                tvIng.text = context.getString(R.string.ssl_certificate_error)
            }
        }

        tvLeft.setSingleClickListener {
            // The listener runs before dismiss, so it acts while the dialog is still open.
            listener?.onCancel()
            dismiss()
            if (type == TYPE_DEFAULT) {
                logEvent("type", "cancel", EventHelper, "browser_sniff_tips_repeat_click")
            }
        }

        tvRight.setSingleClickListener {
            listener?.onConfirm()
            dismiss()
            if (type == TYPE_DEFAULT) {
                logEvent("type", "confirm", EventHelper, "browser_sniff_tips_repeat_click")
            }
        }

        window?.let {
            val param = it.attributes
            param.width = ViewGroup.LayoutParams.MATCH_PARENT
            it.attributes = param
            it.setGravity(Gravity.BOTTOM)
        }
    }

    fun setListener(l: Listener) {
        this.listener = l
    }

    /**
     * The show event is sent after super.show(), and only for the default type.
     */
    override fun show() {
        super.show()
        if (type == TYPE_DEFAULT) {
            logEvent("type", "videos", EventHelper, "browser_sniff_tips_repeat_show")
        }
    }

    /**
     * onConfirm comes from the right button and onCancel from the left one.
     */
    interface Listener {
        fun onConfirm()
        fun onCancel()
    }
}
