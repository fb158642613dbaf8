/*
 * A no-op selection listener that ignores its int and both booleans.
 */
package com.ht.calclock.ui.activity

val OtherSelectionListener: (Int, Boolean, Boolean) -> Unit = { _, _, _ -> }
