/*
 * Adapts a Boolean callback to a no-argument function that always passes true.
 */
package com.ht.calclock.drive

internal class TrueCallbackFunction(private val callback: (Boolean) -> Unit) : () -> Unit {
    override fun invoke() {
        invokeCallback()
    }

    fun invokeCallback() {
        callback(true)
    }
}
