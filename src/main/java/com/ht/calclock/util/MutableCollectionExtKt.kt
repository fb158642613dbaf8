package com.ht.calclock.util

import Q7.c_2

fun c_2.addIfAbsent(
    any: Any,
) {
    if (!o(any)) {
        v(any)
    }
}
