package com.ht.calclock.note.editor.ui.detail

import com.ht.calclock.util.NoteUtils

fun NoteDetailViewModel.updateNote() {
    // Throws if noteFile is null; both fields are set before saveNote runs.
    noteFile!!.content = note
        .trimNotContentFormat()
        .changeFocusIn(null)
        .json
    noteFile!!.plainText = note.itemsText

    NoteUtils.saveNote(
        note = noteFile!!,
        changeNote = note,
        updateNoteCallback = updateNoteCallback(),
    )
}
