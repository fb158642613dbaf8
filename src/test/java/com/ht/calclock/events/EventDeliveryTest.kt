/*
 * Creates a PageStartedEventCoroutine and checks that one PageStartedEvent reached a subscriber
 * registered on the default EventBus twice through addIfAbsent; a count of 1 shows the second
 * registration added no second delivery. The assertion right after construction means delivery has
 * already happened by then. Unregistering in finally keeps the shared default bus clean for other
 * tests.
 */
package com.ht.calclock.events

import com.ht.calclock.util.addIfAbsent
import com.ht.calclock.widget.view.PageStartedEventCoroutine
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Test

class EventDeliveryTest {

    class Browser {
        var pagesStarted = 0

        @Subscribe
        fun onPageStarted(event: PageStartedEvent) {
            pagesStarted++
        }
    }

    @Test
    fun pageStartedEventReachesItsSubscriber() {
        val browser = Browser()
        EventBus.getDefault().addIfAbsent(browser)
        EventBus.getDefault().addIfAbsent(browser) // a second registration is skipped
        try {
            PageStartedEventCoroutine()
            assertEquals(1, browser.pagesStarted)
        } finally {
            EventBus.getDefault().unregister(browser)
        }
    }
}
