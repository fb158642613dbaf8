/*
 * Runs an in-app browser screen that swaps three fragments (home, search and web page) inside one
 * container. It restyles the shared top bar and bottom navigation to suit whichever fragment is in
 * front. changeFm is the only path for switching: it hides every fragment, moves the chosen one to
 * the top of fmStack, updates the bar layout and the back/forward icons, then commits. The back
 * and forward buttons and the hardware back key go through tryGoBack and tryGoForward, which
 * consult the web view's own history, the stack order and the backFlags bit set when Home is
 * pressed from a page. The pending-download badge is refreshed from the database on EventBus
 * events and download task callbacks, and a sniff event flies a thumbnail along a curve to the
 * download button. Intent extras "p1" (which fragment) and "p2" (its input) choose the starting
 * state, both at launch and in onNewIntent.
 */
package com.ht.calclock.ui.activity.browser

import analytics.EventHelper
import android.animation.Animator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.graphics.Path
import android.graphics.PathMeasure
import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.LinearInterpolator
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.view.menu.MenuPopupHelper
import androidx.appcompat.widget.PopupMenu
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.drake.net.Get
import com.drake.net.utils.withMain
import com.drake.net.utils.scopeNetLife
import com.google.android.material.appbar.AppBarLayout
import com.google.gson.Gson
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.ht.calclock.MainActivity
import com.ht.calclock.R
import com.arialyy.aria.core.Aria
import com.arialyy.aria.core.download.DownloadTaskListener
import com.arialyy.aria.core.task.DownloadTask
import com.ht.calclock.base.BaseActivity
import com.ht.calclock.data.AppConfig
import com.ht.calclock.data.ExStack
import com.ht.calclock.events.SearchEvent
import com.ht.calclock.databinding.ActivityBrowserBinding
import com.ht.calclock.room.appDb
import com.ht.calclock.ui.activity.browser.bookmark.BookmarkActivity
import com.ht.calclock.ui.activity.browser.bookmark.BrowserSettingsActivity
import com.ht.calclock.ui.activity.browser.bookmark.DownloadManagementActivity
import com.ht.calclock.ui.activity.browser.bookmark.HistoryActivity
import com.ht.calclock.ui.activity.browser.dialog.ClearHistoryDialog
import com.ht.calclock.ui.activity.browser.dialog.HowToDownloadDialog
import com.ht.calclock.ui.activity.browser.fm.BaseBrowserFm
import com.ht.calclock.ui.activity.browser.fm.HomeFm
import com.ht.calclock.ui.activity.browser.fm.SearchFm
import com.ht.calclock.ui.activity.browser.fm.WebFm
import com.ht.calclock.util.AppHelp
import com.ht.calclock.util.AppLifecycleTracker
import com.ht.calclock.util.BrowserHelp
import com.ht.calclock.util.CoroutineUtils
import com.ht.calclock.util.DimensionUtils
import com.ht.calclock.util.InterstitialManager
import com.ht.calclock.util.LogHelper
import com.ht.calclock.util.ToastUtils
import com.ht.calclock.util.gone
import com.ht.calclock.util.singleClick
import com.ht.calclock.util.visible
import com.noober.background.drawable.DrawableCreator
import com.ht.calclock.events.BookmarkSavedEvent
import com.ht.calclock.events.ConversionFailEvent
import com.ht.calclock.events.ConversionSuccessEvent
import com.ht.calclock.events.CopyImageStateEvent
import com.ht.calclock.events.DeleteDownloaderEvent
import com.ht.calclock.events.InsufficientMemoryEvent
import com.ht.calclock.events.SniffEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.lang.reflect.Field
import java.net.URL
import kotlin.math.abs

/**
 * Doubles as a coroutine scope backed by MainScope, which onDestroy cancels, and as an Aria
 * download listener whose state-change callbacks refresh the download badge.
 */
class BrowserAc : BaseActivity(), CoroutineScope by MainScope(), DownloadTaskListener {

    /**
     * Both heights stay 0 until llNavigation's posted callback runs after the first layout. The
     * app bar offset listener then uses their ratio to slide the bottom navigation.
     */
    private var toolbarHeight: Float = 0f
    private var appBarHeight: Float = 0f

    /**
     * Log tag used by every debug line in this class.
     */
    val TAG: String = BrowserAc::class.java.simpleName
    /**
     * Inflated on first access. ImmersionBar in onCreate touches binding.viewBar before
     * setContentView, so inflation happens there.
     */
    val binding by lazy {
        ActivityBrowserBinding.inflate(layoutInflater)
    }
    /**
     * Read once from the launching intent and never refreshed by onNewIntent. An absent extra
     * gives "", which matches no branch in initFragments, so no fragment is switched in at start.
     */
    val launchType by lazy {
        intent.getStringExtra("p1") ?: ""
    }

    /**
     * The three fragments are created once with the activity and reused for every switch;
     * initFragments adds all of them to the same container.
     */
    private val homeFm = HomeFm()
    val webFm = WebFm()
    val searchFm = SearchFm()

    private var popupMenu: PopupMenu? = null

    /**
     * Order in which fragments were last shown, with the current one on top. pushFm keeps each
     * fragment in it at most once.
     */
    val fmStack =
        ExStack<BaseBrowserFm>()

    /**
     * Bit flags matching BackFlag. Only bit 2 (HOME_FROM_WEB) is ever tested. It is set when Home
     * is pressed while a page is shown and cleared once the page is shown again. Bit 1
     * is never read.
     */
    private var backFlags = 1

    // 当前飞入动画的位置
    private val animPos = FloatArray(2)

    /**
     * Null until the first changeFm has pushed a fragment.
     */
    fun getCurrentFm() = fmStack.peek()
    /**
     * The fragment shown before the current one, or null when fewer than two have been shown.
     */
    fun getPreviousFm() = fmStack.peekSecond()

    fun getSearchEditText(): EditText = binding.etSearch

    /**
     * Pixel height of the top bar row; it reads 0 before the first layout pass.
     */
    fun getToolbarHeight() = binding.rlBar.height

