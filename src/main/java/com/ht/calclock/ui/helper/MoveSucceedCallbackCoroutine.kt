/*
 * Runs the given callback once, right away, on the caller's thread.
 */
package com.ht.calclock.ui.helper

fun moveSucceedCallbackCoroutine(moveSucceed: () -> Unit) {
    moveSucceed()
}
