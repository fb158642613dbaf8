/*
 * Checks how a NoteItem's format ranges follow edits. A bold format is found or added at the
 * caret, then shifted as text is typed after it. Deleting the typed text empties the range, so the
 * format is removed and its id is passed to the deletion callback.
 */
package com.ht.calclock.note

import com.ht.calclock.note.editor.model.entities.FormatText
import com.ht.calclock.note.editor.model.entities.NoteItem
import com.ht.calclock.note.editor.model.enums.FormatType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Rich-text rules of a note item: a style set at the caret follows the typed text; deleting it drops the style. */
@RunWith(RobolectricTestRunner::class)
class NoteItemFormatTest {
    @Test
    fun boldAtCaretGrowsWithTypingAndGoesWithDeletion() {
        val item = NoteItem(uuid = "i", idNote = "n", text = "ab", cursorStartIndex = 2, cursorEndIndex = 2)
        // checkIfExistsFormatWithSameIndexes looks for a bold format at the caret; a null result
        // falls through to addFormatTextInCursor, which adds one at 2..2.
        val bold = item.checkIfExistsFormatWithSameIndexes(FormatType.BOLD, FormatText(isBold = true)) {}
            ?: item.addFormatTextInCursor(FormatText(isBold = true))
        // Two characters typed at the caret turn "ab" into "abcd", so the range 2..2 grows to
        // 2..4.
        val typed = bold.copy(text = "abcd").updateFormatsAfterAddingCharacter(2, 2)
        assertEquals(2 to 4, typed.formatTexts.single().let { it.startIndex to it.endIndex })

        val deleted = mutableListOf<String>()
        // Back to "ab": the range shrinks to nothing, and the format is dropped and reported by
        // id.
        val back = typed.copy(text = "ab").updateFormatsAfterDeletingCharacter(2, 2) { deleted += it }
        assertTrue(back.formatTexts.isEmpty())
        assertEquals(listOf(typed.formatTexts.single().id), deleted)
    }
}
