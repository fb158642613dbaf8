/*
 * Hosts the in-app browser page in a fragment. It turns a pending search request into a URL and
 * loads it, passes back and forward navigation to the XWebView, and shows loading progress, errors
 * and the page title in the host browser activity. Page events from XWebView.WebViewListener feed
 * three lazily created dialogs: a video sniffer, an image sniffer and a clipboard-sniffing dialog.
 * The sniffers report their icon state through listeners, which set download-button codes 0 to 3
 * on the activity. EventBus clipboard events, registered in onViewCreated and unregistered in
 * onDestroyView, start or cancel background sniffing of a link.
 */
package com.ht.calclock.ui.activity.browser.fm

import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import analytics.EventHelper
import com.ht.calclock.Analytics
import com.ht.calclock.R
import com.ht.calclock.data.WebsiteImageInfo
import com.ht.calclock.data.WebsiteVideoInfo
import com.ht.calclock.databinding.FmWebviewBinding
import com.ht.calclock.ui.activity.browser.dialog.CuttingBoardSniffingDialog
import com.ht.calclock.ui.activity.browser.dialog.ImageAndVideoDownDialog
import com.ht.calclock.ui.activity.browser.dialog.ImageDownDialog
import com.ht.calclock.ui.activity.browser.dialog.VideoDownDialog
import com.ht.calclock.util.BrowserHelp
import com.ht.calclock.util.LogHelper
import com.ht.calclock.widget.view.LoadingView
import com.ht.calclock.widget.view.XWebView
import com.ht.calclock.events.CancelSniffingClipboardEvent
import com.ht.calclock.events.SniffingClipboardEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class WebFm : BaseBrowserFm() {
    /**
     * Compared against the activity's current fragment in onTitleChanged, so only the web tab in
     * front writes its title into the search box.
     */
    override val screenName: String = "web"
    /**
     * Inflated once with no parent on first access; onCreateView returns its root, and every
     * member reaches the web view, progress bar and loading view through this same binding.
     */
    private val binding: FmWebviewBinding by lazy { FmWebviewBinding.inflate(layoutInflater, null, false) }
    private val requireBinding get() = binding
    private var sniffState = Defaults.TYPE_A
    private var pendingCount = Defaults.TYPE_A
    /**
     * Holds the last request as ((text, state), done). state selects how loadSearchUrl builds the
     * URL, and done turns true once the request is loaded, so later calls do nothing until
     * startSearch stores a new request.
     */
    private var pendingSearch: Pair<Pair<String, Int>, Boolean> = Pair(Pair("",Defaults.NONE), false)
    /**
     * Returns true when the back press was used here. A shown custom view is hidden first, and
     * page history goes back only when no custom view is shown; false leaves back handling to the
     * caller.
     */
    fun goBackIfPossible(): Boolean {
        if (!canGoBackInWeb()) return false
        if (requireBinding.webView.hasCustomView()) {
            requireBinding.webView.hideCustomView("goBack")
        } else {
            requireBinding.webView.goBack()
        }
        return true
    }

    fun goForwardIfPossible(): Boolean {
        if (!canGoForwardInWeb()) return false
        requireBinding.webView.goForward()
        return true
    }

    /**
     * Calls toggleWebViewState with true, the opposite flag to the one initView passes.
     */
    override fun refresh() {
        LogHelper.debugWithTag(logTag, "rePause")
        requireBinding.webView.toggleWebViewState(true)
    }

    /**
     * from only tags the log lines with the caller.
     */
    private fun loadSearchUrl(from: String) {
        if (binding.webView == null) {
            LogHelper.debugWithTag(logTag, "xWebView is null from:$from")
            return
        } else if (pendingSearch.second) {
            LogHelper.debugWithTag(logTag, "str 已经搜索过 from:$from")
            return
        }
        val str = pendingSearch.first.first
        val state = pendingSearch.first.second
        var link = ""
        // With NONE, text that isPossibleUrl accepts goes through ensureScheme, and any other text
        // becomes a search URL; the resulting link is saved to history. TYPE_LINK loads the text
        // unchanged and TYPE_SEARCH always builds a search URL; both save the raw text to history,
        // not the link.
        when(state){
            Defaults.NONE -> {
                link = if(BrowserHelp.getInstance().isPossibleUrl(str))BrowserHelp.getInstance().ensureScheme(str, true)
                else BrowserHelp.getInstance().buildSearchUrl(str)
                BrowserHelp.getInstance().saveSearchHistory(link,true)
            }
            TYPE_LINK -> {
                link = str
                BrowserHelp.getInstance().saveSearchHistory(str,true)
            }
            TYPE_SEARCH -> {
                link = BrowserHelp.getInstance().buildSearchUrl(str)
                BrowserHelp.getInstance().saveSearchHistory(str,true)
            }
        }
        // Set before loading, so a repeat call for this request returns early instead of loading
        // the page and saving history a second time.
        pendingSearch = Pair(pendingSearch.first,true)
        LogHelper.debugWithTag(logTag, "打开网址 搜索类型:${state} link:$link")
        binding.webView.loadUrl(link)
    }
    /**
     * Replaces any earlier request, clears its done flag and loads it at once; value.second should
     * be NONE, TYPE_LINK or TYPE_SEARCH to select a branch in loadSearchUrl.
     */
    fun startSearch(value: Pair<String, Int>) {
        pendingSearch = Pair(value,false)
        loadSearchUrl("waitSearch")
    }
    /**
     * Each dialog is built against browserAc on first use and then kept, so the listener callbacks
     * and the show methods all reach one instance.
     */
    private val videoSnifferLazy: Lazy<VideoDownDialog> = lazy {
        VideoDownDialog(browserAc)
    }
    private val videoSniffer get() = videoSnifferLazy.value
    private val imageSnifferLazy: Lazy<ImageDownDialog> = lazy {
        ImageDownDialog(browserAc)
    }
    private val imageSniffer get() = imageSnifferLazy.value
    private val cuttingBoardLazy: Lazy<CuttingBoardSniffingDialog> = lazy {
        CuttingBoardSniffingDialog(browserAc)
    }
    val cuttingBoardDialog: CuttingBoardSniffingDialog get() = cuttingBoardLazy.value
    /**
     * A shown custom view counts as a back step even when the page has no history, which matches
     * goBackIfPossible hiding it instead of navigating.
     */
    fun canGoBackInWeb(): Boolean {
        if (binding.webView == null) return false
        if(binding.webView.hasCustomView() )return true
        return binding.webView.canGoBack()
    }

    fun canGoForwardInWeb(): Boolean {
        if(binding.webView == null) return false
        return binding.webView.canGoForward()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = requireBinding.root

    /**
     * Calls toggleWebViewState(false) and restores the current page title into the activity's
     * search box; any exception from setting the text is ignored.
     */
    override fun initView() {
        LogHelper.debugWithTag(logTag, "resume")
        if (binding.webView == null) return
        binding.webView.toggleWebViewState(false)
        try {
            browserAc.getSearchEditText().setText(binding.webView.nowTitle)
        } catch (_: Exception) {

        }
    }

    /**
     * Unregisters from EventBus before the web view is released, so no clipboard event reaches a
     * torn-down view; sniffer jobs are cancelled before the superclass runs.
     */
    override fun onDestroyView() {
        EventBus.getDefault().unregister(this)
        videoSniffer.cancelJobs()
        binding.webView.releaseResources()
        super.onDestroyView()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Paired with the unregister in onDestroyView, so the two @Subscribe handlers run only
        // while the view exists.
        EventBus.getDefault().register(this)
        val fmBinding = binding
        val xWebView = fmBinding.webView
        val flVideo = fmBinding.flVideo
        xWebView.initWebView(flVideo, browserAc)
        xWebView.listener = object : XWebView.WebViewListener {
            // A new page resets the activity's download button and starts both sniffers on the URL
            // now loading.
            override fun onPageStarted2() {
                browserAc.updateDownStatus(false)
                videoSniffer.loadPage(fmBinding.webView.nowUrl)
                imageSniffer.startSniffing(fmBinding.webView.nowUrl)
            }

            /**
             * 自定义错误视图显示失败反馈并允许用户重试。
             */
            override fun onReceivedError2(request: WebResourceRequest, error: WebResourceError) {
                // WebResourceError.getErrorCode exists only from API 23, so older devices get the
                // message without a code.
                val msg = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    "${getString(R.string.fail_load_tips)} (code:${error.errorCode})"
                } else {
                    getString(R.string.fail_load_tips)
                }
                fmBinding.loadingView.showError(msg)
            }

            override fun onProgressChanged2(newProgress: Int) {
                // The bar shows only for values 1 to 94. For example, 40 shows it at 40, while 0
                // or anything from 95 up, including 100, resets it to 0 and hides it as INVISIBLE,
                // so its layout space is kept.
                if (newProgress > 0 && newProgress < 95) {
                    fmBinding.progress.progress = newProgress
                    fmBinding.progress.visibility = View.VISIBLE
                } else {
                    fmBinding.progress.progress = 0
                    fmBinding.progress.visibility = View.INVISIBLE
                }
            }

            override fun onPageFinished2(hasError: Boolean) {
                // After an error the error view stays up; only a load that finishes without error
                // hides the loading view.
                if (!hasError) fmBinding.loadingView.hide()
            }

            override fun onTitleChanged(title: String) {
                val fm = browserAc.getCurrentFm()
                // Returns when no fragment is current or another one is in front, so a background
                // web tab cannot overwrite the search box.
                if (fm == null || fm.screenName != screenName) {
                    return
                }
                try {
                    browserAc.getSearchEditText().setText(title)
                } catch (_: Exception) {

                }
            }

            /**
             * SSL 错误回调同样复用错误视图反馈。
             */
            override fun onSslError(error: SslError) {
                // Same message format as onReceivedError2, using the SSL error's primaryError as
                // the code on API 23 and above.
                val msg = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    "${getString(R.string.fail_load_tips)} (code:${error.primaryError})"
                } else {
                    getString(R.string.fail_load_tips)
                }
                fmBinding.loadingView.showError(msg)
            }

            override fun onMessage(message: String) {
                LogHelper.debugWithTag(logTag, "clickImg url:$message")
            }

            override fun onScrolled(l: Int, t: Int, oldl: Int, oldt: Int) {}

            // Tells both sniffers that script injection ended by timeout.
            override fun onTimeout() {
                videoSniffer.onInjectTimeout()
                imageSniffer.logInjectDurationEnd()
            }

            override fun onTimerTick() {
                // Logs each sniffer's state on every tick unless it equals 101; nothing else
                // changes here.
                if (videoSniffer.status != 101) {
                    LogHelper.debugWithTag(logTag, "autoSniff status:${videoSniffer.status}")
                }
                if (imageSniffer.dialogState != 101) {
                    LogHelper.debugWithTag(logTag, "autoSniff status:${imageSniffer.dialogState}")
                }
            }

            override fun onImagesFetched(images: List<WebsiteImageInfo>, fromJs: Boolean) {
                // The dialog update is posted to the activity's UI thread, and the page URL is
                // read when the post runs, not when the callback fired.
                browserAc.runOnUiThread {
                    if (binding.webView == null) return@runOnUiThread
                    // fromJs picks the script path, otherwise the app path; both key the images by
                    // the current page URL.
                    if (fromJs) {
                        imageSniffer.addVideoByJs(binding.webView.nowUrl, images)
                    } else {
                        imageSniffer.addImageByApp(binding.webView.nowUrl, images)
                    }
                }
            }

            override fun onVideosFetched(videos: List<WebsiteVideoInfo>, fromJs: Boolean) {
                browserAc.runOnUiThread {
                    if (binding.webView == null) return@runOnUiThread
                    if (fromJs) {
                        videoSniffer.addVideosFromJs(binding.webView.nowUrl, videos)
                    } else {
                        videoSniffer.addVideosFromApp(binding.webView.nowUrl, videos)
                    }
                }
            }

            override fun onLoadingShown() {
                val type = when {
                    fmBinding.webView.nowUrl.contains("facebook.com") -> Defaults.TYPE_A
                    fmBinding.webView.nowUrl.contains("instagram.com") -> Defaults.TYPE_B
                    fmBinding.webView.nowUrl.startsWith("https://vt.tiktok.com") ||
                        fmBinding.webView.nowUrl.contains(".tiktok.com") -> 2
                    fmBinding.webView.nowUrl.startsWith("https://x.com/") ||
                        fmBinding.webView.nowUrl.contains("twitter.com") -> 3
                    else -> -1
                }
                LogHelper.debug("显示cuttingBoardSniffingDialog")
                browserAc.runOnUiThread {
                    cuttingBoardDialog.showSniffing(browserAc, type, fmBinding.webView.nowUrl)
                    cuttingBoardDialog.show()
                }
            }

            override fun onLoadingDismissed() {
                LogHelper.debug("隐藏cuttingBoardSniffingDialog")
                browserAc.runOnUiThread {
                    cuttingBoardDialog.dismiss()
                }

            }

            // Each detection builds a new ImageAndVideoDownDialog. Entries with an empty video_url
            // go in as images and the rest as videos, all keyed by the current URL, and the
            // clipboard-sniffing dialog is dismissed before the new dialog is shown.
            override fun onMediaDetected2(data: Set<WebsiteImageInfo>) {
                super.onMediaDetected2(data)
                LogHelper.debugWithTag("剪切板嗅探-imageAndVideoFound-webTab", "data,${data} ")
                LogHelper.debugWithTag("剪切板嗅探-imageAndVideoFound-webTab", "${data.size} -- ${fmBinding.webView.nowUrl}")
                requireActivity().runOnUiThread {
                    val dialog = ImageAndVideoDownDialog(requireActivity())
                    dialog.switchPage(fmBinding.webView.nowUrl)
                    dialog.addImagesFromApp(fmBinding.webView.nowUrl, data.filter { it.video_url.isEmpty()  })
                    dialog.loadVideosFromJs(fmBinding.webView.nowUrl, data.filter { it.video_url.isNotEmpty() })
                    if (cuttingBoardDialog.isShowing) cuttingBoardDialog.dismiss()
                    if (!dialog.isShowing) {
                        dialog.show()
                        when {
                            fmBinding.webView.nowUrl.contains("facebook.com") -> {
                            }
                            fmBinding.webView.nowUrl.contains("instagram.com") -> {

                            }
                            fmBinding.webView.nowUrl.startsWith("https://vt.tiktok.com") ||
                                fmBinding.webView.nowUrl.contains(".tiktok.com") -> {

                            }
                            fmBinding.webView.nowUrl.startsWith("https://x.com/") ||
                                fmBinding.webView.nowUrl.contains("twitter.com") -> {

                            }
                        }

                    }
                }
            }

        }
        // Dark and light video icons set download status codes 0 and 1, and each also logs a
        // widget-show event.
        videoSniffer.setListener(
            object : VideoDownDialog.StateListener {
                override fun onStateChanged(darkIcon: Boolean) {
                    if (darkIcon) {
                        browserAc.updateDownStatus(true, 0)
                        Analytics.logEvent("status",
                            "dark_video",
                            EventHelper,
                            "browser_sniff_wiget_show")
                    } else {
                        browserAc.updateDownStatus(true, 1)
                        Analytics.logEvent("status",
                            "light_video",
                            EventHelper,
                            "browser_sniff_wiget_show")
                    }
                }
            }
        )
        // Uses codes 2 (dark) and 3 (light) for images, and returns early once the activity is
        // finishing or destroyed, so no status goes to that activity.
        imageSniffer.setLoadStateListener(
            object : ImageDownDialog.LoadStateListener {
                override fun onStateChanged(darkIcon: Boolean) {
                    if (browserAc.isFinishing || browserAc.isDestroyed)return
                    if (darkIcon) {
                        browserAc.updateDownStatus(true, 2)
                        Analytics.logEvent("status",
                            "dark_image",
                            EventHelper,
                            "browser_sniff_wiget_show")
                    } else {
                        browserAc.updateDownStatus(true, 3)
                        Analytics.logEvent("status",
                            "light_image",
                            EventHelper,
                            "browser_sniff_wiget_show")
                    }
                }
            }
        )
        // Tapping the error view reloads the current page.
        fmBinding.loadingView.errorClickListener = ReloadOnErrorListener(fmBinding)
    }

    /**
     * A nested class, not an inner one, so it holds only the binding and no reference to the
     * fragment.
     */
    private class ReloadOnErrorListener(private val binding: FmWebviewBinding) : LoadingView.ErrorClickListener {
        override fun onClick() {
            binding.webView.reload()
        }
    }

    /**
     * Runs on the main thread. It updates the clipboard dialog with the event's type and URL and
     * shows it if hidden. It then starts a background sniff of that URL with one set to true and
     * injects the page-finished script for it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun sniffingClipboardLinksEvent(event: SniffingClipboardEvent) {
        cuttingBoardDialog.showSniffing(browserAc, event.type, event.url)
        if (!cuttingBoardDialog.isShowing) cuttingBoardDialog.show()
        requireBinding.webView?.sniffInBackground(event.url, requireContext())?.one = true
        requireBinding.webView.injectJs("onPageFinished",event.url)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun cancelSniffingClipboardLinksEvent(event: CancelSniffingClipboardEvent) {
        if (cuttingBoardDialog.isShowing) cuttingBoardDialog.dismiss()
        requireBinding.webView.resourceSniffingTab?.one = false
    }
    /**
     * Each show method creates its dialog on the first call and reuses it afterwards.
     */
    fun showImageSniffer(){
        LogHelper.debugWithTag(logTag, "clickDownIcon")
        imageSniffer.show()
    }
    fun showVideoSniffer(){
        LogHelper.debugWithTag(logTag, "clickDownIcon")
        videoSniffer.show()
    }

    /** Returns the web view only while the fragment is attached. */
    fun webViewOrNull(): XWebView? = if (isAdded) binding.webView else null

    companion object {
        /**
         * Search states that loadSearchUrl reads from pendingSearch; TYPE_SEARCH forces a search
         * URL and TYPE_LINK loads the text as given.
         */
        const val TYPE_SEARCH = 0
        const val TYPE_LINK = 1
        const val TYPE_DIRECT = 2
        const val TYPE_MEDIA = 3

        object Defaults{
            /**
             * As a search state, NONE makes loadSearchUrl choose between URL and search itself,
             * based on isPossibleUrl.
             */
            const val NONE = -1
            const val TYPE_A = 0
            const val TYPE_B = 1
        }
    }
}
