/*
 * Bottom-sheet tip with a single button that closes it. It records a show event tagged with the
 * source during construction, and it runs the callback after every dismissal, whether from the
 * button or any other path that calls dismiss().
 */
package com.ht.calclock.ui.activity.browser.dialog

import analytics.EventHelper
import android.app.Activity
import android.app.Dialog
import android.view.Gravity
import android.view.ViewGroup
import android.widget.Button
import com.ht.calclock.R
import com.ht.calclock.util.setSingleClickListener

class HowToDownloadDialog(private val activity: Activity, val source: String, val callback: () -> Unit = {}) : Dialog(activity, R.style.BottomDialog) {
    private lateinit var tvOk: Button

    init {
        setContentView(R.layout.dialog_how_to_download)

        tvOk = findViewById(R.id.ok)

        tvOk.setSingleClickListener {
            dismiss()
        }

        // Logged in the constructor, so building the dialog counts as a show even without show().
        EventHelper.trackEvent("browser_tips_download_show", mapOf("from" to source, "page" to "step1"))

        window?.let {
            val param = it.attributes
            param.width = ViewGroup.LayoutParams.MATCH_PARENT
            it.attributes = param
            it.setGravity(Gravity.BOTTOM)
        }
    }

    // Super runs first, so the callback sees the dialog already closed.
    override fun dismiss() {
        super.dismiss()
        callback()
    }
}
