/*
 * Builds a note the way the editor does: a first item, text typed, focus moved and a checkbox line
 * added. It saves the note through NoteUtils as a FileMaskInfo whose title, JSON and plain text
 * come from the Note. It then reads the row back through the folder query and parses its JSON into
 * a Note equal to the one saved.
 */
package com.ht.calclock.note

import app.config.AppConfig3
import com.ht.calclock.importfile.ImportType
import com.ht.calclock.note.editor.model.entities.Note
import com.ht.calclock.note.editor.model.entities.NoteItem
import com.ht.calclock.note.editor.model.enums.FormatCheckBoxType
import com.ht.calclock.note.editor.model.utils.getUUID
import com.ht.calclock.room.FileMaskInfo
import com.ht.calclock.room.appDb
import com.ht.calclock.util.NoteUtils
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A new note as the editor starts it, edited, saved through NoteUtils as the editor saves it, and
 * read back from the folder's notes list.
 */
@RunWith(RobolectricTestRunner::class)
class NoteSaveTest {
    @Test
    fun savedNoteIsListedInItsFolderAndReadsBackWhole() {
        val id = getUUID()
        var note = Note(id, items = listOf(NoteItem(getUUID(), id)))
        // The caret at 8 is right after "Shopping", which has eight letters.
        note = note.updateNoteItem(note.items.single().copy(text = "Shopping", cursorStartIndex = 8, cursorEndIndex = 8)) {}
        note = note.changeFocusIn(note.items.single())
        // The next line edits focusedItem, which the expected text shows to be the new checkbox
        // line after "Shopping".
        note = note.addCheckbox(FormatCheckBoxType.ADD)
        note = note.updateNoteItem(note.focusedItem!!.copy(text = "milk")) {}

        // The row's fields all derive from the note: formatTitle as fileName, json as content and
        // itemsText as plainText.
        val file = FileMaskInfo(
            fileType = ImportType.NOTE, currentPath = getUUID(), currentDir = AppConfig3.encodedTagA,
            fileName = note.formatTitle, content = note.json, plainText = note.itemsText
        )
        var saved: FileMaskInfo? = null
        // saved is set only by the callback; joining the job ensures it has run before the null
        // check.
        runBlocking { NoteUtils.saveNote(file, note) { saved = it }.join() }
        assertNotNull(saved)

        val listed = appDb.fileDao.queryNotesByFolder(AppConfig3.encodedTagA).single { it.currentPath == file.currentPath }
        assertEquals("Shopping", listed.fileName)
        val read = Note.fromJson(listed.content)
        // Equality after fromJson shows the JSON keeps every item and format.
        assertEquals(note, read)
        assertEquals("Shopping\n-milk\n", read.itemsText)
        // "MILK" matching "milk" shows contains ignores case.
        assertTrue(read.contains("MILK"))
    }
}
