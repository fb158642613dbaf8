package com.ht.calclock.ui.activity.browser.fm

import com.ht.calclock.base.BaseFragment
import com.ht.calclock.ui.activity.browser.BrowserAc
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlin.coroutines.CoroutineContext

/**
 * Fragments of this type must live inside BrowserAc. Coroutines they launch run on the main
 * dispatcher and stop when the fragment is destroyed.
 */
abstract class BaseBrowserFm : BaseFragment(), CoroutineScope {

    private val scope: CoroutineScope = MainScope()
    val logTag: String = javaClass.simpleName

    /**
     * Resolved on first use, so it must not be read before the fragment is attached.
     */
    val browserAc by lazy { requireActivity() as BrowserAc }

    abstract val screenName: String
    abstract fun initView()
    abstract fun refresh()

    /** BrowserAc.FmType of this page: its screenName. */
    fun getFmType(): String = screenName

    /** Called by BrowserAc when it brings this page to the front: the page sets itself up. */
    open fun onFmShow() = initView()

    /** Called by BrowserAc before another page is brought to the front: the page pauses its work. */
    open fun onFmHide() = refresh()

    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    override fun onDestroy() {
        // Cancels the MainScope before the base teardown.
        cancel()
        super.onDestroy()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        System.gc()
    }
}
