package com.ht.calclock.ui.activity.browser.dialog

import org.greenrobot.eventbus.EventBus
import com.ht.calclock.data.AppConfig
import com.ht.calclock.util.InterstitialManager
import com.ht.calclock.events.SniffEvent

internal fun onPermissionResultCoroutine(dialog: ImageDownDialog, authorise: Boolean) {
    // Does nothing when authorise is false, so the dialog stays open with its selection.
    if (authorise) {
        // Clear the select-all state
        dialog.setAllSelected(false)
        dialog.updateSelectAllState()
        // Deselect all items in the image list adapter and refresh the display
        dialog.imageListAdapter.selectAll(false)
        dialog.imageListAdapter.resubmitItems()

        // Dismiss the dialog
        dialog.dismiss()
        // Post a sniff event for the current source tag
        EventBus.getDefault().post(
            SniffEvent(1, dialog.getSourceTag())
        )

        // The ad is tried only after the dialog is dismissed and the sniff event posted.
        InterstitialManager.getInstance().tryShow(
            dialog.activity,
            "ad_insert_show_sniff"
        )

        AppConfig.operateDatabaseDB = true
    }
}
