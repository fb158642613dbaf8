/*
 * Registers the subscriber on this EventBus only when it is not already registered.
 */
package com.ht.calclock.util

import org.greenrobot.eventbus.EventBus

fun EventBus.addIfAbsent(
    any: Any,
) {
    if (!isRegistered(any)) {
        register(any)
    }
}
