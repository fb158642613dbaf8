/*
 * A zero-argument action that calls the stored changeFocusIn callback with null as its item.
 */
package com.ht.calclock.note.editor.ui.detail

import com.ht.calclock.note.editor.model.entities.NoteItem

private class SuccessScreenFocusInAction(
    val changeFocusIn: (item: NoteItem?) -> Unit,
) : Function0<kotlin.Unit> {
    override fun invoke() {
        changeFocusIn(null)
    }
}
