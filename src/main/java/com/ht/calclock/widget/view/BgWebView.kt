/*
 * A hidden companion WebView loads pages for a host XWebView and passes on what it finds there.
 * loadUrlInBackground stores hostUrl, loads it and injects the host's local scripts, and the
 * scripts are injected again on each finished page while hostUrl is set. The WebViewClient watches
 * loaded resources whose URL contains m3u8 and asks the host to run its resource script once for
 * each new URL. Three JavaScript bridges are registered under their own names. Many bridge methods
 * only log; the rest hand results on to the matching XWebView helpers. The one flag lets
 * onMediaDetected forward a single detection until showLoadingV1 or restartDetection arms it
 * again, and release destroys the view, so it must be the last call.
 */
package com.ht.calclock.widget.view

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.webkit.CookieManager
import android.webkit.JavascriptInterface
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.ht.calclock.util.BrowserHelp
import com.ht.calclock.util.LogHelper
import java.net.MalformedURLException
import java.util.Locale

@SuppressLint("SetJavaScriptEnabled")
class BgWebView(context: Context, private val xWebView: XWebView) : WebView(context) {
    private val tag = "BgWebView"

    /**
     * The page the background view was asked to load. It is passed to the host's script helpers,
     * and clearHostUrl empties it, which stops onPageFinished from injecting scripts.
     */
    var hostUrl: String = ""
    /**
     * m3u8 URLs already reported. The set keeps insertion order, is handed whole to
     * runJsForResources, and is emptied by release.
     */
    private val seenUrls: MutableSet<String> = LinkedHashSet<String>()
    /**
     * Arms onMediaDetected. It is set at construction, by restartDetection and by showLoadingV1,
     * and cleared after one detection has been forwarded.
     */
    var one = false
    /**
     * Time of the last restartDetection call. onMediaDetected measures against it to drop a
     * repeated URL within 2000 ms; nothing else updates it.
     */
    private var lastMediaTime: Long = 0


