/*
 * Renders a throwable's toString followed by one "\tat" line per stack frame; causes are not
 * included.
 */
package com.ht.calclock.util

fun Throwable.stackTraceToString() = buildString {
    append(toString()).append("\n")
    stackTrace.forEach {
        append("\tat ").append(it.toString()).append("\n")
    }
}
