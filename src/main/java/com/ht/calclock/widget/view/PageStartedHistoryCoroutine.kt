package com.ht.calclock.widget.view

import com.ht.calclock.room.appDb
import com.ht.calclock.util.BrowserHelp

/**
 * Saves the current page to the history and counts a click on its bookmark.
 */
suspend fun XWebView.PageStartedHistoryCoroutine() {

    // History is written before the bookmark click count, and both use nowUrl as read at this
    // moment.
    appDb.getHistoryDao().insertHistory(
        BrowserHelp.getInstance()
            .createHistory(
                this.nowTitle,
                this.nowUrl,
                null
            )
    )
    appDb.getBookMarkDao().updateClickNumberByUrl(this.nowUrl)

}
