package com.ht.calclock.widget.view

import org.greenrobot.eventbus.EventBus
import com.ht.calclock.events.BookmarkSavedEvent

class TitleEventPoster {
    suspend fun post() {
        // Sends BookmarkSavedEvent(true) through EventBus each time post is called.
        EventBus.getDefault().post(BookmarkSavedEvent(true))
    }
}
