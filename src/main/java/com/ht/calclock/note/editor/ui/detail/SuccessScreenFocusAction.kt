/*
 * A zero-argument action that ends editing by running four steps in order: it sets the bottom
 * sheet to NONE, hides the keyboard when a controller exists, passes null to changeFocusIn, then
 * clears Compose focus.
 */
package com.ht.calclock.note.editor.ui.detail

import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController
import com.ht.calclock.note.editor.model.entities.NoteItem
import com.ht.calclock.note.editor.model.enums.BottomSheetType

private class SuccessScreenFocusAction(
    private val changeBottomSheetState: (state: BottomSheetType) -> Unit,
    private val keyboardController: SoftwareKeyboardController?,
    private val changeFocusIn: (item: NoteItem?) -> Unit,
    private val focusManager: FocusManager,
) : Function0<kotlin.Unit> {
    override fun invoke() {
        changeBottomSheetState.invoke(BottomSheetType.NONE)
        keyboardController?.hide()
        changeFocusIn(null)
        // Passing true forces focus to be cleared even when the focused node would keep it.
        focusManager.clearFocus(true)
    }
}