    init {
        // 背景WebView通用独立设置
        this.settings.mixedContentMode = 0
        val cookieManager = CookieManager.getInstance()
        cookieManager.setAcceptCookie(true)
        cookieManager.setAcceptThirdPartyCookies(this, true)
        this.settings.javaScriptEnabled = true
        this.settings.domStorageEnabled = true
        this.settings.cacheMode = WebSettings.LOAD_DEFAULT

        this.settings.allowUniversalAccessFromFileURLs = false
        this.settings.userAgentString =
            "Mozilla/5.0 (iPhone; CPU iPhone OS 13_2_3 like Mac OS X) AppleWebKit/605.1.15 (KHTML, like Gecko) Version/13.0.3 Mobile/15E148 Safari/604.1"
        BrowserHelp.getInstance().setUniversalAccessFromFile(this, false)
        webViewClient = object : WebViewClient() {
            override fun onLoadResource(view: WebView?, url: String?) {
                super.onLoadResource(view, url)
                if (view == null || url == null) {
                    return
                }
                // Only resources whose lowercased URL contains m3u8 go further, and seenUrls lets
                // each such URL through only once.
                if (!(url.lowercase(Locale.ROOT).contains("m3u8"))) {
                    return
                }
                LogHelper.debugWithTag(tag, "onLoadResource url:$url")
                if (seenUrls.contains(url)) {
                    return
                }
                this@BgWebView.seenUrls.add(url)
                xWebView.runJsForResources(tag, seenUrls, view, hostUrl, "BgWebView onLoadResource")
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                if (view == null) {
                    return
                }
                // Injection is skipped after clearHostUrl has emptied hostUrl.
                if (hostUrl.isNotEmpty()) {
                    xWebView.loadLocalJs(tag, hostUrl, view)
                }
            }

            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                super.onReceivedError(view, request, error)
                if (request == null || error == null) {
                    return
                }
                // The request and error getters used here need API 23, so older devices log only a
                // generic line; main-frame errors are also logged through debugStatic.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    LogHelper.debugWithTag(
                        tag,
                        "H5加载出错  web.url:" + view?.url + " isForMainFrame:" + request.isForMainFrame + " errorCode:" + error.errorCode + " error:" + error.description
                    )
                    if (request.isForMainFrame) {
                        LogHelper.debugStatic(
                            tag,
                            "H5加载出错  web.url:" + view?.url + " isForMainFrame:" + request.isForMainFrame + "  error:" + error.description
                        )
                    }
                } else {
                    LogHelper.debugWithTag(tag, "H5加载出错 低版本报错")
                }
            }

            override fun shouldInterceptRequest(
                view: WebView?,
                url: String?
            ): WebResourceResponse? {
                // Lets the host's client see the request. Its return value is ignored, so the
                // default handling always decides the response.
                xWebView.MyWebViewClient().shouldInterceptRequest(view, url)
                return super.shouldInterceptRequest(view, url)
            }

        }
        //后台WebView独立通道JS
        addJavascriptInterface(VideoDownloadJs(), "ThVideoDownloadJs")
        // Page scripts call these bridges by the names given here, and the calls arrive on a
        // WebView background thread rather than the UI thread.
        addJavascriptInterface(MediaJs(), "ThMediaJs")
        addJavascriptInterface(ImageDownloadJs(), "ThImageDownloadJs")
        one = true
    }

    fun clearHostUrl() {
        hostUrl = ""
    }
    /**
     * Stops loading, forgets the seen URLs and destroys the WebView, after which the instance
     * cannot be used again.
     */
    fun release() {
        LogHelper.debug("loadUrlInBackgroundWebView-onDestroy hostUrl$hostUrl")
        stopLoading()
        this.seenUrls.clear()
        webChromeClient = null
        clearHistory()
        destroy()
    }

    /**
     * Arms onMediaDetected again and restarts the 2000 ms duplicate window from now.
     */
    fun restartDetection() {
        one = true
        lastMediaTime = System.currentTimeMillis()
    }

    /**
     * loadUrl is asynchronous, so the scripts are first injected before the page has finished and
     * then again from onPageFinished.
     */
    fun loadUrlInBackground(url: String) {
        hostUrl = url
        loadUrl(url)
        LogHelper.debugWithTag(tag, "ThMediaJs loadUrlInBackgroundWebView load ${url}")
        xWebView.loadLocalJs(tag, hostUrl, this)
    }

    inner class VideoDownloadJs {
        @JavascriptInterface
        fun log(s1: String) {
            LogHelper.debugWithTag(tag, "BoxLoadJs log s1:$s1")
        }

        @JavascriptInterface
        fun onVideoListFailedToFetch(s1: String, s2: String) {
            LogHelper.debugWithTag(tag, "BoxLoadJs onVideoListFailedToFetch s1:$s1 s2:$s2")
            // Passed on unchanged through the host's BoxLoadJs.
            xWebView.BoxLoadJs().onVideoListFailedToFetch(s1, s2)
        }

        @JavascriptInterface
        @Throws(MalformedURLException::class)
        fun onVideoListFetched(s: String?) {
            LogHelper.debugWithTag(tag, "onVideoListFetched js获取到视频:${s}")
            xWebView.BoxLoadJs().onVideoListFetched(s)
        }

        /**
         * Tells page scripts that m3u8 playlists are supported; both support checks answer true
         * without any condition.
         */
        @JavascriptInterface
        fun doesSupportM3U8() = true

        @JavascriptInterface
        fun doesSupportAudioSplitM3U8() = true
    }

    inner class ImageDownloadJs {
        @JavascriptInterface
        fun log(str: String) {
            LogHelper.debugWithTag(tag, "ThMediaJs log str:$str")
        }

        // 后台WebView不处理此回调
        @JavascriptInterface
        fun onImageListFetched(str: String) {
        }

        @JavascriptInterface
        fun lonMediaListFinishedog(str: String) {
            LogHelper.debugWithTag(tag, "ThMediaJs lonMediaListFinishedog str:$str")
            // Completion, failure and new-image results all go on to the host's ThMediaJs2 helper.
            xWebView.ThMediaJs2().lonMediaListFinishedog(str)
        }

        @JavascriptInterface
        fun onImageListFailedToFetch(s: String?, s2: String?) {
            LogHelper.debugWithTag(tag, "ThMediaJs onImageListFailedToFetch str:$s str2:$s2")
            xWebView.ThMediaJs2().onImageListFailedToFetch(s, s2)
        }

        @JavascriptInterface
        fun onImageListFetchedNew(str: String) {
            LogHelper.debugWithTag(tag, "ThMediaJs bg onImageListFetched str:$str")
            xWebView.ThMediaJs2().onImageListFetchedNew(str)
        }
    }

    inner class MediaJs {
        /**
         * Last media URL forwarded by onMediaDetected, used to spot a quick repeat.
         */
        var lastMediaUrl: String = ""

        @JavascriptInterface
        fun clearClientClipboardContent() {
            LogHelper.debugWithTag(tag, "ThMediaJs clearClientClipboardContent")
        }

        @JavascriptInterface
        fun copyToClipBoard(s1: String) {
            LogHelper.debugWithTag(tag, "ThMediaJs copyToClipBoard s1:$s1")
        }

        @JavascriptInterface
        fun dismissLoadingV1(): Boolean {
            LogHelper.debugWithTag(tag, "ThMediaJs dismissLoadingV1")
            xWebView.ThMediaJs().dismissLoadingV1()
            return true
        }

        @JavascriptInterface
        fun getClientClipboardContent(): String {
            LogHelper.debugWithTag(tag, "ThMediaJs getClientClipboardContent")
            return ""
        }


        @JavascriptInterface
        fun getWebViewType(): Int {
            LogHelper.debugWithTag(tag, "ThMediaJs getWebViewType")
            return 2
        }

        @JavascriptInterface
        fun loadUrlInBackgroundWebView(str: String?) {
            LogHelper.debugWithTag(tag, "ThMediaJs loadUrlInBackgroundWebView str:$str")
        }

        @JavascriptInterface
        fun loadUrlInBackgroundWebViewWithHeaders(str: String?, str2: String?) {
            LogHelper.debugWithTag(
                tag, "ThMediaJs loadUrlInBackgroundWebViewWithHeaders str:$str str2:$str2"
            )
        }

        @JavascriptInterface
        fun log(str: String?) {
            LogHelper.debugWithTag(tag, "ThMediaJs log str:$str")
        }

        @JavascriptInterface
        fun onError(str: String?) {
            LogHelper.debugWithTag(tag, "ThMediaJs onError str:$str")
        }

        @JavascriptInterface
        fun onEvent(str: String?, str2: String?) {
            LogHelper.debugWithTag(tag, "ThMediaJs onEvent str:$str str2:$str2")
        }

        @JavascriptInterface
        fun onLoginDetected(str: String?) {
            LogHelper.debugWithTag(tag, "ThMediaJs onLoginDetected str:$str")
        }

        @JavascriptInterface
        fun onLoginSuccess() {
            LogHelper.debugWithTag(tag, "ThMediaJs onLoginSuccess")
        }

        /**
         * Drops a non-empty URL equal to the last forwarded one when fewer than 2000 ms have
         * passed since restartDetection. Otherwise the URL is forwarded only while one is set, and
         * one is then cleared. Example: restartDetection runs at t = 0 and URL A is forwarded at
         * 500. A again at 1500 is dropped by the time check. A at 2500 passes that check but is
         * ignored, because one is still false.
         */
        @JavascriptInterface
        fun onMediaDetected(str: String?) {
            LogHelper.debugWithTag(tag, "ThMediaJs onMediaDetected str:$str")
            val currentTimeMillis = System.currentTimeMillis()

            if (str != null && str.isNotEmpty() && str == lastMediaUrl) {
                if ((currentTimeMillis - this@BgWebView.lastMediaTime) < 2000) {
                    return
                }
            }
            if (one) {
                this.lastMediaUrl = str ?: ""
                one = false
                xWebView.ThMediaJs().onMediaDetected(str)
            }
        }

        @JavascriptInterface
        fun onSearchParentLink(str: String?) {
            LogHelper.debugWithTag(tag, "ThMediaJs onSearchParentLink str:$str")
        }

        @JavascriptInterface
        fun requestUrlInClient(str: String?) {
            LogHelper.debugWithTag(tag, "ThMediaJs requestUrlInClient str:$str")
            // Forwarded unchanged to the host's ThMediaJs helper.
            xWebView.ThMediaJs().requestUrlInClient(str)
        }


        /**
         * Arms detection again before the host shows its loading state, so the next
         * onMediaDetected call is forwarded.
         */
        @JavascriptInterface
        fun showLoadingV1() {
            this@BgWebView.one = true
            xWebView.ThMediaJs().showLoadingV1()
            LogHelper.debugWithTag(tag, "ThMediaJs showLoadingV1")
        }

        /**
         * Only logged; the background view starts no detection of its own here.
         */
        @JavascriptInterface
        fun startDetect(str: String?) {
            LogHelper.debugWithTag(tag, "ThMediaJs BG startDetect str:$str")
        }
    }

}
