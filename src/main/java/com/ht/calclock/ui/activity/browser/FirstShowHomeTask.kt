/*
 * Runs changeFm on browserAc with the key "home", so that view is shown first.
 */
package com.ht.calclock.ui.activity.browser

import kotlinx.coroutines.CoroutineScope

/**
 * 第一次显示的首页
 *
 * @property browserAc BrowserAc 浏览器页面
 */
class FirstShowHomeTask(private val browserAc: BrowserAc) {

    suspend fun CoroutineScope.invoke() {
        browserAc.changeFm("home")
    }
}
