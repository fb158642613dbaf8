package com.ht.calclock.ui.activity.browser.dialog

import com.ht.calclock.util.setViewGone

/**
 * Hides the loader once index reaches the last position of queuedImages.
 */
internal fun updateIndexCoroutine(
    index: Int,
    dialog: ImageDownDialog
) {
    // Hide the loading animation when the last image has been processed
    if (index + 1 == dialog.queuedImages.size) {
        dialog.loadingAnimation.setViewGone()
    }
}
