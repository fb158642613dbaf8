package com.ht.calclock.note.editor.ui.detail

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.ui.text.TextLayoutResult
import com.ht.calclock.note.editor.model.entities.NoteItem

// Scrolls so that the cursor at the item's end index becomes visible.
@OptIn(ExperimentalFoundationApi::class)
private suspend fun bringCursorIntoView(
    requester: BringIntoViewRequester,
    result: TextLayoutResult,
    item: NoteItem
) {
    // cursorEndIndex must be within 0..text length of this layout, or getCursorRect throws.
    val cursorRect = result.getCursorRect(item.cursorEndIndex)
    // The rect is in the text's local coordinates.
    requester.bringIntoView(cursorRect)
}
