/*
 * Deletes the stored bookmark whose URL equals the web view's current page URL, then shows a toast
 * and posts a BookmarkChangeEvent on the default EventBus.
 */
package com.ht.calclock.ui.activity.browser

import com.ht.calclock.R
import com.ht.calclock.room.appDb
import com.ht.calclock.util.showShortResToast
import org.greenrobot.eventbus.EventBus
import com.ht.calclock.events.BookmarkChangeEvent

class BookmarkRemover(private val browserAc: BrowserAc) : () -> Unit {
    override fun invoke() {
        val info = appDb.bookMarkDao.findBookmarkByUrl(
            browserAc.webFm.webViewOrNull()?.nowUrl ?: ""
        )
        // No match means no delete, toast or event.
        if (info != null) {
            appDb.bookMarkDao.delete(info)
            browserAc.showShortResToast(R.string.bookmark_removed)
            EventBus.getDefault().post(BookmarkChangeEvent(0))
        }
    }
}
