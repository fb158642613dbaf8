/*
 * Bottom-sheet confirmation shared by four history and bookmark actions. The title is picked by
 * type. The right button runs clearCallback and the left runs cancelCallback, and the dialog
 * closes itself after either one.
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

class ClearHistoryDialog(
    val activity: Activity,
    val type: Int,
    val clearCallback: (() -> Unit),
    val cancelCallback: (() -> Unit),
) :
    Dialog(activity, R.style.BottomDialog) {
    companion object {
        /**
         * Values accepted for type; they change only the title, while the buttons behave the same
         * for all of them.
         */
        const val TYPE_CLEAR_HISTORY = 0
        const val TYPE_DELETE_BOOKMARK = 1
        const val TYPE_CLEAR_BOOKMARKS = 2
        const val TYPE_CLEAR_WORD_HISTORY = 3
    }

    init {
        setupViews()
    }

    private fun setupViews() {
        setContentView(R.layout.dialog_clear_history)

        val title = findViewById<TextView>(R.id.tv_title)
        title.text =
            context.getString(
                when (type) {
                    TYPE_CLEAR_HISTORY -> R.string.clear_all_history
                    TYPE_DELETE_BOOKMARK -> R.string.delete_this_bookmark
                    TYPE_CLEAR_BOOKMARKS -> R.string.clear_all_bookmarks
                    TYPE_CLEAR_WORD_HISTORY -> R.string.words_his_clear_tips
                    else -> R.string.clear_all_history
                },
            )

        findViewById<View>(R.id.tv_left).setSingleClickListener {
            // The callback fires before dismiss, so the caller acts while the dialog is still on
            // screen.
            cancelCallback.invoke()
            dismiss()
        }

        findViewById<View>(R.id.tv_right).setSingleClickListener {
            clearCallback.invoke()
            dismiss()
        }

        // Full width plus bottom gravity make the dialog appear as a sheet along the lower edge.
        window?.apply {
            attributes =
                attributes.apply {
                    width = WindowManager.LayoutParams.MATCH_PARENT
                }
            setGravity(Gravity.BOTTOM)
        }
    }
}
