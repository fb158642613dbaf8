/*
 * Shows a web page in a WebView, with a title, a back button, a progress bar and a load-state
 * view. launch puts the url and title into Intent extras, and onCreate reads them lazily. onCreate
 * finishes at once when the url is blank; otherwise it sets up the layout, the WebView clients and
 * the retry handler, then starts the first load. WebClient switches to the error state only for
 * main-frame failures, and ProgressChromeClient drives the progress bar until it reaches 100.
 */
package com.ht.calclock.ui.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.enableEdgeToEdge
import com.ht.calclock.base.BaseActivity
import com.ht.calclock.databinding.ActivityWebBinding
import com.ht.calclock.util.LogHelper
import com.ht.calclock.view.LoadStateView

class WebActivity : BaseActivity() {

    /**
     * Missing extras become "", so the blank check in onCreate covers an absent, empty or
     * whitespace-only url alike; for example, launch(ctx, "  ") finishes at once.
     */
    private val urlLazy = lazy { intent.getStringExtra("url") ?: "" }
    private val titleLazy = lazy { intent.getStringExtra("title") ?: "" }

    private val url by urlLazy
    private val pageTitle by titleLazy

    /**
     * Lazy, so a blank url finishes the activity before the layout is ever inflated.
     */
    private val bindingLazy = lazy { ActivityWebBinding.inflate(layoutInflater, null, false) }
    private val binding by bindingLazy

    @SuppressLint("SetJavaScriptEnabled")
    fun setupWebView() {
        binding.webView.run {
            settings.run {
                javaScriptEnabled = true
            }
            webViewClient = WebClient()
            webChromeClient = ProgressChromeClient()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The return is needed because finish() does not stop the rest of onCreate from running.
        if (url.isBlank()) {
            finish()
            return
        }

        LogHelper.debug("url: $url")
        enableEdgeToEdge()
        setContentView(binding.root)
        setupPagePadding(binding.root)
        setupWebView()
        binding.title.text = pageTitle
        // A retry reloads the same url and shows the loading state first, so a second failure
        // switches the view back to error.
        binding.loadStateView.setOnRetryClickListener {
            // 点击重试按钮
            binding.loadStateView.showLoading()     // 切换为加载中UIMode
            binding.webView.loadUrl(url)  // 重新执行加载操作
        }
        binding.webView.loadUrl(url)

        binding.back.setOnClickListener { finish() }
    }

    inner class WebClient : WebViewClient() {

        override fun onReceivedError(
            view: WebView?,
            request: WebResourceRequest?,
            error: WebResourceError?
        ) {
            super.onReceivedError(view, request, error)
            if (request != null) {
                // Failures of sub-resources such as images or scripts are ignored here; only the
                // page itself switches the view to error.
                if (request.isForMainFrame) {
                    // 报告加载失败事件，切换为加载失败UIMode
                    binding.loadStateView.showError()
                }
            }

            // The WebResourceError callback and its description exist only from API 23, hence the
            // version check.
            if (error != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                LogHelper.info("Web error: " + error.description)
            }
        }

        @Deprecated("Deprecated in Java")
        @Suppress("DEPRECATION")
        override fun onReceivedError(
            view: WebView?,
            errorCode: Int,
            description: String?,
            failingUrl: String?
        ) {
            super.onReceivedError(view, errorCode, description, failingUrl)
            LogHelper.info("Web error: " + description)
        }
    }

    inner class ProgressChromeClient : WebChromeClient() {
        /**
         * newProgress runs from 0 to 100; for example, 45 keeps the bar visible, and 100 makes it
         * INVISIBLE, which unlike GONE keeps its layout space.
         */
        override fun onProgressChanged(view: WebView?, newProgress: Int) {
            super.onProgressChanged(view, newProgress)
            // bindingLazy.value is the same instance as binding.
            bindingLazy.value.progressBar.progress = newProgress
            // 当进度为100时隐藏进度条
            binding.progressBar.visibility = if (newProgress == 100) View.INVISIBLE else View.VISIBLE
        }
    }

    companion object {
        /**
         * JvmStatic lets Java call WebActivity.launch directly, but without JvmOverloads Java must
         * pass the title too.
         */
        @JvmStatic
        fun launch(context: Context, url: String, title: String = "") {
            val intent = Intent(context, WebActivity::class.java)
                .putExtra("url", url)
                .putExtra("title", title)
            context.startActivity(intent)
        }
    }
}
