package com.ht.calclock.note.editor.ui.detail

import com.ht.calclock.util.NoteUtils

/**
 * Stores the note: its JSON and plain text go into the note file, which NoteUtils writes to the
 * database and the note folder; [onDataSave] runs once it is stored.
 */
fun NoteDetailViewModel.saveNote(onDataSave: () -> Unit = {}, isAllowNotify: Boolean = true) {
    // Throws if noteFile is null; both fields are set before saveNote runs.
    noteFile!!.content = note
        .trimNotContentFormat()
        .changeFocusIn(null)
        .json
    noteFile!!.plainText = note.itemsText

    NoteUtils.saveNote(
        note = noteFile!!,
        noteContent = note,
        onSaved = { info ->
            // The folder-changed event lets the notes list refresh.
            if (isAllowNotify) updateNote(this, info)
            onDataSave()
        },
    )
}
