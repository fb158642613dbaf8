/*
 * Scrolls a text field so that the caret at the current selection's end is visible, reading the
 * selection from the shared state at the moment of the call.
 */
@file:OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)

package com.ht.calclock.note.editor.ui.detail

import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.input.TextFieldValue

suspend fun scrollCursorIntoView(
    scrollRequester: BringIntoViewRequester,
    layoutResult: TextLayoutResult,
    textFieldValue: MutableState<TextFieldValue>
) {
    // Any failure is printed and swallowed, so the caller never sees an exception; this includes
    // an out-of-range offset and cancellation of the suspending request.
    try {
        val cursorRect: Rect = layoutResult.getCursorRect(
            textFieldValue.value
                .selection.end
        )
        scrollRequester.bringIntoView(cursorRect)
    } catch (ignored: Throwable) {
        ignored.printStackTrace()
    }
}
