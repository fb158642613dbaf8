/*
 * Moves editing to the end of a note: invoke launches a coroutine in the given scope that scrolls
 * the list, waits, focuses the last note item and shows the keyboard when a controller exists.
 * Invoke returns at once and the steps run later in that scope.
 */
package com.ht.calclock.note.editor.ui.detail

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.ui.platform.SoftwareKeyboardController
import com.ht.calclock.note.editor.model.entities.Note
import com.ht.calclock.note.editor.model.entities.NoteItem
import com.ht.calclock.util.LogHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class ScrollAndFocusAction(
    private val scope: CoroutineScope,
    private val contentListState: LazyListState,
    private val note: Note,
    private val changeFocusIn: (NoteItem) -> Unit,
    private val keyboardController: SoftwareKeyboardController?,
) : () -> Unit {
    override fun invoke() {
        scope.launch {
            // The target index is items.size, so a three-item note scrolls to index 3.
            contentListState.scrollToItem(note.items.size)
            delay(100)
            // last() throws when the note has no items, ending the coroutine before the keyboard
            // opens.
            changeFocusIn(note.items.last())
            keyboardController?.show()
            LogHelper.d("show keyboard --edit")
        }
    }
}
