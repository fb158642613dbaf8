/*
 * Waits 200 ms, focuses the view, then requests the soft keyboard and returns whether the input
 * method accepted.
 */
package com.ht.calclock.util

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import kotlinx.coroutines.delay

suspend fun showKeyboardRetryTask(view: View): Boolean {
    delay(200)
    val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    view.requestFocus()
    return imm.showSoftInput(view, 0)
}