    /**
     * With go = false nothing changes and only the answer is returned; updateNavIcons uses that
     * mode to choose icons. The checks run in a fixed order: the return-to-page bit first, then
     * the page's own history, then Home as the bottom of the stack, then the previous fragment.
     * Example: on a page, Home sets the bit; back then clears it and shows the page again without
     * touching web history.
     */
    fun tryGoBack(go: Boolean = true): Boolean {
        if (backFlags.and(2) == 2) {
            if (go) {
                // 首先去除该动作
                backFlags = backFlags.xor(2)

                // 切换为web
                changeFm(FmType.WEB)
            }
            // True even when go is false, so the back icon shows as enabled while a page is
            // waiting behind Home.
            return true
        }

        // On a page, back first steps through the web view's history. Only when that history has
        // no earlier entry does the screen fall back to Home. Either way the call reports that
        // back was handled.
        if (fmStack.peek()?.getFmType() == FmType.WEB) {
            if (webFm.canGoBackInWeb()) {
                if (go) {
                    webFm.goBackIfPossible()
                }
            } else {
                if (go) {
                    // 切换到Home
                    changeFm(FmType.HOME)
                }
            }
            return true
        }

        // Home is the bottom of navigation, so back reports nothing to do; onKeyDown finishes the
        // activity in this state instead of calling here.
        if (fmStack.peek()?.getFmType() == FmType.HOME) {
            return false
        }

        // Reached only from Search, which returns to the fragment beneath it on the stack.
        if (go) {
            showPreviousFm()
        }
        return true
    }

    /**
     * Mirrors tryGoBack. While the return-to-page bit is set, forward reports false, because the
     * page is reached with back in that state.
     */
    fun tryGoForward(go: Boolean = true): Boolean {
        if (backFlags.and(2) == 2) {
            return false
        }
        // 如果当前在web,检测web有无可以前进的链接
        if (fmStack.peek()?.getFmType() == FmType.WEB) {
            // On a page, forward is possible only when the web view itself has a later history
            // entry; the result is returned whether or not go is set.
            val webForward = webFm.canGoForwardInWeb()
            if (webForward) {
                if (go) {
                    webFm.goForwardIfPossible()
                }
            }
            return webForward
        }

        // 如果当前在Home,检测web有无可以前进的链接
        if (fmStack.peek()?.getFmType() == FmType.HOME) {
            // On Home without the bit, any entry in the web view's history means a page was loaded
            // earlier. Forward then switches to the web fragment, which still holds that page.
            val webBackForwardList = webFm.webViewOrNull()?.copyBackForwardList()
            if (webBackForwardList != null && webBackForwardList.size > 0) {
                if (go) {
                    changeFm(FmType.WEB)
                }
                return true
            }
        }

        return false
    }

    /**
     * Asking for the fragment already on top is ignored, so repeated calls are harmless. Otherwise
     * the outgoing fragment gets onFmHide before anything changes.
     */
    fun changeFm(fm: String) {
        LogHelper.debug(TAG, "changeFmShow 意图展示的fm:$fm")

        val peek = fmStack.peek()
        if (peek != null) {
            if (peek.getFmType() == fm) {
                LogHelper.debug(TAG, "changeFmShow 意图与当前展示的fm相同,拒绝切换 :$fm")
                return
            } else {
                peek.onFmHide()
            }
        }

        // The keyboard is closed on every switch, including when leaving Search.
        AppHelp.hideSoftInput(binding.fl)

        val beginTransaction = supportFragmentManager.beginTransaction()
        // 全部隐藏
        supportFragmentManager.fragments.forEach {
            beginTransaction.hide(it)
        }

        // An unknown fm string shows nothing, but the layout and icon updates below still run.
        when (fm) {
            FmType.HOME -> {
                binding.etSearch.hint = getString(R.string.search_or_type_web_address)
                binding.lineView.gone()
                // 0 is fully transparent, so the gradient set on rootLayout shows through the app bar.
                binding.appBar.setBackgroundColor(0)
                binding.viewBar.setBackgroundResource(R.drawable.ic_browse_bg)
                binding.rootLayout.background = DrawableCreator.Builder()
                    .setGradientColor(
                        Color.parseColor("#ffffff"),
                        Color.parseColor("#ffffff"),
                        Color.parseColor("#E0EDF9")
                    )
                    .setGradientAngle(90)
                    .build()
                // Pushing before show means updateLayoutForFm and updateNavIcons, which read the
                // stack top, already see the new fragment.
                pushFm(homeFm)
                beginTransaction.show(homeFm)
                homeFm.onFmShow()
            }

            FmType.SEARCH -> {
                binding.etSearch.hint = getString(R.string.search_or_type_web_address2)
                binding.lineView.visible()
                // -0x1 is the ARGB value 0xFFFFFFFF, an opaque white bar.
                binding.appBar.setBackgroundColor(-0x1)
                binding.viewBar.setBackgroundResource(R.color.white)
                binding.rootLayout.background = DrawableCreator.Builder()
                    .setSolidColor(
                        Color.parseColor("#ffffff")
                    )
                    .build()
                pushFm(searchFm)
                beginTransaction.show(searchFm)
                LogHelper.debug(TAG, "准备进入resume " + searchFm.isAdded)
                searchFm.onFmShow()
            }

            FmType.WEB -> {
                binding.lineView.visible()
                binding.appBar.setBackgroundColor(-0x1)
                binding.viewBar.setBackgroundResource(R.color.white)
                binding.rootLayout.background = DrawableCreator.Builder()
                    .setSolidColor(
                        Color.parseColor("#ffffff")
                    )
                    .build()
                // Any route that brings the page back clears the return-to-page bit, so back from
                // the page no longer lands on the stale Home flag.
                backFlags = backFlags and 2.inv()
                pushFm(webFm)
                beginTransaction.show(webFm)
                webFm.onFmShow()
            }
        }

        // Must follow pushFm: updateDownStatus inside it shows the sniff buttons only if the web
        // fragment is already on top.
        updateLayoutForFm(fm)
        updateNavIcons()
        // commitAllowingStateLoss lets a switch issued after onSaveInstanceState go through
        // instead of throwing.
        beginTransaction.commitAllowingStateLoss()

        LogHelper.debug(TAG, "changeFmShow 提交完成 显示fm:$fm")
    }


