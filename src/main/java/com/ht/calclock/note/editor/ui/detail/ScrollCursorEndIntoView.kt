/*
 * Scrolls so that the caret at the item's end index becomes visible, by asking the text layout for
 * that caret's rectangle and requesting that area be brought into view.
 */
@file:OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)

package com.ht.calclock.note.editor.ui.detail

import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.ui.text.TextLayoutResult
import com.ht.calclock.note.editor.model.entities.NoteItem

suspend fun scrollCursorEndIntoView(
    scrollRequester: BringIntoViewRequester,
    layoutResult: TextLayoutResult,
    item: NoteItem,
) {

    val endCursor = item.cursorEndIndex

    // getCursorRect needs an offset within the laid-out text; an out-of-range cursorEndIndex
    // throws here and is not caught.
    val cursorRect = layoutResult.getCursorRect(endCursor)

    scrollRequester.bringIntoView(cursorRect)
}
