/*
 * A no-op callback that takes a FormatCheckBoxType and does nothing with it.
 */
package com.ht.calclock.note.editor.ui.detail

import com.ht.calclock.note.editor.model.enums.FormatCheckBoxType

private object NoteBody3 : (FormatCheckBoxType) -> Unit {
    override fun invoke(it: FormatCheckBoxType) {}

}
