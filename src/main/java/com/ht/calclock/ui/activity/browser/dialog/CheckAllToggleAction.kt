package com.ht.calclock.ui.activity.browser.dialog

import analytics.EventHelper
import com.ht.calclock.Analytics

class CheckAllToggleAction(private val dialog: ImageDownDialog) : (Int) -> Unit {

    /**
     * Option 0 selects only images not yet downloaded; any other value selects every image.
     */
    override fun invoke(option: Int) {
        if (option == 0) {
            // Select every image that has not been downloaded yet
            dialog.imageListAdapter.items.forEach { imageInfo ->
                imageInfo.select = !imageInfo.haveYouDownloadedIt
            }
            dialog.imageListAdapter.notifyItemRangeChanged(0, dialog.imageListAdapter.items.size, 0)
        } else {
            // Select all images
            dialog.setAllSelected(true)
            dialog.imageListAdapter.selectAll(dialog.allChecked)
        }
        // Update UI to reflect selection changes
        dialog.updateSelectAllState()

        // Track user interaction with the "Select All" button
        if (dialog.allChecked) {
            // Logged only when everything ends up checked, so a partial selection from option 0
            // sends no event.
            Analytics.logEvent("type", "check_all", EventHelper, "browser_sniff_img_click")
        }
    }
}
