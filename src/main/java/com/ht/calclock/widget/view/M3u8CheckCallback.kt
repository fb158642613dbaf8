/*
 * Handles the answer to a typeof check for the page's onM3U8Fetched function during polling by
 * RunJsPollingCoroutine. If the answer is the bare text undefined, it asks XWebView to load local
 * script and polling goes on. Any other non-null answer calls onM3U8Fetched with js, then stops
 * polling. A null answer does nothing.
 */
package com.ht.calclock.widget.view

import android.webkit.ValueCallback
import android.webkit.WebView
import com.ht.calclock.drive.DriveFileUtils
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

class M3u8CheckCallback(
    private val tag: String,

    private val xWebView: XWebView,
    private val hostUrl: String,
    private val webView: WebView,
    private val js: String,
    private val flag: Ref.BooleanRef,
    private val scope: CoroutineScope
) : ValueCallback<String> {
    override fun onReceiveValue(value: String?) {
        DriveFileUtils.concatAndSend("是否有onM3U8Fetched js ok:", value, tag)
        if (value != null) {
            if (value == "undefined") {
                xWebView.loadLocalJs(tag, hostUrl, webView)
            } else {
                webView.evaluateJavascript(
                    "javascript:onM3U8Fetched('" + js + "')",
                    M3u8ScriptCallback(tag)
                )
                // Clearing the shared flag ends the polling loop at its next check, and cancel
                // ends coroutines running in this scope.
                flag.element = false
                scope.cancel()
            }
        }
    }
}
