package com.ht.calclock.ui.activity.browser.dialog

import android.view.View
import com.ht.calclock.data.WebsiteImageInfo
import com.ht.calclock.util.setViewGone
import com.ht.calclock.util.setViewVisible

internal fun addCachedImageCoroutine(
    result: WebsiteImageInfo,
    dialog: ImageDownDialog,
    index: Int
) {
    // Images 100 or less in either dimension are ignored entirely.
    if (result.width > 100 && result.height > 100) {
        // Add the image to the list of sniffed images if it's not already included
        if (dialog.sniffedImages.none { it.image_url == result.image_url }) {
            dialog.sniffedImages.add(result)
        }

        // sniffedImages is already updated even if this returns because the adapter has no data.
        val allData = dialog.imageListAdapter.items ?: return

        // Check if the image is already present in the list based on its URL
        val urlExists = allData.any { it.image_url == result.image_url }
        if (urlExists) return

        // Add the result image to the image list adapter and record it as displayed
        dialog.imageListAdapter.f(result)
        dialog.displayedImages.add(result)

        // Show the loading animation if it's not already visible
        if (dialog.loadingAnimation.visibility != View.VISIBLE) {
            dialog.loadingAnimation.setViewVisible()
        }

        // Hide the loading animation when the last image has been processed
        if (index + 1 == dialog.queuedImages.size) {
            dialog.loadingAnimation.setViewGone()
        }
        // Update the state of the "Select All" button after a 500ms delay
        dialog.selectAllView.postDelayed({
            dialog.updateSelectAllState()
        }, 500)

        dialog.loadStateListener?.onStateChanged(false)

        dialog.restoreAfterTips()
    }
}