    /**
     * Sets which bar elements are visible and how the top bar scrolls for the given fragment type.
     * Home and Search pin the bar; a page lets it collapse on scroll and reappear on any upward
     * scroll.
     */
    private fun updateLayoutForFm(fm: String) {
        val layoutParams =
            binding.rlBar.layoutParams as AppBarLayout.LayoutParams
        when (fm) {
            FmType.HOME -> {
                // Hides the sniff buttons and the movable download tip.
                updateDownStatus(false)
                binding.ivMore.visibility = View.VISIBLE
                binding.barWebLayout.visibility = View.INVISIBLE
                binding.barHomeLayout.visibility = View.VISIBLE
                // Resets the slide applied by the app bar offset listener, since the navigation
                // may have been pushed off screen while a page was collapsed.
                binding.llNavigation.translationY = 0f
                binding.llNavigation.visibility = View.VISIBLE
                layoutParams.scrollFlags =
                    AppBarLayout.LayoutParams.SCROLL_FLAG_NO_SCROLL
                binding.etSearch.clearFocus()
            }

            FmType.WEB -> {
                // find = -1 matches none of updateDownStatus's cases. The sniff buttons become
                // visible but keep their current icons.
                updateDownStatus(true, -1)
                binding.ivMore.visibility = View.VISIBLE
                binding.barWebLayout.visibility = View.VISIBLE
                binding.barHomeLayout.visibility = View.INVISIBLE
                binding.llNavigation.visibility = View.VISIBLE
                // 网页中滚动时折叠
                layoutParams.scrollFlags =
                    AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS or AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP
                binding.ivRefresh.setImageResource(R.drawable.ic_browser_refresh)
                binding.etSearch.clearFocus()
            }

            FmType.SEARCH -> {
                updateDownStatus(false)
                // Search has no overflow menu and no bottom navigation.
                binding.ivMore.visibility = View.GONE
                binding.barWebLayout.visibility = View.VISIBLE
                binding.barHomeLayout.visibility = View.INVISIBLE
                binding.llNavigation.translationY = 0f
                binding.llNavigation.visibility = View.GONE
                layoutParams.scrollFlags =
                    AppBarLayout.LayoutParams.SCROLL_FLAG_NO_SCROLL

                // 如果没有数据,隐藏关闭按钮
                val length = binding.etSearch.text.toString().length
                // With no text the button is hidden. With text it becomes a close button, which
                // the ivRefresh click handler treats as "clear the text" while Search is on top.
                if (length == 0) {
                    binding.ivRefresh.visibility = View.GONE
                } else {
                    binding.ivRefresh.setImageResource(R.drawable.ic_close_2)
                }

            }
        }
        // Assigning the params back makes the new scroll flags take effect.
        binding.rlBar.layoutParams = layoutParams
    }

    /**
     * Opens str in the web fragment. An ad attempt is made before the empty check, so even empty
     * input can trigger it. Percent escapes are decoded only for display, e.g. "a%20b" appears as
     * "a b", while webFm receives the raw string with searchType. Once the text listener is
     * installed, this setText also runs its suggestion and icon logic.
     */
    fun goSearch(str: String, searchType: Int = -1) {
        InterstitialManager.getInstance().tryShow(this, "ad_insert_show_browser")

        if (str.isEmpty()) {
            LogHelper.error(TAG, "str isEmpty")
            return
        }
        LogHelper.debug(TAG, "goSearch str:$str")
        changeFm(FmType.WEB)
        binding.etSearch.setText(Uri.decode(str))
        webFm.startSearch(Pair(str, searchType))
    }


    /**
     * Refreshes the back and forward icons by asking tryGoBack and tryGoForward in query-only
     * mode.
     */
    fun updateNavIcons() {
        if (tryGoBack(false)) {
            binding.ivFunBack.setImageResource(R.drawable.svg_his_back_open)
        } else {
            binding.ivFunBack.setImageResource(R.drawable.svg_his_back_close)
        }

        if (tryGoForward(false)) {
            binding.ivFunNext.setImageResource(R.drawable.svg_his_next_open)
        } else {
            binding.ivFunNext.setImageResource(R.drawable.svg_his_next_close)
        }
    }

    /**
     * Adds all three fragments to the container hidden, then switches to the one named by
     * launchType 50 ms later on the main thread instead of in this call.
     */
    private fun initFragments() {
        val beginTransaction = supportFragmentManager.beginTransaction()
        beginTransaction.add(R.id.fl, searchFm)
        beginTransaction.add(R.id.fl, webFm)
        beginTransaction.add(R.id.fl, homeFm)

        // 全部隐藏
        supportFragmentManager.fragments.forEach {
            beginTransaction.hide(it)
        }
        beginTransaction.hide(searchFm)
        beginTransaction.hide(webFm)
        beginTransaction.hide(homeFm)
        // commit() schedules the transaction; it does not run synchronously.
        beginTransaction.commit()

        lifecycleScope.launch {
            when (launchType) {
                FmType.SEARCH -> {
                    delay(50)
                    withMain {
                        changeFm(FmType.SEARCH)
                    }
                }

                FmType.WEB -> {
                    delay(50)
                    withMain {
                        changeFm(FmType.WEB)
                    }
                }

                FmType.HOME -> {
                    delay(50)
                    withMain {
                        changeFm(FmType.HOME)
                    }
                }
            }
        }
    }

    /**
     * Shows the fragment just below the top of the stack, e.g. with [home, web, search] and search
     * on top, it switches to web. With no such fragment it goes to Home.
     */
    fun showPreviousFm() {
        val previousFm = fmStack.peekSecond()
        if (previousFm == null) {
            changeFm(FmType.HOME)
        } else {
            changeFm(previousFm.getFmType())
        }
    }

    /**
     * Uses reflection to reach PopupMenu's internal "mPopup" helper and make menu icons visible.
     * Any failure is printed and the menu is shown without icons. It must run after popupMenu has
     * been assigned, as showPopupMenu does.
     */
    @SuppressLint("RestrictedApi")
    fun forceShowIcons(context: Context) {
        try {
            val popupMenuClass: Class<*> = popupMenu!!.javaClass
            val mPopup: Field = popupMenuClass.getDeclaredField("mPopup")
            mPopup.isAccessible = true
            (mPopup.get(popupMenu) as MenuPopupHelper).setForceShowIcon(true)
        } catch (e: Exception){
            e.printStackTrace()
        }
    }

