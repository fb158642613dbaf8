/*
 * Bottom-sheet confirmation for wiping browser data. The title is chosen by type. The right button
 * runs clearCallback and the left runs cancelCallback, and the dialog closes itself either way.
 */
package com.ht.calclock.ui.activity.browser.dialog

import android.app.Activity
import android.app.Dialog
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import com.ht.calclock.R
import com.ht.calclock.util.setSingleClickListener

class ClearCacheDialog(
    val activity: Activity,
    val type: Int,
    val clearCallback: (() -> Unit),
    val cancelCallback: (() -> Unit),
) :
    Dialog(activity, R.style.BottomDialog) {
    companion object {
        /**
         * Values accepted for type; they only pick the title string.
         */
        const val TYPE_CLEAR_CACHE = 0
        const val TYPE_CLEAR_COOKIES = 1
    }

    init {
        setupViews()
    }

    private fun setupViews() {
        // Reuses the clear-history layout; only the title text differs.
        setContentView(R.layout.dialog_clear_history)

        val title = findViewById<TextView>(R.id.tv_title)
        title.text =
            context.getString(
                when (type) {
                    TYPE_CLEAR_CACHE -> R.string.clear_all_browser_cache
                    TYPE_CLEAR_COOKIES -> R.string.clear_all_browser_cookies
                    else -> R.string.clear_all_browser_cache
                },
            )

        findViewById<View>(R.id.tv_left).setSingleClickListener {
            // The callback runs before dismiss, so it fires while the dialog is still showing.
            cancelCallback.invoke()
            dismiss()
        }

        findViewById<View>(R.id.tv_right).setSingleClickListener {
            clearCallback.invoke()
            dismiss()
        }

        // Full width and bottom gravity make the dialog sit as a sheet along the screen's lower
        // edge.
        window?.apply {
            attributes =
                attributes.apply {
                    width = WindowManager.LayoutParams.MATCH_PARENT
                }
            setGravity(Gravity.BOTTOM)
        }
    }
}
