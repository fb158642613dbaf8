/*
 * Sends one escaped getResponseFromClient JavaScript call, built from the current replace and
 * cookie values, to a background WebView and then to the foreground XWebView. The newest stored
 * background view is reused. When none exists, a BgWebView is created, loaded and recorded
 * together with its script. The Ref holders are read on each invoke, so later changes to their
 * values are picked up.
 */
package com.ht.calclock.widget.view

import com.ht.calclock.util.LogHelper
import kotlin.jvm.internal.Ref

/**
 * 在后台WebView和当前WebView中执行getResponseFromClient
 */
class RequestUrlInClientAction(
    private val xWebView: XWebView,
    private val thMediaJs: XWebView.ThMediaJs,
    private val replace: Ref.ObjectRef<String>,
    private val cookie: Ref.ObjectRef<String>
) : () -> Unit {
    override fun invoke() {

        // Reuses the most recently added background view instead of creating another.
        if (xWebView.backgroundWebViews
                .isNotEmpty()
        ) {
            xWebView.backgroundWebViews
                .last().second.loadUrl(
                    thMediaJs.concatParts(
                        "javascript:getResponseFromClient(`",
                        escapeTemplateLiteral(replace.element),
                        "`,`",
                        escapeTemplateLiteral(cookie.element),
                        "`)"
                    )
                )
            LogHelper.debugWithTag(
                xWebView.logTag,
                "ThMediaJs requestUrlInClient start  " + xWebView.backgroundWebViews.size
            )
        } else {
            val newWebview = BgWebView(
                xWebView.context,
                xWebView
            ).apply {
                loadUrlInBackground(
                    thMediaJs.concatParts(
                        "javascript:getResponseFromClient(`",
                        escapeTemplateLiteral(replace.element),
                        "`,`",
                        escapeTemplateLiteral(cookie.element),
                        "`)"
                    )
                )
            }
            // Recorded so that the next invoke finds a background view and reuses it.
            xWebView.backgroundWebViews.add(
                Pair(
                    thMediaJs.concatParts(
                        "javascript:getResponseFromClient(`",
                        escapeTemplateLiteral(replace.element),
                        "`,`",
                        escapeTemplateLiteral(cookie.element),
                        "`)"
                    ),
                    newWebview
                )
            )
        }
        // Runs in every case, after the background load.
        xWebView.loadUrl(
            thMediaJs.concatParts(
                "javascript:getResponseFromClient(`",
                escapeTemplateLiteral(replace.element),
                "`,`",
                escapeTemplateLiteral(cookie.element),
                "`)"
            )
        )
    }

    /**
     * Escapes backslashes first so the backslashes added for backticks and dollar signs are not
     * doubled. For example, a`b becomes a\`b and ${x} becomes \${x}, which keeps the value literal
     * inside the template string.
     */
    private fun escapeTemplateLiteral(value: String): String =
        value.replace("\\", "\\\\")
            .replace("`", "\\`")
            .replace("\$", "\\\$")
}
