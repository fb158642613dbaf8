/*
 * Function object whose invocation just forwards to the supplied cancel callback.
 */
package com.ht.calclock.ui.activity.browser.bookmark

/** 取消回调操作 */
class CancelCallbackAction(
    private val cancelCallback: () -> Unit
) : () -> Unit {

    override fun invoke() {
        cancelCallback()
    }
}