    /**
     * Runs the home data task in Drake Net's network scope, which is tied to this activity's
     * lifecycle.
     */
    fun loadInitialData() {
        scopeNetLife {
            HomeDataLoadTask().run { invoke() }
        }
    }

    /**
     * Fetches the hot-search list and stores it as a JSON string in AppConfig.hotSearch. An empty
     * list leaves the previously stored value in place.
     */
    fun fetchHotSearch() {
        scopeNetLife {
            val list = Get<List<Any>>("https://config.example/api/v1/pub-config?type=browser-hot-search").await()
            if (list.isNotEmpty()) {
                val json = Gson().toJson(list)
                LogHelper.debug(TAG, "getHot api数据：$json")
                AppConfig.hotSearch = json
            }
        }
    }

    /**
     * Full-screen landscape mode: system bars and the status bar spacer are hidden. The app bar is
     * collapsed 100 ms later on the main thread.
     */
    fun hideAllBars() {
        ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_BAR).init()
        binding.viewBar.gone()
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        CoroutineUtils.launchOnLifecycle(this, Dispatchers.Main) {
            delay(100)
            binding.appBar.setExpanded(false)
        }
    }

    fun isHttpUrl(url: String): Boolean {
        return Regex("^(http|https|ftp)://[a-zA-Z0-9\\-\\.]+\\.[a-zA-Z]{2,3}(:[a-zA-Z0-9]*)?/?([a-zA-Z0-9\\-\\._\\?,'/\\+&%\\$#\\=~])*[\\-\\+=&/%\\$#_]?")
            .matches(url)
    }

    /**
     * java.net.URL's constructor throws for a malformed address or an unknown protocol; that
     * exception turns into false here.
     */
    fun isParsableUrl(url: String): Boolean {
        return try {
            URL(url)
            true // URL解析成功
        } catch (e: Exception) {
            false // URL解析失败
        }
    }

    /**
     * Reverses hideAllBars: the spacer and bars return, with dark status text over a transparent
     * bar, in portrait.
     */
    fun showTopBar() {
        binding.viewBar.visible()
        val immersionBar = ImmersionBar.with(this).hideBar(BarHide.FLAG_SHOW_BAR).statusBarDarkFont(true, 0.2f)
        immersionBar.barParams.statusBarColor = 0
        immersionBar.init()
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    /**
     * Only "web" and "search" in "p1" act; any other value, including "home", changes nothing
     * here. Both require a non-null "p2".
     */
    private fun handleIntent(intent: Intent?, from: String) {
        if (intent == null) return
        when (intent.getStringExtra("p1") ?: "") {
            FmType.WEB -> {
                val inputStrExtra = intent.getStringExtra("p2")
                if (inputStrExtra != null) {
                    LogHelper.debug(TAG, "$from 其他入口打开网页的意图处理:$inputStrExtra")
                    // Loads the given address or search text in the web fragment.
                    goSearch(inputStrExtra)
                }
            }

            FmType.SEARCH -> {
                val inputStrExtra2 = intent.getStringExtra("p2")
                if (inputStrExtra2 != null) {
                    LogHelper.debug(TAG, "$from 其他入口打开搜索页的意图处理:$inputStrExtra2")
                    changeFm(FmType.SEARCH)
                    // launchSearch always sends "p2", possibly empty. Empty input opens Search
                    // without touching the field; otherwise the text is filled and the cursor
                    // placed at its end.
                    if (inputStrExtra2.isNotEmpty()) {
                        binding.etSearch.setText(inputStrExtra2)
                        binding.etSearch.setSelection(inputStrExtra2.length)
                    }
                }
            }
        }

    }

    /**
     * After one second, counts incomplete downloads and updates the badge: 0 hides it, 3 shows
     * "3", and 12 shows "N" because anything above 9 is abbreviated. lifecycleScope drops the
     * update if the activity is destroyed first.
     */
    fun showBroDownCount() {
        lifecycleScope.launch {
            delay(1000)
            val count = appDb.getFileDao().searchIncompleteQuantity()
            if (count == 0) {
                binding.broDownCountText.gone()
            } else {
                binding.broDownCountText.visible()
                binding.broDownCountText.text = if (count > 9) "N" else count.toString()
            }
        }
    }

    /**
     * The tip shows only while AppConfig.downLoadIconTip is 0. Five seconds later the counter is
     * incremented and the tip hidden, so later calls hide it at once. Calls made within those five
     * seconds each increment the counter.
     */
    fun showDownTipStatus() {
        if (AppConfig.downLoadIconTip > 0) {
            binding.tvDownTips.gone()
        } else {
            binding.tvDownTips.visible()
            // 提示展示5秒后隐藏
            CoroutineUtils.launchOnLifecycle(this) {
                delay(5000)
                AppConfig.downLoadIconTip = AppConfig.downLoadIconTip + 1
                runOnUiThread {
                    binding.tvDownTips.gone()
                }
            }
        }
    }

    /**
     * Flies a 100 × 100 px thumbnail of path from the tapped sniff button to the download button,
     * then removes it. The button id picks the fallback drawable Glide uses if the image fails to
     * load.
     */
    fun playSniffAnimation(view: View, path: String) {
        val flyingImage = ImageView(this)
        if (view.id == R.id.sniffingImageBtn){
            Glide.with(this).load(path)
                .transform(
                    CenterCrop(),
                    RoundedCorners(DimensionUtils.dpToPixels(50f).toInt())
                )
                .error(
                    R.drawable.icon_sniffing_image_light
                )
                .into(
                    flyingImage
                )
        }else{
            Glide.with(this).load(path)
                .transform(
                    CenterCrop(),
                    RoundedCorners(DimensionUtils.dpToPixels(50f).toInt())
                )
                .error(
                    R.drawable.icon_sniffing_video_light
                )
                .into(
                    flyingImage
                )
        }

        binding.rootLayout.addView(
            flyingImage, RelativeLayout.LayoutParams(100, 100)
        )

        val startPos = IntArray(2)
        view.getLocationInWindow(startPos)

        // All three positions are window coordinates read at call time, so they reflect any
        // current app bar collapse.
        val targetPos = IntArray(2).apply {
            binding.rlFunDown.getLocationInWindow(this)
        }
        val currentPosition = IntArray(2).apply {
            binding.rootLayout.getLocationInWindow(this)
        }
        // Window positions are made relative to rootLayout, because the added view sits at rootLayout's
        // top-left and moves only by translation.
        val startX = (startPos[0] - currentPosition[0]).toFloat()
        val startY = (startPos[1] - currentPosition[1]).toFloat()
        val endX = (targetPos[0] - currentPosition[0]).toFloat()
        val endY = (targetPos[1] - currentPosition[1]).toFloat()

        // 控制点，设定在起始点之间的某处，以形成一个抛物线
        val controlX = ((startX + endX) / 2)
        val controlY = startY

        val path2 = Path()
        path2.moveTo(startX, startY)
        path2.quadTo(controlX, controlY, endX, endY)

        val pathMeasure = PathMeasure(path2, false)
        // The animator runs over path length, not time fractions. With the linear interpolator,
        // the image moves at constant speed along the curve for 500 ms.
        val valueAnimator = ValueAnimator.ofFloat(0f, pathMeasure.length)
        valueAnimator.duration = 500
        valueAnimator.interpolator = LinearInterpolator()
        valueAnimator.addUpdateListener { animation ->
            val value = animation.animatedValue as Float
            // Writes into the shared animPos array; each frame reads it back immediately, so
            // overlapping animations do not mix positions.
            pathMeasure.getPosTan(value, animPos, null)
            flyingImage.translationX = animPos[0]
            flyingImage.translationY = animPos[1]
        }

        valueAnimator.start()
        // The listener is added after start(), which is fine because the end callback fires only
        // after the 500 ms run.
        valueAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}

            override fun onAnimationEnd(animation: Animator) {
                binding.rootLayout.removeView(flyingImage)
            }

            override fun onAnimationCancel(animation: Animator) {}

            override fun onAnimationRepeat(animation: Animator) {}
        })
    }

    /**
     * show = false hides both sniff buttons and the tip. With show = true the buttons appear only
     * when a page is on top, but find still updates the icons: 0 dims video, 1 lights video and
     * may show the tip, 2 dims image and unselects it, 3 lights image and selects it. Other values
     * change no icon.
     */
    fun updateDownStatus(show: Boolean, find: Int = 0) {
        LogHelper.debug(TAG, "changeDownStatus show:$show find:$find")
        if (show) {
            if (fmStack.peek()?.getFmType() == FmType.WEB) {
                binding.llDownTip.visibility = View.VISIBLE
                binding.sniffingVideoBtn.visible()
                binding.sniffingImageBtn.visible()
            }
            when (find) {
                0 -> {
                    binding.sniffingVideoBtn.setImageResource(R.drawable.icon_sniffing_video_dark)
                }

                1 -> {
                    // The show event is tracked unless the button's tag holds the light drawable
                    // id.
                    if (binding.sniffingVideoBtn.tag != R.drawable.icon_sniffing_video_light) {
                        EventHelper.trackEvent("browser_sniff_wiget_light_show")
                    }
                    binding.sniffingVideoBtn.setImageResource(R.drawable.icon_sniffing_video_light)
                    showDownTipStatus()
                }

                2 -> {
                    // The selected state is what the image button's click handler checks to choose
                    // between opening the sniffer and showing a hint.
                    binding.sniffingImageBtn.isSelected = false
                    binding.sniffingImageBtn.setImageResource(R.drawable.icon_sniffing_image_dark)
                }

                3 -> {
                    binding.sniffingImageBtn.isSelected = true
                    binding.sniffingImageBtn.setImageResource(R.drawable.icon_sniffing_image_light)
                }
            }
        } else {
            binding.sniffingVideoBtn.gone()
            binding.sniffingImageBtn.gone()
            binding.llDownTip.gone()
        }
    }

    /**
     * Moves fm to the top, removing any earlier entry so it appears once: [home, web] pushed with
     * home becomes [web, home]. Null, or the fragment already on top, leaves the stack unchanged.
     */
    private fun pushFm(fm: BaseBrowserFm?) {
        if (fm == null) {
            return
        }
        if (!fmStack.isEmpty() && fmStack.peek() == fm) {
            return
        }
        if (fmStack.contains(fm)) {
            fmStack.remove(fm)
        }
        fmStack.push(fm)
        fmStack.showStackLog()
    }

    /**
     * Builds a new PopupMenu on every call, replacing the previous one in popupMenu. The ivMore
     * handler passes the add-bookmark menu or the remove-bookmark variant depending on whether the
     * current URL is already bookmarked.
     */
    private fun showPopupMenu(view: View, menuRes: Int) {
        popupMenu = PopupMenu(view.context, view).also {
            it.menuInflater?.inflate(menuRes, it.menu)
        }
        forceShowIcons(view.context)
        popupMenu?.setOnMenuItemClickListener {
            onMenuItemClick(it)
        }
        // 收藏与复制链接只在网页中显示
        val isWeb = fmStack.peek()?.getFmType() == FmType.WEB
        // Each branch looks up only the item its resource is expected to contain. On Home or
        // Search the bookmark and copy-link items are hidden.
        popupMenu?.menu?.let { menu ->
            if (menuRes == R.menu.menu_private_browser) {
                menu.findItem(R.id.menu_private_browser_add_fav).isVisible = isWeb
                menu.findItem(R.id.menu_private_browser_copy_link).isVisible = isWeb
            } else {
                menu.findItem(R.id.menu_private_browser_cancel_fav).isVisible = isWeb
                menu.findItem(R.id.menu_private_browser_copy_link).isVisible = isWeb
            }
        }
        popupMenu?.show()
    }

    /**
     * Always returns true, so every click counts as handled.
     */
    private fun onMenuItemClick(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_private_browser_cancel_fav -> {
                EventHelper.trackEvent("browser_menu_click", mapOf("type" to "menu_rm_fav"))
                // The removal runs only when the dialog's confirm callback fires. It deletes the
                // bookmark stored for the page's current URL, if one exists.
                ClearHistoryDialog(this, ClearHistoryDialog.TYPE_DELETE_BOOKMARK, {
                    webFm.webViewOrNull()?.let { webView ->
                        appDb.getBookMarkDao().findBookmarkByUrl(webView.nowUrl)?.let { appDb.getBookMarkDao().delete(it) }
                    }
                }, {}).show()
            }

            R.id.menu_private_browser_add_fav -> {
                val webView = webFm.webViewOrNull()
                if (webView != null) {
                    // A false result is reported to the user as the URL already being saved. On
                    // success, BookmarkSavedEvent tells other subscribers.
                    if (appDb.getBookMarkDao().insertBookmarkInfo(
                            BrowserHelp.getInstance().createBookmark(webView.nowTitle, webView.nowUrl, null)
                        )
                    ) {
                        ToastUtils.show(this, getString(R.string.bookmark_saved))
                        EventBus.getDefault().post(BookmarkSavedEvent())
                    } else {
                        ToastUtils.show(this, getString(R.string.the_url_already_exists))
                    }
                }
                EventHelper.trackEvent("browser_menu_click", mapOf("type" to "menu_add_fav"))
            }

            R.id.menu_private_browser_copy_link -> {
                // The copied link is the current entry of the web view's history list; nothing is
                // copied when no page is loaded.
                val currentItem = webFm.webViewOrNull()?.copyBackForwardList()?.currentItem
                if (currentItem != null) {
                    AppHelp.copyText(this, currentItem.url)
                    ToastUtils.show(this, getString(R.string.link_copied))
                }
                EventHelper.trackEvent("browser_menu_click", mapOf("type" to "menu_copy"))
            }

            R.id.menu_private_browser_history -> {
                HistoryActivity.start(this)
                // The same menu choice is tracked under a different event name depending on
                // whether Home is on top; the bookmarks and settings cases follow the same
                // pattern.
                if (fmStack.peek()?.getFmType() == FmType.HOME) {
                    EventHelper.trackEvent("browser_home_click_fuc", mapOf("type" to "menu_history"))
                } else {
                    EventHelper.trackEvent("browser_menu_click", mapOf("type" to "menu_history"))
                }
            }

            R.id.menu_private_browser_bookmarks -> {
                BookmarkActivity.launch(this)
                if (fmStack.peek()?.getFmType() == FmType.HOME) {
                    EventHelper.trackEvent("browser_home_click_fuc", mapOf("type" to "menu_bookmarks"))
                } else {
                    EventHelper.trackEvent("browser_menu_click", mapOf("type" to "menu_bookmarks"))
                }
            }

            R.id.menu_private_browser_setting -> {
                BrowserSettingsActivity.start(this)
                if (fmStack.peek()?.getFmType() == FmType.HOME) {
                    EventHelper.trackEvent("browser_home_click_fuc", mapOf("type" to "menu_sets"))
                } else {
                    EventHelper.trackEvent("browser_menu_click", mapOf("type" to "menu_sets"))
                }
            }
        }
        return true
    }

    /**
     * Type 0 starts the flight from the video button; any other type starts it from the image
     * button.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun besselAnimationEvent(eventBus: SniffEvent) {
        if (eventBus.type == 0) {
            playSniffAnimation(binding.sniffingVideoBtn, eventBus.path)
        } else {
            playSniffAnimation(binding.sniffingImageBtn, eventBus.path)
        }
    }

    /**
     * This handler and the four after it ignore the event's contents and only refresh the
     * pending-download badge.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun conversionFailEvent(eventBus: ConversionFailEvent) {
        showBroDownCount()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun conversionSuccessEvent(eventBus: ConversionSuccessEvent) {
        showBroDownCount()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun copyImageStateEvent(eventBus: CopyImageStateEvent) {
        showBroDownCount()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun deleteDownloaderEvent(event: DeleteDownloaderEvent?) {
        showBroDownCount()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun insufficientMemoryEvent(eventBus: InsufficientMemoryEvent) {
        showBroDownCount()
    }

    /**
     * Opens event.str through launchWeb, which ignores empty strings and starts this activity
     * class with "web" and the text as extras.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun observerSearchEvent(event: SearchEvent) {
        launchWeb(this, event.str)
    }

    /**
     * When the lifecycle tracker exists and MainActivity is not open, it is started before this
     * screen closes, so leaving the browser never drops out of the app.
     */
    override fun finish() {
        val tracker = AppLifecycleTracker.getInstance()
        // 没有主界面时返回主界面
        if (tracker != null && !tracker.isActivityOpen(MainActivity::class.java)) {
            startActivity(Intent(this, MainActivity::class.java))
        }
        super.finish()
    }

    /**
     * Setup order matters: EventBus and Aria registration happen before any event can arrive, and
     * fragments, text listeners and intent handling are deferred to the coroutine below.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ImmersionBar.with(this, false).apply {
            statusBarView(binding.viewBar)
        }.init()

        EventBus.getDefault().register(this)
        Aria.download(this).register()
        enableEdgeToEdge()
        setContentView(binding.root)

        // Pads rootLayout by the system bar insets, as edge-to-edge drawing requires.
        ViewCompat.setOnApplyWindowInsetsListener(binding.rootLayout) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }

        with(binding) {
            rootLayout.viewTreeObserver.addOnGlobalLayoutListener(object :
                ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // Runs once: the listener removes itself on the first layout. The negative
                    // bottom margin (bar height + 13 px) pushes rootLayout down by the bottom bar.
                    rootLayout.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    // The drag range of the movable download tip, set once the layout is complete:
                    // from the app bar's height down to rlPath's height.
                    llDownTip.setHorizontalRange(
                        DimensionUtils.dpToPixels(10)..(rlPath.width - DimensionUtils.dpToPixels(10)).toFloat()
                    )
                    llDownTip.setVerticalRange(
                        (appBar.height).toFloat()..(rlPath.height).toFloat()
                    )
                    // Without margin params the listener simply stops after removing itself.
                    val params = rootLayout.layoutParams as? ViewGroup.MarginLayoutParams ?: return
                    params.setMargins(0, 0, 0, -(llNavigation.height + 13))
                    rootLayout.layoutParams = params
                }
            })

            // Posted so that it runs after layout, when both heights are non-zero.
            llNavigation.post {
                // 此时才可以获取高度
                toolbarHeight = llNavigation.height.toFloat()
                appBarHeight = appBar.height.toFloat()
            }

            sniffingImageBtn.isSelected = false
            // Both requests start at once, without waiting for the fragments.
            fetchHotSearch()
            loadInitialData()

            ivBack.singleClick {
                finish()
            }

            // With no web view yet, the add-bookmark menu is used. Otherwise the database decides
            // between the add and remove variants for the page's URL.
            ivMore.singleClick {
                val webView = webFm.webViewOrNull()
                if (webView == null) {
                    showPopupMenu(ivMore, R.menu.menu_private_browser)
                } else {
                    LogHelper.log("existsByUrl," + appDb.getBookMarkDao().existsByUrl(webView.nowUrl))
                    showPopupMenu(
                        ivMore,
                        if (appDb.getBookMarkDao().existsByUrl(webView.nowUrl)) R.menu.menu_private_browser_c
                        else R.menu.menu_private_browser
                    )
                }
            }

            llFunBack.singleClick {
                if (fmStack.peek()?.getFmType() == FmType.HOME) {
                    EventHelper.trackEvent("browser_home_click_fuc", mapOf("type" to "bottom_pre"))
                } else {
                    EventHelper.trackEvent("browser_menu_click", mapOf("type" to "bottom_pre"))
                }
                // The ad is attempted only when back actually moved somewhere. Icons are refreshed
                // afterwards because stepping back inside the web view does not go through
                // changeFm.
                if (tryGoBack()) {
                    InterstitialManager.getInstance().tryShow(this@BrowserAc, "ad_insert_show_browser")
                }
                updateNavIcons()
            }

            llFunNext.singleClick {
                if (fmStack.peek()?.getFmType() == FmType.HOME) {
                    EventHelper.trackEvent("browser_home_click_fuc", mapOf("type" to "bottom_next"))
                } else {
                    EventHelper.trackEvent("browser_menu_click", mapOf("type" to "bottom_next"))
                }
                // Same pattern as back: an ad attempt only on a real move, then an icon refresh.
                if (tryGoForward()) {
                    InterstitialManager.getInstance().tryShow(this@BrowserAc, "ad_insert_show_browser")
                }
                updateNavIcons()
            }

            llFunHome.singleClick {
                if (fmStack.peek()?.getFmType() == FmType.HOME) {
                    EventHelper.trackEvent("browser_home_click_fuc", mapOf("type" to "bottom_home"))
                } else {
                    EventHelper.trackEvent("browser_menu_click", mapOf("type" to "bottom_home"))
                }
                // 从网页回到首页时,记录下可以返回网页
                if (fmStack.peek()?.getFmType() == FmType.WEB) {
                    // Marks that Home was opened from a page, so the next back returns to that
                    // page instead of leaving Home.
                    backFlags = backFlags or 2
                }
                changeFm(FmType.HOME)
            }

            rlFunDown.singleClick {
                DownloadManagementActivity.start(this@BrowserAc)
                if (fmStack.peek()?.getFmType() == FmType.HOME) {
                    EventHelper.trackEvent("browser_home_click_fuc", mapOf("type" to "bottom_downloader"))
                } else {
                    EventHelper.trackEvent("browser_menu_click", mapOf("type" to "bottom_downloader"))
                }
            }

            // The same button clears the text on Search and reloads on a page. On Home it does
            // nothing.
            ivRefresh.singleClick {
                when (fmStack.peek()?.getFmType()) {
                    FmType.SEARCH -> {
                        etSearch.setText("")
                    }

                    FmType.WEB -> {
                        webFm.webViewOrNull()?.reload()
                        EventHelper.trackEvent("browser_menu_click", mapOf("type" to "refresh"))
                    }
                }
            }

            // Active only while a page is on top; otherwise the tap is ignored.
            sniffingVideoBtn.singleClick {
                if (fmStack.peek()?.getFmType() == FmType.WEB) {
                    webFm.showVideoSniffer()
                    EventHelper.trackEvent("browser_sniff_wiget_click", mapOf("type" to "video"))
                }
            }

            sniffingImageBtn.singleClick {
                if (fmStack.peek()?.getFmType() == FmType.WEB) {
                    // Selected means image state 3 was last set, i.e. images are available;
                    // otherwise the user gets a hint instead of the sniffer.
                    if (sniffingImageBtn.isSelected) {
                        webFm.showImageSniffer()
                    } else {
                        ToastUtils.show(
                            this@BrowserAc,
                            getString(R.string.sniff_the_image_and_click_tips)
                        )
                    }
                    EventHelper.trackEvent("browser_sniff_wiget_click", mapOf("type" to "image"))
                }
            }

            // verticalOffset runs from 0 down to minus the collapse range. Example: toolbarHeight
            // 150 and appBarHeight 300 with offset -150 move the navigation 75 px down, half its
            // height.
            appBar.post {
                // 底部栏随AppBar的折叠一起移出
                appBar.addOnOffsetChangedListener { _, verticalOffset ->
                    llNavigation.translationY = toolbarHeight * abs(verticalOffset) / appBarHeight
                }
            }

            // Initial state before any fragment is switched in: the tip is hidden and the bar is
            // laid out as for Home.
            llDownTip.gone()
            updateLayoutForFm(FmType.HOME)

            // initFragments runs first. Its own 50 ms switch finishes well inside the 400 ms wait,
            // so that switch fires none of the text, editor or focus listeners installed
            // afterwards.
            CoroutineUtils.launchOnLifecycle(this@BrowserAc) {
                withContext(Dispatchers.Main) {
                    initFragments()
                }
                delay(400)
                runOnUiThread {
                    // The search bar's icon, refresh button and suggestion list follow the text.
                    etSearch.doAfterTextChanged { editable ->
                        if (editable == null || editable.isEmpty()) {
                            // The search engine icon shows in the empty field only while Search is
                            // on top; the suggestion list goes back to history.
                            if (fmStack.peek()?.screenName == "search") {
                                iconIv.visible()
                                iconIv.setImageResource(BrowserHelp.getInstance().getSearchEngine().icon)
                            } else {
                                iconIv.gone()
                            }
                            ivRefresh.visibility = View.GONE
                            searchFm.switchUi("history")
                        } else {
                            if (fmStack.peek()?.screenName == "web") {
                                ivRefresh.visibility = View.VISIBLE
                                ivRefresh.setImageResource(R.drawable.ic_browser_refresh)
                            } else {
                                ivRefresh.visibility = View.VISIBLE
                                ivRefresh.setImageResource(R.drawable.ic_close_2)
                            }

                            // Text is read from etSearch, not from the editable passed in.
                            val str = etSearch.text.toString()
                            // The list type is set to "words" before applySearchText runs.
                            searchFm.switchUi("words")
                            // The search page reports whether the entered text is treated as a web address
                            val isUrl = searchFm.applySearchText(str)

                            if (fmStack.peek()?.screenName == "search") {
                                iconIv.setImageResource(
                                    if (isUrl) R.drawable.icon_serch_ws
                                    else BrowserHelp.getInstance().getSearchEngine().icon
                                )
                            }
                        }
                    }
                    // Consumes every editor action. Only Go and Search submit the text; the URL
                    // checks just choose which analytics payload is sent.
                    etSearch.setOnEditorActionListener { _, actionId, _ ->
                        LogHelper.debug(TAG, "actionId:$actionId")
                        if (actionId == EditorInfo.IME_ACTION_GO || actionId == EditorInfo.IME_ACTION_SEARCH) {
                            val input = etSearch.text.toString()
                            if (isHttpUrl(input) && isParsableUrl(input)) {
                                EventHelper.trackEvent("browser_input_return", mapOf("url" to input))
                            } else {
                                EventHelper.trackEvent(
                                    "browser_input_return",
                                    mapOf("search" to BrowserHelp.getInstance().getSearchEngine().name + "_" + input)
                                )
                            }
                            // goSearch makes its own ad attempt as well, so a submit tries twice.
                            InterstitialManager.getInstance().tryShow(this@BrowserAc, "ad_insert_show_browser")
                            goSearch(etSearch.text.toString())
                        }
                        true
                    }
                    etSearch.setOnFocusChangeListener { _, hasFocus ->
                        LogHelper.debug(TAG, "edittext 焦点状态:$hasFocus")
                        // Focusing the field from Home or a page switches to Search; losing focus
                        // does nothing.
                        if (hasFocus) {
                            if (fmStack.peek()?.getFmType() == FmType.WEB) {
                                EventHelper.trackEvent("browser_menu_click", mapOf("type" to "input"))
                            }
                            changeFm(FmType.SEARCH)
                        }
                    }
                    // Handled after the listeners exist, so text filled in for a search intent
                    // drives the suggestion list straight away.
                    handleIntent(intent, "initView")
                    showBroDownCount()
                }
                // Runs after the UI setup in the same lifecycle-bound coroutine, removing history
                // entries the DAO treats as outdated.
                appDb.getHistoryDao().deleteOutdatedHistory()
            }

            val searchEngine = BrowserHelp.getInstance().getSearchEngine()
            iconIv.setImageResource(searchEngine.icon)
            EventHelper.trackEvent("browser_home_show", mapOf("search_engine" to searchEngine.name))
            // The flag is saved before the dialog shows, so the download guide appears at most
            // once.
            if (!AppConfig.isDownloadGuide) {
                AppConfig.isDownloadGuide = true
                HowToDownloadDialog(this@BrowserAc, "browser_home") {}.show()
                EventHelper.trackEvent("browser_tips_guide_show")
            }
        }
    }

    /**
     * Unregisters from EventBus and Aria and cancels the MainScope coroutines this class inherits.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        Aria.download(this).unRegister()
        cancel()
    }

    /**
     * Back on Home closes the screen. Anywhere else it goes through tryGoBack, and the key is
     * consumed either way.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (fmStack.peek()?.getFmType() == FmType.HOME) {
                finish()
            } else {
                tryGoBack()
            }
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Handles the new intent's extras directly. launchType keeps the value read from the first
     * intent.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleIntent(intent, "onNewIntent")
    }

    /**
     * Picks up download changes made while the screen was in the background, for example in the
     * download manager.
     */
    override fun onResume() {
        super.onResume()
        showBroDownCount()
    }

    /**
     * Of the Aria callbacks, only those that change a task's state refresh the badge. Progress and
     * waiting callbacks such as this one do nothing.
     */
    override fun onNoSupportBreakPoint(task: DownloadTask?) {}

    override fun onPre(task: DownloadTask?) {}

    override fun onTaskCancel(task: DownloadTask?) {
        showBroDownCount()
    }

    override fun onTaskComplete(task: DownloadTask?) {
        showBroDownCount()
    }

    override fun onTaskFail(task: DownloadTask?, e: Exception?) {
        showBroDownCount()
    }

    override fun onTaskPre(task: DownloadTask?) {}

    override fun onTaskResume(task: DownloadTask?) {
        showBroDownCount()
    }

    override fun onTaskRunning(task: DownloadTask?) {}

    override fun onTaskStart(task: DownloadTask?) {
        showBroDownCount()
    }

    override fun onTaskStop(task: DownloadTask?) {
        showBroDownCount()
    }

    override fun onWait(task: DownloadTask?) {}

    companion object {

        /**
         * Sends only "p1"; handleIntent ignores "home", so the start fragment comes from
         * launchType alone.
         */
        fun launchHome(context: Context) {
            val intent = Intent(context, BrowserAc::class.java)
            intent.putExtra("p1", "home")
            context.startActivity(intent)
        }

        /**
         * "p2" is always present, even when empty, so handleIntent's search branch always runs for
         * this launcher.
         */
        fun launchSearch(context: Context, word: String = "") {
            val intent = Intent(context, BrowserAc::class.java)
            intent.putExtra("p1", "search")
            intent.putExtra("p2", word)
            context.startActivity(intent)
        }

        /**
         * An empty url starts nothing.
         */
        fun launchWeb(context: Context, url: String) {
            if (url.isEmpty()) {
                return
            }
            val intent = Intent(context, BrowserAc::class.java)
            intent.putExtra("p1", "web")
            intent.putExtra("p2", url)
            context.startActivity(intent)
        }

        /**
         * Names the values stored in backFlags; the class body writes the literals 1 and 2
         * directly rather than these constants.
         */
        class BackFlag {
            companion object {
                const val DEFAULT = 1
                const val HOME_FROM_WEB = 2
                const val NONE = 0
            }
        }

        /**
         * These strings are at once the "p1" extra values, the results of getFmType, and the keys
         * changeFm and updateLayoutForFm switch on.
         */
        class FmType {
            companion object {
                const val HOME = "home"
                const val WEB = "web"
                const val SEARCH = "search"
            }
        }
    }
}
