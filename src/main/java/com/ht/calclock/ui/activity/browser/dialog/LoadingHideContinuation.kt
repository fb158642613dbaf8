/*
 * Hides the loading indicator at once, with no check on the queue.
 */
package com.ht.calclock.ui.activity.browser.dialog

import com.ht.calclock.util.setViewGone

/**
 * 隐藏进度
 */
private suspend fun ImageAndVideoDownDialog.loadingHideContinuation() {
    loadingAnimation.setViewGone()
}
