package com.ht.calclock.note

import com.ht.calclock.note.editor.model.entities.Note
import com.ht.calclock.note.editor.model.entities.NoteItem
import com.ht.calclock.note.editor.model.enums.FormatCheckBoxType
import com.ht.calclock.note.editor.model.utils.getUUID
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A new note as the editor starts it, edited, stored as the JSON a note file holds, and read back. */
@RunWith(RobolectricTestRunner::class)
class NoteJsonTest {
    @Test
    fun editedNoteSurvivesItsJson() {
        val id = getUUID()
        var note = Note(id, items = listOf(NoteItem(getUUID(), id)))
        val first = note.items.single()
        note = note.updateNoteItem(first.copy(text = "Shopping", cursorStartIndex = 8, cursorEndIndex = 8)) {}
        note = note.changeFocusIn(note.items.single())
        note = note.addCheckbox(FormatCheckBoxType.ADD)
        val box = note.focusedItem!!
        note = note.updateNoteItem(box.copy(text = "milk")) {}

        val read = Note.fromJson(note.json)
        assertEquals(note, read)
        assertEquals("Shopping\n-milk\n", read.itemsText)
        assertTrue(read.contains("MILK"))
    }
}
