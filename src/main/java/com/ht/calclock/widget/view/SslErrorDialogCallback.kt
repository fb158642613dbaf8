/*
 * Resolves a pending SSL error by proceeding on confirm. On cancel it aborts the load and, when an
 * error is present, flags the view and notifies its listener.
 */
package com.ht.calclock.widget.view

import android.net.http.SslError
import android.webkit.SslErrorHandler
import com.ht.calclock.ui.activity.browser.dialog.SniffTipDialog

/**
 * Handles the user's choice in the SSL error dialog.
 */
class SslErrorDialogCallback(
    private val handler: SslErrorHandler?,
    private val error: SslError?,
    private val view: XWebView
) : SniffTipDialog.Listener {
    override fun onConfirm() {
        handler?.proceed()
    }

    override fun onCancel() {
        handler?.cancel()
        error?.let {
            view.error = true
            view.listener?.onSslError(it)
        }
    }

}
