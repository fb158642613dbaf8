/*
 * Wraps a click lambda as a function object that forwards each call.
 */
package com.ht.calclock.util

class ClickDelegate(private val click: () -> Unit) : () -> Unit {
    override fun invoke() {
        click.invoke()
    }
}
