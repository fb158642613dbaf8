/*
 * A no-op listener: every call, whatever the int and two booleans, does nothing.
 */
package com.ht.calclock.ui.activity

val SelectionChangeListener: (Int, Boolean, Boolean) -> Unit = { _, _, _ -> }
