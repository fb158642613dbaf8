package com.ht.calclock.widget.view

import org.greenrobot.eventbus.EventBus
import com.ht.calclock.events.PageStartedEvent

/**
 * Posts an event with its default values when a page starts loading.
 */
fun PageStartedEventCoroutine() {
    // A new PageStartedEvent is built on every call.
    EventBus.getDefault().post(PageStartedEvent())
}
