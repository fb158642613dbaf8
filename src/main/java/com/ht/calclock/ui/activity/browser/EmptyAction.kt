/*
 * A shared lambda that does nothing when invoked; returns Unit.
 */
package com.ht.calclock.ui.activity.browser

val EmptyAction: () -> Unit = {}
