/*
 * Implements the in-app browser view: it loads pages, runs host-specific scripts kept in a local
 * database, and collects video and image URLs from both intercepted requests and JavaScript bridge
 * callbacks, passing them to a WebViewListener. initWebView must run first, because it stores the
 * container and activity, configures settings and cookies, installs the chrome and page clients,
 * and registers the bridge objects. A page start resets the current URL, the error flag, the timer
 * and the set of seen m3u8 URLs. A page finish injects scripts and restarts a one-second timer.
 * Bridge calls can create background BgWebView instances, and releaseResources destroys them along
 * with pending jobs before destroying the view itself.
 */
package com.ht.calclock.widget.view

import analytics.EventHelper
import android.content.Context
import android.graphics.Bitmap
import android.net.http.SslError
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.webkit.CookieManager
import android.webkit.JavascriptInterface
import android.webkit.JsResult
import android.webkit.SslErrorHandler
import android.webkit.URLUtil
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ht.calclock.drive.DriveFileUtils
import com.ht.calclock.data.M3u8Bean
import com.ht.calclock.data.MediaDetectedData
import com.ht.calclock.data.UrlList
import com.ht.calclock.data.WebsiteImageInfo
import com.ht.calclock.data.WebsiteVideoInfo
import com.ht.calclock.room.JsDBHelp
import com.ht.calclock.ui.activity.browser.BrowserAc
import com.ht.calclock.ui.activity.browser.dialog.SniffTipDialog
import com.ht.calclock.util.AppHelp
import com.ht.calclock.util.BrowserHelp
import com.ht.calclock.room.appDb
import com.ht.calclock.util.CoroutineUtils
import com.ht.calclock.util.LogHelper
import com.ht.calclock.util.SocialSite
import com.ht.calclock.util.decodeBase64
import com.jeffmony.m3u8library.thread.VideoProcessThreadHandler
import com.ht.calclock.events.StartDetectEvent
import com.ht.calclock.util.LogUtils
import java.io.UnsupportedEncodingException
import java.net.URL
import java.net.URLDecoder
import kotlinx.coroutines.Dispatchers

class XWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : NestWebView(context, attrs) {
    /**
     * Falls back to an empty tag when the class has no simple name.
     */
    val logTag = XWebView::class.simpleName?:""

    /**
     * Set in the normal branch of onPageStarted. Scripts, cookies, origins and analytics events
     * all read it as the page being shown.
     */
    var nowUrl = ""
    /**
     * Holds the registrable host while a page starts. onReceivedTitle replaces it with the real
     * title unless the page load failed.
     */
    var nowTitle = ""
    /**
     * Non-null while a page shows fullscreen content. onShowCustomView and hideCustomView use this
     * field to guard against a second overlay.
     */
    private var customView: View? = null
    private var contentContainer: FrameLayout? = null
    private var customViewCallback: WebChromeClient.CustomViewCallback? = null

    private var browserActivity: BrowserAc? = null

    /**
     * Seconds counted by timerRunnable since the last resetTimer. It is zeroed on every reset,
     * whether the timer stops or restarts.
     */
    var timeDuration = 0
    @set:JvmName("assignListener")
    var listener: WebViewListener? = null
    /**
     * Set by a main-frame load error and cleared when the next page starts normally. While it is
     * true, titles are ignored and the finish event is not tracked.
     */
    var isError = false

    /**
     * Single view used by sniffInBackground. A new sniff destroys the previous one.
     */
    var resourceSniffingTab: BgWebView? = null

    /**
     * Jobs that pass seen m3u8 URLs to the page parser. They are cancelled in bulk by injectJs and
     * releaseResources.
     */
    private val pendingJobs = mutableListOf<CoroutineUtils<Unit>>()

    /**
     * Only the latest script-injection job is kept. Starting a new one cancels the previous one
     * first.
     */
    private var injectJob: CoroutineUtils<Unit>? = null
    /**
     * Background views created from bridge calls, keyed by the first URL they loaded. Only the
     * first entry is reused for later loads.
     */
    val backgroundWebViews = mutableListOf<Pair<String, BgWebView>>()
    private var pendingJob: CoroutineUtils<Any>? = null
    private var boxLoadJs: BoxLoadJs? = null

    /**
     * Distinct URLs containing "m3u8" seen during the current page. The set is cleared when a page
     * starts normally.
     */
    private val loadedResources = mutableSetOf<String>()

    /**
     * Registrable hosts whose database scripts have already been looked up once. loadLocalJs uses
     * it only to choose which log messages to write.
     */
    private val skippedHosts = mutableSetOf<String>()
    /**
     * Lazy so that the dialog is built only after initWebView has set browserActivity. An SSL
     * error before that point would fail on the non-null assertion.
     */
    private val errorTip2BtDialog by lazy { SniffTipDialog(browserActivity!!, 2) }

    /**
     * Bound to the looper of the constructing thread. Construction on a thread without a looper
     * fails on the non-null assertion.
     */
    private var uiHandler: Handler = Handler(Looper.myLooper()!!)

