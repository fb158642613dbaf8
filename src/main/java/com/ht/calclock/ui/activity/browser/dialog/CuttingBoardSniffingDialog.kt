/*
 * Bottom sheet dialog shown while clipboard sniffing is in progress. Its only way out is the
 * cancel button, which closes the dialog and posts a CancelSniffingClipboardEvent on the default
 * EventBus.
 */
package com.ht.calclock.ui.activity.browser.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.WindowManager
import android.widget.TextView
import com.ht.calclock.R
import com.ht.calclock.util.setSingleClickListener

class CuttingBoardSniffingDialog(context: Context) : Dialog(context, R.style.BottomDialog) {

    fun showSniffing(context: Context, mType: Int, link: String) {
        // The layout is set on every showSniffing call, so the views are looked up again each
        // time. mType and link are not read here.
        setContentView(R.layout.dialog_cutting_board_sniffing)

        window!!.run {
            val lp = attributes
            lp.width = WindowManager.LayoutParams.MATCH_PARENT
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT
            setAttributes(lp)
            setGravity(Gravity.BOTTOM)
        }
        // Touches outside the dialog and the back key cannot close it, so cancelBtn is the only
        // exit.
        setCanceledOnTouchOutside(false)
        setCancelable(false)

        val cancelBtn = findViewById<TextView>(R.id.cancelBtn)
        cancelBtn.setSingleClickListener {
            dismiss()
            // Listeners on the default EventBus learn that the user stopped sniffing; the event is
            // posted after dismiss().
            org.greenrobot.eventbus.EventBus.getDefault().post(com.ht.calclock.events.CancelSniffingClipboardEvent(0))
        }

        // Width and bottom gravity are applied to the window a second time.
        window?.apply {
            val attributes = attributes
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT

            setAttributes(attributes)
            setGravity(Gravity.BOTTOM)
        }
    }
}
