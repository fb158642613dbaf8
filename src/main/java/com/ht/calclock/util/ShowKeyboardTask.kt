/*
 * Suspends 200 ms, then focuses the view and asks for the keyboard; call on the main thread.
 */
package com.ht.calclock.util

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import kotlinx.coroutines.delay

suspend fun showKeyboardTask(view: View): Boolean {
    delay(200)
    val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    view.requestFocus()
    return imm.showSoftInput(view, 0)
}
