package com.ht.calclock.drive

import org.greenrobot.eventbus.EventBus
import com.ht.calclock.events.LoginAgainEvent

/**
 * Only wraps the flag in a LoginAgainEvent and posts it on the default EventBus.
 */
suspend fun GoogleDriveServiceHelper.postLoginAgainEvent(
    loginAgain: Boolean
) {
    EventBus.getDefault().post(LoginAgainEvent(loginAgain))
}
