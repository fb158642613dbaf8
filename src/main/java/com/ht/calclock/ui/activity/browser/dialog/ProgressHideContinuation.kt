/*
 * Hides the loading indicator only when index is the last queued position, for example index 4 of
 * five.
 */
package com.ht.calclock.ui.activity.browser.dialog

import com.ht.calclock.util.setViewGone

/**
 * 隐藏进度
 */
private suspend fun ImageAndVideoDownDialog.progressHideContinuation(
    index: Int
) {
    //最后一个时
    if (index + 1 == queuedImages.size) {
        loadingAnimation.setViewGone()
    }
}
