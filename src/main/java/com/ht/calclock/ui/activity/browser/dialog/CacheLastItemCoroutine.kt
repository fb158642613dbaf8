package com.ht.calclock.ui.activity.browser.dialog

import com.ht.calclock.util.setViewGone

class CacheLastItemCoroutine(
    private val dialog: ImageAndVideoDownDialog,
    private val index: Int,
) {

    suspend fun execute() {
        // Hide the loading indicator once the last queued item is done
        if (index + 1 == dialog.queuedImages.size) {
            dialog.loadingAnimation.setViewGone()
        }
    }
}
