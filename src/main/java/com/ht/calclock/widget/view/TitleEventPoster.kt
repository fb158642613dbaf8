package com.ht.calclock.widget.view

import Q7.c_2
import event.BookmarkSavedEvent

class TitleEventPoster {
    suspend fun post() {
        // Sends BookmarkSavedEvent(true) through c_2 each time post is called.
        c_2.f().q(BookmarkSavedEvent(true))
    }
}