    /**
     * Must be called once before the view is used. The lazy SSL dialog and the fullscreen handling
     * rely on the activity and container stored here.
     */
    fun initWebView(vv: FrameLayout, ac: BrowserAc) {
        LogHelper.debugWithTag(logTag, "init webview" )
        contentContainer = vv
        browserActivity = ac
        BrowserHelp.getInstance().setWebView(this)

        // Initialize the WebView settings.
        isNestedScrollingEnabled = true
        // Mixed content is always allowed, so pages served over HTTPS may still load HTTP
        // subresources.
        val settings = settings
        settings.mixedContentMode =
            WebSettings.MIXED_CONTENT_ALWAYS_ALLOW

        // 支持跨域的cookie
        val cookieManager = CookieManager.getInstance()
        // Third-party cookies must be accepted for this view. The cookie lookups in
        // onVideoListFetched read from the same shared CookieManager.
        cookieManager.setAcceptCookie(true)
        cookieManager.setAcceptThirdPartyCookies(
            this@XWebView,
            true
        )

        // Enable JavaScript on the WebView.
        settings.javaScriptEnabled = true
        // Enable DOM storage on the WebView.
        settings.domStorageEnabled = true
        // Set the cache mode of the WebView to LOAD_DEFAULT.
        settings.cacheMode = WebSettings.LOAD_DEFAULT
        // Storage is placed in a private "databases" directory owned by the activity.
        settings.databasePath = ac.getDir("databases", Context.MODE_PRIVATE)
            .path

        settings.allowUniversalAccessFromFileURLs = false
        BrowserHelp.getInstance().setUniversalAccessFromFile(this, false)
        // Add WebViewClient and WebChromeClient to the WebView.
        webChromeClient = object : WebChromeClient() {
            // Forwards raw progress percentages from 0 to 100 unchanged.
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                listener?.onProgressChanged2(newProgress)
            }

            // Titles that arrive after a main-frame error are dropped, so the error page's title
            // never replaces nowTitle or enters history.
            override fun onReceivedTitle(view: WebView?, title: String?) {
                LogHelper.debugWithTag(logTag, "onReceivedTitle title2:$title isError:$isError" )
                if (title == null) return
                if (isError) return

                nowTitle = title
                // A listener exception is logged and swallowed so the history update below still
                // runs.
                try {
                    listener?.onTitleChanged(nowTitle)
                } catch (e: Exception) {
                    LogHelper.debugWithTag(logTag, "listener?.title(nowTitle),${e.message}" )
                }

                // The history row matching nowUrl gets the new title on a background job. The
                // title event is posted only after that write finishes.
                CoroutineUtils.execute {
                    appDb.getHistoryDao().updateTitleByUrl(nowUrl, title)
                }.onFinish {
                    TitleEventPoster().post()
                }
            }

            override fun onJsAlert(view: WebView?, url: String?, message: String?, result: JsResult?): Boolean {
                return super.onJsAlert(view, url, message, result)
            }

            override fun onReceivedIcon(view: WebView?, icon: Bitmap?) {
                LogHelper.debugWithTag(logTag, "onReceivedIcon icon" )
                // Returns early when the back/forward list has no current entry. Otherwise it
                // cancels any previous icon job before starting a new one.
                val curWebItem = view?.copyBackForwardList()?.currentItem ?: return
                pendingJob?.cancel()
                pendingJob = CoroutineUtils.execute {
                }
            }

            // Only one fullscreen view may exist at a time. A second request is refused at once by
            // calling its own hidden callback.
            override fun onShowCustomView(view: View?, callback: CustomViewCallback?) {
                if (customView != null) {
                    callback?.onCustomViewHidden()
                    return
                }
                customView = view
                contentContainer?.addView(view)
                customViewCallback = callback
                browserActivity?.hideAllBars()
                LogHelper.debugWithTag(logTag, "onShowCustomView" )
            }
            override fun onHideCustomView() {
                hideCustomView("onHideCustomView")
            }

            override fun getDefaultVideoPoster(): Bitmap? {
                return super.getDefaultVideoPoster()
            }
        }

        webViewClient = MyWebViewClient()
        // The listener always returns false, so the default long-press handling still happens
        // whether or not the hit test found a target.
        setOnLongClickListener(object : OnLongClickListener {
            override fun onLongClick(v: View?): Boolean {
                val result: HitTestResult = this@XWebView.hitTestResult
                if (TextUtils.isEmpty(result.extra)) {
                    return false
                }
                result.type
                return false
            }
        })

