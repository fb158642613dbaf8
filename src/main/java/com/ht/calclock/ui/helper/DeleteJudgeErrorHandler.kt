/*
 * Forwards a throwable's message, prefixed, to the callback at construction time.
 */
package com.ht.calclock.ui.helper

private class DeleteJudgeErrorHandler(
    val callback: (String) -> Unit,
    val throwable: Throwable,
) {
    init {
        callback.invoke("error：${throwable.message}")
    }
}
