/*
 * On success, clears every selection, closes the dialog, posts a SniffEvent with the thumbnail
 * URL, tries an interstitial and sets the database flag. On failure, restores the button so the
 * user can retry.
 */
package com.ht.calclock.ui.activity.browser.dialog

import com.ht.calclock.R
import com.ht.calclock.data.AppConfig
import com.ht.calclock.util.InterstitialManager
import org.greenrobot.eventbus.EventBus
import com.ht.calclock.events.SniffEvent

internal class OnDownloadResultSuspend(private val dialog: ImageAndVideoDownDialog) {
    fun run(result: Boolean) {
        if(result) {
            dialog.setAllSelected(false)
            dialog.updateSelectAllState()
            dialog.imageListAdapter.selectAll(false)
            dialog.dismiss()
            // The thumbnail URL is the first image's cache_url if one was set during the download.
            EventBus.getDefault().post(SniffEvent(1,dialog.thumbnailUrl ))
            InterstitialManager.getInstance().tryShow(dialog.activity, "ad_insert_show_sniff")
            AppConfig.operateDatabaseDB =  true
        }else{
            dialog.downloadDialog.text = dialog.activity.getString(R.string.download)
            dialog.downButton.isEnabled = true
        }
    }
}
