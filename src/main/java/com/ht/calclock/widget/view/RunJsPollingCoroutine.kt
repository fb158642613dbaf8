/*
 * Polls a WebView every two seconds, asking for typeof onM3U8Fetched and passing each answer to a
 * new M3u8CheckCallback. That callback shares the flag and scope, and ends the loop once the
 * function exists. Until then run stays suspended, unless its coroutine is cancelled.
 */
package com.ht.calclock.widget.view

import android.webkit.WebView
import com.ht.calclock.util.LogHelper
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class RunJsPollingCoroutine(
    private val tag: String,

    private val webView: WebView,
    private val xWebView: XWebView,
    private val hostUrl: String,
    private val js: String
) {
    suspend fun run(scope: CoroutineScope,) {
        val flag = Ref.BooleanRef()
        flag.element = true

        while (flag.element) {
            LogHelper.debugWithTag(tag, "检查onM3U8Fetched数据开始")
            // 检查 JavaScript 函数是否存在
            webView.evaluateJavascript(
                "javascript:typeof onM3U8Fetched",
                M3u8CheckCallback(
                    tag,
                    xWebView,
                    hostUrl,
                    webView,
                    js,
                    flag,
                    scope
                )
            )
            // Answers come back asynchronously, so one more check may start before the flag is
            // cleared.
            delay(2000) // 每隔 2 秒检查一次
        }
    }
}
