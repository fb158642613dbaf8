package com.ht.calclock.widget.view

import Q7.c_2
import w3.w_2

/**
 * Posts an event with its default values when a page starts loading.
 */
fun PageStartedEventCoroutine() {
    // A new w_2 with default values is built on every call.
    c_2.f().q(w_2())
}