        // Add JavaScript interfaces to the WebView.
        addJsInterfaces()
    }

    /**
     * With stop true the timer is only cancelled. Otherwise any queued run is removed first, so a
     * restart never leaves two loops posting at once, and a new run is posted immediately, which
     * counts the first second straight away.
     */
    fun resetTimer(stop: Boolean) {
        timeDuration = 0
        if (stop) {
            // 停止定时器
            uiHandler.removeCallbacks(timerRunnable)
        } else {
            uiHandler.removeCallbacks(timerRunnable)
            uiHandler.post(timerRunnable)
        }
    }

    /**
     * Detaches the listener before anything else so that callbacks fired during teardown reach no
     * one. Every job and background view is cancelled or destroyed before the view itself.
     */
    fun releaseResources() {
        stopLoading()
        this@XWebView.listener = null
        uiHandler.removeCallbacks(timerRunnable)
        uiHandler.removeCallbacksAndMessages(null)
        pendingJob?.cancel()
        injectJob?.cancel()
        for (js in pendingJobs) {
            js?.cancel()
        }
        for (pair in backgroundWebViews) {
            pair.second.destroy()
        }
        backgroundWebViews.clear()
        boxLoadJs?.groupWebViews?.forEach { it.destroy() }
        boxLoadJs?.groupWebViews?.clear()
        resourceSniffingTab?.destroy()
        resourceSniffingTab = null
        pendingJobs.clear()
        BrowserHelp.getInstance().setWebView(null)
        webChromeClient = null
        clearHistory()
        this@XWebView.destroy()
    }

    /**
     * Registers three bridge objects under the names that page scripts call. It does nothing when
     * BrowserHelp whitelists the current URL.
     */
    fun addJsInterfaces() {
        if (BrowserHelp.getInstance().isSniffWhitelisted(nowUrl)) {
            LogHelper.debugWithTag(logTag, "js回调监听 嗅探白名单,不允许注入访问")
            return
        }
        addJavascriptInterface(BoxLoadJs().also { boxLoadJs = it }, "ThVideoDownloadJs")
        addJavascriptInterface(ThMediaJs(), "ThMediaJs")
        addJavascriptInterface(ThMediaJs2(), "ThImageDownloadJs")
    }

    /**
     * Looks up scripts by registrable host. When the host has rows, both the video and the image
     * script of each row run. When it has none, the first row stored under "common" runs instead.
     * In either case a later lookup adds the host to skippedHosts, and the cached and uncached
     * branches run the same scripts and differ only in what they log.
     */
    fun loadLocalJs(TAG: String, url: String, web: WebView) {
        LogHelper.debugWithTag(TAG, "开始请求js url:$url" )
        // Requires initWebView to have run and a non-empty URL. Whitelisted URLs are skipped as
        // well.
        if (browserActivity == null || url.isEmpty()) {
            LogHelper.debugStatic(TAG, "开始请求js url为空" )
            return
        }

        if (BrowserHelp.getInstance().isSniffWhitelisted(url)) {
            LogHelper.debugWithTag(TAG, "开始请求js 嗅探白名单,不允许访问" )
            return
        }

        val host = BrowserHelp.getInstance().getRegistrableHost(url)
        val js = JsDBHelp.selectByHost(host)
        LogHelper.debugWithTag(TAG, "本地js数据 host:$host size:${js?.size}"  )
        if (!js.isNullOrEmpty()) {
            for (js2 in js) {
                if (skippedHosts.contains(host)) {
                    // 已处理过的host,直接执行本地js
                    web.evaluateJavascript(js2.jsData) {
                        logCachedJsResult(TAG, host, it)
                    }

                    web.evaluateJavascript(js2.imgJsData) {
                        logCachedImgJsResult(TAG, host, it)
                    }

                } else {
                    web.evaluateJavascript(js2.jsData) {
                        logLocalJsResult(TAG, host, it)
                    }

                    web.evaluateJavascript(js2.imgJsData) {
                        logLocalImgJsResult(TAG, host, it)
                    }
                    // This second lookup runs only for its completion callback, which marks the
                    // host as handled. Its result is only logged.
                    CoroutineUtils.execute {
                        JsDBHelp.selectByHost(host)
                    }.onResult {
                        LogHelper.debugWithTag(TAG, "js查询结果 host:$host size:${it?.size}")
                        skippedHosts.add(host)
                    }.onError {
                        LogHelper.debugWithTag(TAG, "js查询错误${it?.message}"  )
                    }
                }
            }

        } else {
            // Fallback for hosts with no specific rows: only the first "common" row is used.
            val js = JsDBHelp.selectByHost("common")
            if (!js.isNullOrEmpty()) {
                web.evaluateJavascript(js[0].jsData) {
                    logCommonJsResult(TAG, host, it)
                }

                web.evaluateJavascript(js[0].imgJsData) {
                    logCommonImgJsResult(TAG, host, it)
                }
            }

            CoroutineUtils.execute {
                JsDBHelp.selectByHost(host)
            }.onResult {
                LogHelper.debugWithTag(TAG, "js查询结果 host:$host size:${it?.size}")
                skippedHosts.add(host)
            }
        }
    }

    /**
     * Cancels any earlier injection so that only the latest loadLocalJs runs on the main
     * dispatcher. It then discards pending parser jobs and passes the full set of seen m3u8 URLs
     * to the page again. The resource call always uses nowUrl, not the url parameter.
     */
    fun injectJs(from: String, url: String = nowUrl) {
        if (BrowserHelp.getInstance().isSniffWhitelisted(url)) {
            LogHelper.debugWithTag(logTag, "注入js from:$from 嗅探白名单,不允许访问")
            return
        }
        DriveFileUtils.concatAndSend("注入js from:", from, logTag)
        injectJob?.cancel()
        injectJob = CoroutineUtils.execute(context = Dispatchers.Main) {
            loadLocalJs(logTag, url, this@XWebView)
        }

        //execute all js in list
        for (js in pendingJobs) {
            js?.cancel()
        }
        pendingJobs.clear()
        runJsForResources(logTag, loadedResources, this, nowUrl, "injectJs")
    }

    /**
     * Wraps each URL in an M3u8Bean and serializes the list with Gson. The JSON is embedded as a
     * single-quoted JavaScript string argument to window.m3u8ParserInitJson. For example, two seen
     * URLs give a JSON array of two objects in one call. Each call sends the whole accumulated
     * set, not just the newest URL.
     */
    fun runJsForResources(TAG: String, resourceStrList: Set<String>, web: WebView, hostUrl: String, from: String) {
        if (BrowserHelp.getInstance().isSniffWhitelisted(hostUrl)) {
            LogHelper.debugWithTag(TAG, "检查onM3U8Fetched 嗅探白名单,不允许访问")
            return
        }
        LogHelper.debugWithTag(TAG, "runJsByLoadResource url:$hostUrl from:$from" )
        if (resourceStrList.isEmpty()) {
            LogHelper.debugWithTag(TAG, "runJsByLoadResource js ok list is empty"  )
            return
        }

        val list = mutableListOf<M3u8Bean>()
        for (resource in resourceStrList) {
            list.add(M3u8Bean(resource))
        }
        val resultListJson = Gson().toJson(list)
        // The job is remembered so that the next injectJs or releaseResources can cancel it if it
        // has not run yet.
        val job = CoroutineUtils.execute(context = Dispatchers.Main) {
            web.evaluateJavascript("(function f(){ return window.m3u8ParserInitJson('$resultListJson');})()") {
                LogHelper.debugWithTag(TAG, "runJsByLoadResource url:$hostUrl js结果:$it")
            }
        }
        pendingJobs.add(job)
    }

    override fun loadUrl(url: String) {
        super.loadUrl(url)
    }

    /**
     * Bridge exposed to page scripts as "ThVideoDownloadJs". Its methods run on a WebView binder
     * thread, not the UI thread, which is why view creation is posted to the UI thread.
     */
    inner class BoxLoadJs {
        /**
         * Group m3u8 URLs already handled, used to tell first sightings from repeats.
         */
        val groupUrls = mutableListOf<String>()
        val groupWebViews = mutableListOf<BgWebView>()

        @JavascriptInterface
        fun log(s1: String) {
            DriveFileUtils.concatAndSend("BoxLoadJs log s1:", s1, logTag)
        }

        @JavascriptInterface
        fun onVideoListFailedToFetch(
            s1: String,
            s2: String
        ) {
            LogHelper.debugWithTag(logTag, "BoxLoadJs onVideoListFailedToFetch s1:$s1 s2:$s2"  )
        }

        /**
         * Parses a single WebsiteVideoInfo object from the JSON and wraps it in a one-element
         * list. It fills in any missing origin and cookie, keeps only the entries that carry an
         * m3u8 or direct video URL, and reports the surviving videos with webMessage true. Parse
         * failures and empty results return without notifying the listener.
         */
        @JavascriptInterface
        fun onVideoListFetched(s1: String?) {
            DriveFileUtils.concatAndSend("BoxLoadJs onVideoListFetched js获取到视频:", s1, logTag)
            if (s1.isNullOrEmpty()) {
                LogHelper.debugWithTag(logTag, "onVideoListFetched s1 isNullOrEmpty"  )
                return
            }

            val videoList = try {
                listOf(Gson().fromJson<WebsiteVideoInfo>(s1, object : TypeToken<WebsiteVideoInfo>() {}.type))
            } catch (e: Exception) {
                DriveFileUtils.concatAndSend("BoxLoadJs onVideoListFetched js获取到视频:", s1, logTag)
                LogHelper.debugStatic(logTag, "onVideoListFetched 返回json解析失败:${e.message}" )
                null
            }

            if (videoList.isNullOrEmpty()) {
                LogHelper.debugStatic(logTag, "onVideoListFetched videoList.isEmpty" )
                return
            }
            val videoData = mutableListOf<WebsiteVideoInfo>()
            val cookieManager = CookieManager.getInstance()

            val xWebView = this@XWebView
            for (video in videoList) {

                // The group branch applies only when the raw JSON mentions group_m3u8_url and the
                // page URL contains the host substring tested here. Binding is posted to the UI
                // thread, so it runs asynchronously relative to the rest of this loop.
                if (s1.contains("group_m3u8_url") && xWebView.nowUrl.contains(".behance.net")) {
                    VideoProcessThreadHandler.runOnUiThread {
                       bindGroupInfo(video, xWebView, cookieManager)
                    }
                }

                val urlList = mutableListOf<UrlList>()
                if (s1.contains("group_m3u8_url") && xWebView.nowUrl.contains(".behance.net")) {
                    // The cookie stored for the group URL is preferred when the video has none.
                    // Otherwise the page's cookie is used. Both are URL-decoded as UTF-8, and the
                    // raw value is kept if decoding throws.
                    val groupCookie = if (video.cookie.isNullOrEmpty() && video.group_m3u8_url.isNotEmpty()) {
                        cookieManager.getCookie(video.group_m3u8_url)
                    } else {
                        null
                    }

                    if (!groupCookie.isNullOrEmpty()) {
                        try {
                            video.cookie = URLDecoder.decode(cookieManager.getCookie(video.group_m3u8_url), "UTF-8")
                        } catch (e1: UnsupportedEncodingException) {
                            video.cookie = cookieManager.getCookie(video.group_m3u8_url)
                        }
                        LogHelper.debugStatic("getHeaders: ", "---groupCookie=" + video.cookie + " ")
                    } else if (video.cookie.isNullOrEmpty() && xWebView.nowUrl.isNotEmpty() && cookieManager != null) {
                        val pageCookie = cookieManager.getCookie(xWebView.nowUrl)

                        if (!pageCookie.isNullOrEmpty()) {
                            try {
                                video.cookie = URLDecoder.decode(pageCookie, "UTF-8")
                            } catch (e1: UnsupportedEncodingException) {
                                video.cookie = pageCookie
                            }
                            LogHelper.debugStatic("getHeaders: ", "---video.cookie=" + video.cookie + " ")
                        }
                    }
                    if (video.origin.isNullOrEmpty() && video.group_m3u8_url.isNotEmpty()) {
                        val url1 = URL(video.group_m3u8_url)
                        video.origin = url1.protocol + "://" + url1.host // 获取协议和域名
                    }
                } else {

                    // Non-group videos take their origin and missing cookie from the current page
                    // URL instead.
                    if (video.origin.isNullOrEmpty() && xWebView.nowUrl.isNotEmpty()) {
                        val url1 = URL(xWebView.nowUrl)

                        video.origin = url1.protocol + "://" + url1.host // 获取协议和域名
                    }
                    if (video.cookie.isNullOrEmpty() && xWebView.nowUrl.isNotEmpty() && cookieManager != null) {
                        val pageCookie = cookieManager.getCookie(xWebView.nowUrl)

                        if (!pageCookie.isNullOrEmpty()) {
                            try {
                                video.cookie = URLDecoder.decode(pageCookie, "UTF-8")
                            } catch (e1: UnsupportedEncodingException) {
                                video.cookie = pageCookie
                            }
                        }
                    }

                }

                if (video.video_url_list.isNullOrEmpty()) {
                    LogHelper.debugStatic(
                        xWebView.logTag,
                        "onVideoListFetched 视频分辨率信息为空"
                    )
                }else {
                    for (video2 in video.video_url_list!!) {
                        if (video2.m3u8_url.isEmpty() && video2.video_url.isEmpty()) {
                            LogHelper.debugStatic(
                                xWebView.logTag,
                                "onVideoListFetched 视频分辨率中的视频地址为空"
                            )
                            continue
                        }
                        // box_type is overwritten for each kept entry, so the last one decides it.
                        // For example, entries [m3u8, direct] leave box_type 0. Entries that have
                        // neither URL are dropped.
                        if (video2.m3u8_url.isNotEmpty()) {
                            video.box_type = 1
                            urlList.add(video2)
                        } else {
                            video.box_type = 0
                            urlList.add(video2)
                        }
                    }
                }
                // A video is reported only if at least one entry survived. Newlines in its name
                // become spaces.
                if (urlList.isNotEmpty()) {
                    if (video.name.isNotEmpty()) {
                        video.name = video.name.replace("\n", " ")
                    }

                    video.box_sniffing_mode = 2
                    video.video_url_list = urlList
                    videoData.add(video)
                }
            }
            if (videoData.isEmpty()) {
                return
            }
            listener?.onVideosFetched(videoData, true)
        }

        /**
         * On the first sighting of a group URL, it is recorded and, if there is no cookie for it
         * yet, a background view is started to load it. On a repeat, once a cookie exists for that
         * URL, every group background view is destroyed. An empty URL is recorded too, so later
         * empty ones take the repeat path.
         */
        private fun bindGroupInfo(
            video: WebsiteVideoInfo,
            xWebView: XWebView,
            cookieManager: CookieManager
        ) {
            if (groupUrls.contains(video.group_m3u8_url)) {
                LogHelper.debugStatic(
                    xWebView.logTag,
                    "后台bgWeb重复,str:${video.group_m3u8_url}"
                )
                if (!cookieManager.getCookie(video.group_m3u8_url).isNullOrEmpty()) {
                    for (bg in groupWebViews) {
                        bg.destroy()
                    }
                }
            } else {
                groupUrls.add(video.group_m3u8_url)
                if (!video.group_m3u8_url.isNullOrEmpty()) {
                    if (cookieManager.getCookie(video.group_m3u8_url).isNullOrEmpty()) {
                        //无cookie
                        groupWebViews.add(
                            BgWebView(
                                xWebView.context,
                                xWebView
                            ).apply { loadUrlInBackground(video.group_m3u8_url) })
                    }
                }
            }
        }

        /**
         * Both capability checks always answer true to the calling page script.
         */
        @JavascriptInterface
        fun doesSupportAudioSplitM3U8(): Boolean {
            return true
        }

        @JavascriptInterface
        fun doesSupportM3U8(): Boolean {
            return true
        }
    }

    /**
     * Callbacks to the browser screen. For the fetch callbacks, webMessage is true when the data
     * came through a JavaScript bridge and false when it came from request interception.
     */
    interface WebViewListener {
        fun onTitleChanged(title: String)
        fun onProgressChanged2(newProgress: Int)
        fun onReceivedError2(request: WebResourceRequest, error: WebResourceError)
        fun onMessage(str: String)
        fun onPageStarted2()
        fun onPageFinished2(isError: Boolean)
        fun onScrolled(l: Int, t: Int, oldl: Int, oldt: Int)
        fun onLoadingShown()
        fun onLoadingDismissed()
        /**
         * Has a default empty body, so implementers may ignore detected media.
         */
        fun onMediaDetected2(data: Set<WebsiteImageInfo>) {}
        fun onVideosFetched(videoData: List<WebsiteVideoInfo>, webMessage: Boolean)
        fun onImagesFetched(imageData: List<WebsiteImageInfo>, webMessage: Boolean)
        fun onTimerTick()
        fun onTimeout()
        fun onSslError(error: SslError)
    }

    /**
     * Log helpers for the script results of loadLocalJs. They differ only in the message prefix
     * that marks the cached, host-specific or common path and the video or image script.
     */
    companion object {
        private fun logCachedImgJsResult(logTag: String, host: String, it: String?) {
            LogHelper.debugWithTag(logTag, "不请求网络再次执行 jsImg执行_$host js结果:$it" )
        }

        private fun logCachedJsResult(logTag: String, host: String, it: String?) {
            LogHelper.debugWithTag(logTag, "不请求网络再次执行 js执行_$host js结果:$it" )
        }

        private fun logLocalImgJsResult(logTag: String, host: String, it: String?) {
            LogHelper.debugWithTag(logTag, "2.请求本地js jsImg执行_$host js结果:$it" )
        }

        private fun logLocalJsResult(logTag: String, host: String, it: String?) {
            LogHelper.debugWithTag(logTag, "2.请求本地js js执行_$host js结果:$it" )
        }

        private fun logCommonImgJsResult(logTag: String, host: String, it: String?) {
            LogHelper.debugWithTag(logTag, "1.请求本地公共js jsImg执行_$host js结果:$it" )
        }

        private fun logCommonJsResult(logTag: String, host: String, it: String?) {
            LogHelper.debugWithTag(logTag, "1.请求本地公共js js执行_$host js结果:$it" )
        }

    }

    /**
     * Page client that feeds m3u8 URLs to the parser, resets state on page start, reports errors
     * and analytics, and sniffs media from each intercepted request.
     */
    inner class MyWebViewClient : WebViewClient() {
        /**
         * Only URLs containing "m3u8", matched case-insensitively, are considered. A URL is passed
         * on only the first time it is seen on the current page, and each new one re-sends the
         * whole set.
         */
        override fun onLoadResource(view: WebView?, url: String?) {
            super.onLoadResource(view, url)
            if (view == null) return
            if (url == null) return
            val lowerCase = url.lowercase()
            if (!lowerCase.contains("m3u8")) {
                return
            }
            LogHelper.debugWithTag(logTag, "onLoadResource url:$url"  )
            if (loadedResources.contains(url)) return
            loadedResources.add(url)
            runJsForResources(logTag, loadedResources, this@XWebView, nowUrl, "onLoadResource")
        }

        /**
         * Runs the injection whether or not the page failed. It then restarts the timer and tracks
         * the load event only on success.
         */
        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            LogHelper.debugWithTag(logTag, "onPageFinished url :$url isError:$isError" )
            if (view != null) {
                injectJs("onPageFinished")
            }
            listener?.onPageFinished2(isError)
            resetTimer(false)
            if(!isError){
                EventHelper.trackEvent("browser_load_page", mapOf("url" to nowUrl, "domain" to BrowserHelp.getInstance().getRegistrableHost(nowUrl)))
            }
        }

        /**
         * An empty URL returns false, and http and https URLs return false, so the WebView loads
         * them itself. Any other scheme returns true, so the navigation is consumed and not
         * loaded.
         */
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {

            if (url == null || url.isEmpty()) {
                return false
            }
            try {
                if (url.startsWith("http") || url.startsWith("https")) {
                    LogHelper.debugWithTag(logTag, "shouldOverrideUrlLoading https或http:$url"  )
                    return false
                }

                LogHelper.debugWithTag(logTag, "shouldOverrideUrlLoading 不处理的url:$url"  )
                return true
            } catch (e: Exception) {
                LogHelper.debugStatic(logTag, "shouldOverrideUrlLoading:${e.message}")
            }

            return true
        }

        /**
         * Has three branches. A mobile login URL is rewritten to the desktop host and reloaded
         * with a desktop user agent. A non-login URL under a special user agent gets the default
         * agent back and is reloaded. Only the remaining case resets page state. The two reload
         * branches leave nowUrl, the timer and the seen m3u8 set unchanged until the reload's own
         * start arrives.
         */
        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
            LogHelper.debugWithTag(logTag, "onPageStarted" )
            if(SocialSite.isFacebookMobileLoginUrl(url)){
                // check if is facebook login page
                val reUrl = url.replace("m.facebook.com", "www.facebook.com")
                LogHelper.debug("shouldOverrideUrlLoading---: facebook login: reUrl: $reUrl")

                // set user agent to desktop mode
                val newUserAgent = SocialSite.spoofDesktopUserAgent(view.settings.userAgentString)
                view.settings.userAgentString = newUserAgent
                view.settings.useWideViewPort = true
                view.settings.loadWithOverviewMode = true

                LogHelper.debug("shouldOverrideUrlLoading---: facebook login: new:$reUrl")
                // reload page
                view.loadUrl(reUrl)
            }else if(SocialSite.isSpecialUserAgent(view.settings.userAgentString)
                && !SocialSite.isFacebookLoginUrl(url)){
                // check if is not facebook login page but user agent is special
                LogHelper.debug("shouldOverrideUrlLoading---: is not facebook login but user agent is special: $url")

                // reset user agent to default
                view.settings.userAgentString = WebSettings.getDefaultUserAgent(view.context)
                // reload page
                view.loadUrl(url)
            }else {
                // The error flag is cleared here, and the title is set to the registrable host
                // until the real title arrives.
                isError = false
                nowTitle = BrowserHelp.getInstance().getRegistrableHost(url)
                try {
                    listener?.onTitleChanged(nowTitle)
                } catch (e: Exception) {
                    LogHelper.debugWithTag(logTag, "listener?.title(nowTitle),${e.message}" )
                }
                // The timer stays stopped while the page loads and is restarted by onPageFinished.
                resetTimer(true)

                nowUrl = url

                CoroutineUtils.execute {
                    PageStartedHistoryCoroutine()
                }.onFinish {
                    PageStartedEventCoroutine()
                }

                loadedResources.clear()
                try {
                    listener?.onPageStarted2()
                } catch (e: Exception) {
                    LogHelper.debugWithTag(logTag, "listener?.onPageStarted(),${e.message}" )
                }
                val cachedConfig = AppHelp.getCachedConfig()
                // A base64 script from cached config is decoded and run only when config supplies
                // one and the URL matches one of the listed host patterns.
                if (!cachedConfig?.tt_tips_close.isNullOrEmpty() && (url.startsWith("https://vt.tiktok.com") || url.contains(".tiktok.com") || url.contains(".iesdouyin.com"))) {
                    val decodedData = AppHelp.getCachedConfig()?.tt_tips_close?.let { it.decodeBase64() }
                    decodedData?.let { evaluateJavascript(it) { onTtJsResult(it) } }
                } else if(url.contains("imgur.com")) {
                    // Writes a fixed localStorage entry on pages whose URL contains this host
                    // substring.
                    evaluateJavascript("""
     localStorage.setItem('see_imgur_oia','{"closed":true,"_expires":"2099-05-07T11:11:32.303Z"}')
                    """.trimIndent()) {
                        onImgurJsResult(it)
                    }
                }
            }

        }

        private fun onImgurJsResult(it: String?) {
            DriveFileUtils.concatAndSend("执行imgur拦截登录 js结果:", it, "imgur")
        }

        private fun onTtJsResult(it: String?) {
            DriveFileUtils.concatAndSend("执行tt拦截登录 js结果:", it, "tt_tips_close")
        }

        /**
         * Only main-frame failures set isError and notify the listener. Subresource errors are
         * just logged. On API levels below 23 the request details are unavailable, so only an
         * event is tracked and the flag is not set.
         */
        override fun onReceivedError(
            view: WebView?,
            request: WebResourceRequest?,
            error: WebResourceError?
        ) {
            super.onReceivedError(view, request, error)
            if (request == null || error == null) return
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (request.isForMainFrame) {
                    LogHelper.info("H5加载出错 isForMainFrame:${request.isForMainFrame}  error:${error.description}" )
                    isError = true
                    listener?.onReceivedError2(request, error)
                    val err = "errCode:${error.errorCode} des:${error.description}"
                    EventHelper.trackEvent("browser_load_fail", mapOf("url" to nowUrl, "err" to err, "domain" to BrowserHelp.getInstance().getRegistrableHost(nowUrl)))

                } else {
                    LogHelper.debug("H5加载出错 isForMainFrame:${request.isForMainFrame}  error:${error.description}" )
                }
            } else {
                LogHelper.debug("H5加载出错 低版本报错"  )
                EventHelper.trackEvent("browser_load_fail", mapOf("url" to nowUrl, "err" to "api<23,no msg", "domain" to BrowserHelp.getInstance().getRegistrableHost(nowUrl)))

            }
        }

        // 网址不安全
        override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
            LogHelper.debugStatic(logTag, "onReceivedSslError SSL错误 nowUrl:$nowUrl error:$error")
            if (!errorTip2BtDialog.isShowing) {
                errorTip2BtDialog.setListener(object : SniffTipDialog.Listener {
                    override fun onConfirm() = back(false)
                    override fun onCancel() = back(true)
                    fun back(isCancelSniff: Boolean) {
                        if (isCancelSniff) {
                            handler?.cancel()
                        } else {
                            handler?.proceed()
                        }
                        if (error != null) {
                            listener?.onSslError(error)
                        }
                    }
                })
                errorTip2BtDialog.show()
            } else {
                handler?.cancel()
            }
        }

        /**
         * Runs on a WebView worker thread for every request. BrowserHelp classifies the URL as
         * video or image, and a single-item result is sent to the listener with webMessage false.
         * Image URLs have "amp;" removed. The request itself is never altered.
         */
        override fun shouldInterceptRequest(view: WebView?, url: String?): WebResourceResponse? {
            if (url != null) {
                if (BrowserHelp.getInstance().isVideoUrl(url)) {
                    val urlList = mutableListOf(UrlList(video_url = url))
                    listener?.onVideosFetched(listOf(WebsiteVideoInfo(0, 0, web_url = nowUrl, video_url_list = urlList)), false)

                    LogHelper.debugWithTag(logTag, "shouldInterceptRequest 视频地址:$url" )
                } else if (BrowserHelp.getInstance().isImageUrl(url)) {
                    listener?.onImagesFetched(listOf(WebsiteImageInfo(
                        1,
                        web_url = nowUrl,
                        image_url = url.replace("amp;", ""),
                        time = System.currentTimeMillis()
                    )), false)
                }
            }

            return super.shouldInterceptRequest(view, url)
        }

    }

    /**
     * Bridge exposed as "ThMediaJs". Most methods only log. The ones that act start background
     * loads, post detection events or forward detected media.
     */
    inner class ThMediaJs {
        @JavascriptInterface
        fun getProductCode(): String {
            return "galleryvault"
        }

        @JavascriptInterface
        fun getWebViewType(): Int {
            return 1
        }

        /**
         * Before notifying the listener, it sets the flag on the first background view if one
         * exists.
         */
        @JavascriptInterface
        fun showLoadingV1() {
            if (backgroundWebViews.isNotEmpty()) {
                backgroundWebViews.first().second.one = true
            }

            listener?.onLoadingShown()
            LogHelper.debugWithTag(logTag, "ThMediaJs showLoadingV1")
        }

        @JavascriptInterface
        fun dismissLoadingV1(): Boolean {
            listener?.onLoadingDismissed()
            LogHelper.debugWithTag(logTag, "ThMediaJs dismissLoadingV1")
            return true
        }

        fun joinParts(str: String, str2: String, str3: String, str4: String, str5: String): String {
            return str + str2 + str3 + str4 + str5
        }

        // 去掉换行并转义引号前的反斜杠
        fun cleanJsString(input: String): String {
            // Turns literal "\n" sequences into newlines, removes all newlines, then doubles the
            // backslash before each escaped quote; for example, the input a\nb\"c becomes ab\\"c.
            return input.replace("\\n", "\n").replace("\n", "").replace("\\\"", "\\\\\"")
        }

        /**
         * 在后台WebView中加载URL
         */
        @JavascriptInterface
        fun loadUrlInBackgroundWebView(str: String?) {
            DriveFileUtils.concatAndSend("ThMediaJs loadUrlInBackgroundWebView str:", str, logTag)
            if (!str.isNullOrEmpty() && BrowserHelp.getInstance().hasHttpScheme(str)) {
                val xWebView = this@XWebView
                browserActivity?.runOnUiThread {
                    if (xWebView.backgroundWebViews.isNotEmpty()) {
                        xWebView.backgroundWebViews.first().second.loadUrlInBackground(str)
                        LogHelper.debugWithTag(xWebView.logTag, "ThMediaJs loadUrlInBackgroundWebView start  " + xWebView.backgroundWebViews.size)
                    } else {
                        val bgWebView = BgWebView(xWebView.context, xWebView)
                        bgWebView.loadUrlInBackground(str)
                        xWebView.backgroundWebViews.add(Pair(str, bgWebView))
                        LogHelper.debugWithTag(xWebView.logTag, "ThMediaJs loadUrlInBackgroundWebView add")
                    }
                }
            }
        }

        /**
         * 在后台WebView中加载URL和请求头
         */
        @JavascriptInterface
        fun loadUrlInBackgroundWebViewWithHeaders(str: String?, str2: String?) {
            LogHelper.debugWithTag(logTag, "ThMediaJs loadUrlInBackgroundWebViewWithHeaders str:$str str2:$str2")
            if (!str.isNullOrEmpty() && BrowserHelp.getInstance().hasHttpScheme(str)) {
                val xWebView = this@XWebView
                browserActivity?.runOnUiThread {
                    if (xWebView.backgroundWebViews.isNotEmpty()) {
                        xWebView.backgroundWebViews.first().second.loadUrlInBackground(str)
                        LogHelper.debugWithTag(xWebView.logTag, "ThMediaJs loadUrlInBackgroundWebViewWithHeaders start  " + xWebView.backgroundWebViews.size)
                    } else {
                        val bgWebView = BgWebView(xWebView.context, xWebView)
                        bgWebView.loadUrlInBackground(str)
                        xWebView.backgroundWebViews.add(Pair(str, bgWebView))
                    }
                }
            }
        }

        /**
         * 开始检测媒体资源
         */
        @JavascriptInterface
        fun startDetect(str: String?) {
            DriveFileUtils.concatAndSend("ThMediaJs startDetect str:", str, logTag)
            if (!str.isNullOrEmpty()) {
                val type = when {
                    str.contains("facebook.com") -> 0
                    str.contains("instagram.com") -> 1
                    str.startsWith("https://vt.tiktok.com") || str.contains(".tiktok.com") -> 2
                    str.startsWith("https://x.com/") || str.contains("twitter.com") -> 3
                    else -> -1
                }
                org.greenrobot.eventbus.EventBus.getDefault().post(StartDetectEvent(type, str))
            }
        }

        @JavascriptInterface
        fun copyToClipBoard(str1: String) {
            DriveFileUtils.concatAndSend("ThMediaJs copyToClipBoard s1:", str1, logTag)
        }

        @JavascriptInterface
        fun requestUrlInClient(url1: String?) {
            DriveFileUtils.concatAndSend("ThMediaJs requestUrlInClient str:", url1, logTag)
            if (!url1.isNullOrEmpty()) {
                CoroutineUtils.execute {
                    LogHelper.debugWithTag(logTag, "ThMediaJs requestUrlInClient url:$url1")
                }.onError {
                    LogHelper.debugWithTag(logTag, "ThMediaJs requestUrlInClient error:${it?.message}")
                }

            }
        }

        @JavascriptInterface
        fun onMediaDetected(str: String?) {
            DriveFileUtils.concatAndSend("ThMediaJs- ThMediaJs onMediaDetected str:", str, logTag)
            if (str.isNullOrEmpty()) {
                return
            }
            val mJsData = try {
                Gson().fromJson<MediaDetectedData>(str, object : TypeToken<MediaDetectedData>() {}.type)
            } catch (e: Exception) {
                LogHelper.debugStatic(logTag, "onMediaDetected 返回json解析失败:${e.message}" )
                return
            }

            val mediaList = mJsData.media_list
            if (mediaList.isNullOrEmpty()) {
                LogHelper.debugWithTag(logTag, "onMediaDetected media_list:为空"  )
                return
            }

            val mMedias = mutableSetOf<WebsiteImageInfo>()
            val urlList = mutableSetOf<String>()
            for (media in mediaList) {
                if (media.type == 1) {
                    //是图片
                    if (!urlList.contains(media.url.replace("amp;", ""))) {
                        urlList.add(media.url.replace("amp;", ""))
                        mMedias.add(
                            WebsiteImageInfo(
                                3,
                                web_url = mJsData.web_url,
                                image_url = media.url.replace("amp;", ""),
                                headers = mJsData.headers,
                                time = System.currentTimeMillis()
                            )
                        )
                    }
                } else {
                    //是视频
                    if (!urlList.contains(media.url.replace("amp;", ""))) {
                    urlList.add(media.url.replace("amp;", ""))
                    mMedias.add(
                        WebsiteImageInfo(
                            3,
                            web_url = mJsData.web_url,
                            video_url = media.url.replace("amp;", ""),
                            thumbnail_url = media.thumbnail_url ?: "",
                            headers = mJsData.headers,
                            is_m3u8 = media.is_m3u8!!,
                            time = System.currentTimeMillis()
                        )
                    )
                    }
                }
            }
            LogUtils.logTagged("onMediaDetected: ", "---${mMedias.size}")
            listener?.onMediaDetected2(mMedias)
        }

        @JavascriptInterface
        fun onSearchParentLink(str: String?) {
            DriveFileUtils.concatAndSend("ThMediaJs onSearchParentLink str:", str, logTag)
        }

        @JavascriptInterface
        fun onEvent(str: String?, str2: String?) {
            LogHelper.debugWithTag(logTag, "ThMediaJs onEvent str:$str str2:$str2"  )
        }

        @JavascriptInterface
        fun onError(str: String?) {
            DriveFileUtils.concatAndSend("ThMediaJs onError str:", str, logTag)
        }

        @JavascriptInterface
        fun onLoginDetected(str: String?) {
            DriveFileUtils.concatAndSend("ThMediaJs onLoginDetected str:", str, logTag)
        }

        @JavascriptInterface
        fun onLoginSuccess() {
            LogHelper.debugWithTag(logTag, "ThMediaJs onLoginSuccess"  )
        }

        @JavascriptInterface
        fun clearClientClipboardContent() {
            LogHelper.debugWithTag(logTag, "ThMediaJs clearClientClipboardContent"  )
        }

        @JavascriptInterface
        fun getClientClipboardContent(): String {
            LogHelper.debugWithTag(logTag, "ThMediaJs getClientClipboardContent"  )
            return ""
        }

        @JavascriptInterface
        fun log(str: String?) {
            DriveFileUtils.concatAndSend("ThMediaJs log str:", str, logTag)
        }
    }

    /**
     * Bridge exposed as "ThImageDownloadJs". Only onImageListFetchedNew passes data on.
     */
    inner class ThMediaJs2 {
        @JavascriptInterface
        fun log(str: String) {
            DriveFileUtils.concatAndSend("ThMediaJs log str:", str, logTag)
        }

        @JavascriptInterface
        fun lonMediaListFinishedog(str: String) {
            DriveFileUtils.concatAndSend("ThMediaJs lonMediaListFinishedog str:", str, logTag)
        }

        @JavascriptInterface
        fun onImageListFailedToFetch(str: String?, str2: String?) {
            LogHelper.debugWithTag(logTag, "ThMediaJs onImageListFailedToFetch str:$str str2:$str2"  )
        }

        @JavascriptInterface
        fun onImageListFetchedNew(str:String) {

            LogHelper.debugWithTag(logTag, "ThMediaJs onImageListFetched str:${str}"  )
            if (str.isEmpty()) {
                LogHelper.debugWithTag(logTag, "onVideoListFetched s1 isNullOrEmpty"  )
                return
            }
            val imageList = try {
                val webImageInfo = Gson().fromJson<WebsiteImageInfo>(str, object : TypeToken<WebsiteImageInfo>() {}.type)
                val imageData = mutableListOf<WebsiteImageInfo>()
                webImageInfo.image_url_list?.apply {
                    this.forEach {
                        imageData.add(WebsiteImageInfo(
                            3,
                            web_url = webImageInfo.web_url,
                            image_url = it.replace("amp;",""),
                            time = System.currentTimeMillis()
                        ))
                    }
                }

                webImageInfo.image_base64_list?.apply {
                    this.forEach {
                        imageData.add(WebsiteImageInfo(
                            3,
                            web_url = webImageInfo.web_url,
                            image_url = it,
                            time = System.currentTimeMillis(),
                            isBase64 = true
                        ))
                    }
                }
                imageData
            } catch (e: Exception) {
                LogHelper.debugStatic(logTag, "onImageListFetched 返回json解析失败:${e.message}" )
                null
            }
            if (imageList.isNullOrEmpty()) {
                LogHelper.debugStatic(logTag, "onImageListFetched imageList.isEmpty" )
                return
            }
            val imageListNew = mutableListOf<WebsiteImageInfo>()
            imageList.forEach {
                // Names are cleaned of newlines only when non-empty. The URL cleanup inside that
                // block never touches base64 data.
                if(it.image_url.isNotEmpty()){
                    if(it.name.isNotEmpty()){
                        it.name = it.name.replace("\n", " ")
                        if(!it.isBase64){
                            it.image_url = it.image_url.replace("amp;","")
                        }
                    }

                    imageListNew.add(it)
                }

            }

            if (imageListNew.isEmpty()) {
                return
            }

            listener?.onImagesFetched(imageListNew, true)
        }
        @JavascriptInterface
        fun onImageListFetched(str: String) {

        }

    }

    /**
     * Each run adds one second. Every tenth second, for example at 10, 20 or 30, it calls
     * onTimerTick. When the count passes 300, it stops and calls onTimeout instead of
     * rescheduling.
     */
    private val timerRunnable: Runnable = object : Runnable {
        override fun run() {
            timeDuration++

            if (timeDuration > 300) {
                resetTimer(true)
                listener?.onTimeout()
            } else {
                if (timeDuration % 10 == 0) {
                    LogHelper.debugWithTag(logTag, "网页计时,时长:$timeDuration,准备自动注入"  )
                    listener?.onTimerTick()
                }
                uiHandler.postDelayed(this, 1000)
            }

        }
    }

    /**
     * Made public, and forwards every scroll change to the listener after the default handling.
     */
    public override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        listener?.onScrolled(l, t, oldl, oldt)
    }

    fun setListener(l: WebViewListener) {
        listener = l
    }

    /**
     * Only valid http or https URLs are sniffed. Any earlier sniffing view is destroyed and
     * replaced by a fresh one, whose timers are resumed and hostUrl cleared before loading.
     * Returns null when the URL is rejected.
     */
    fun sniffInBackground(url: String?, context: Context): BgWebView? {
        if (url != null && !url.isBlank() && isValidHttpUrl(url)) {
            if(resourceSniffingTab == null) {
                resourceSniffingTab = BgWebView(context, this)
            } else {
                resourceSniffingTab?.destroy()
                resourceSniffingTab = BgWebView(context, this)
            }
            LogHelper.debugWithTag("剪切板嗅探-Sniffing", url)
            resourceSniffingTab?.resumeTimers()
            resourceSniffingTab?.let {
                it.hostUrl = ""
                it.loadUrlInBackground(url)
            }
            return resourceSniffingTab
        }
        return null
    }

    fun isValidHttpUrl(url: String): Boolean {
        return URLUtil.isValidUrl(url) && (url.startsWith("http://") || url.startsWith("https://"))
    }

    /**
     * Looks up and invokes the public onPause or onResume of the view by reflection. Any exception
     * is only logged.
     */
    fun toggleWebViewState(pause: Boolean) {
        LogHelper.debugWithTag(logTag, "toggleWebViewState pause:$pause"  )
        try {
            if (pause) {
                javaClass.getMethod("onPause").invoke(this)
            } else {
                javaClass.getMethod("onResume").invoke(this)
            }
        } catch (e: Exception) {
            LogHelper.debugStatic(logTag, "pause:$pause 暂停播放视频失败:${e.message}")
        }
    }

    fun hasCustomView() = customView != null
    /**
     * Order matters: the view is removed, then the callback is told it is hidden, then the
     * reference is cleared and the top bar restored. Calling it with nothing shown does nothing.
     */
    fun hideCustomView(from: String) {
        if (customView == null) return
        contentContainer?.removeView(customView)
        customViewCallback?.onCustomViewHidden()
        customView = null
        browserActivity?.showTopBar()
        DriveFileUtils.concatAndSend("onHideCustomView from:", from, logTag)
    }
}
