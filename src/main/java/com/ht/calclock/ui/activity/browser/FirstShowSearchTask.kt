/*
 * Runs changeFm on browserAc with the key "search", so the search view is shown first.
 */
package com.ht.calclock.ui.activity.browser

import kotlinx.coroutines.CoroutineScope

/**
 * 第一次显示的搜索界面
 *
 * @property browserAc BrowserAc 浏览器页面
 */
class FirstShowSearchTask(private val browserAc: BrowserAc) {

    suspend fun CoroutineScope.invoke() {
        browserAc.changeFm("search")

    }
}
