package com.ht.calclock.drive

import Q7.c_2
import events.LoginAgainEvent

/**
 * Only wraps the flag in a LoginAgainEvent and hands it to c_2.
 */
suspend fun GoogleDriveServiceHelper.postLoginAgainEvent(
    loginAgain: Boolean
) {
    c_2.f().q(LoginAgainEvent(loginAgain))
}
