/*
 * When run, it just delegates to runFirstShow on browserAc.
 */
package com.ht.calclock.ui.activity.browser

import kotlinx.coroutines.CoroutineScope

/**
 * @property browserAc BrowserAc 浏览器页面
 */
class OnCreateReloadTask(private val browserAc: BrowserAc) {

    suspend fun CoroutineScope.invoke() {
        browserAc.runFirstShow()
    }
}
