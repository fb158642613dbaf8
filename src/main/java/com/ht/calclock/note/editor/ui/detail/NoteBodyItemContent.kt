/*
 * Renders one row of the note editor's lazy list and picks the composable by the note item's type.
 * NoteBodyItem, an extension on LazyItemScope, builds a NoteBodyItemContent with the same list
 * given as both items and noteItems, then invokes it for the given index. The row puts a 10 dp
 * spacer in front of itself, and it checks the previous row to decide whether the spacer is
 * needed. Every user action goes out through the callbacks the row was given, and the row keeps no
 * state of its own.
 */
package com.ht.calclock.note.editor.ui.detail

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.ht.calclock.note.editor.model.entities.NoteItem
import com.ht.calclock.note.editor.model.enums.FormatCheckBoxType
import com.ht.calclock.note.editor.model.enums.MediaType
import com.ht.calclock.note.editor.model.enums.NoteItemType
import com.ht.calclock.note.editor.model.utils.orFalse

/**
 * Holds the list and the callbacks for drawing a row. items supplies the row's own item and
 * noteItems supplies the previous one, so both lists must use the same indexing.
 */
private class NoteBodyItemContent(
    private val items: List<NoteItem>,
    private val noteItems: List<NoteItem>,
    private val isDarkTheme: Boolean,
    private val updateNoteItem: (NoteItem) -> Unit,
    private val changeFocusIn: (NoteItem) -> Unit,
    private val deleteTextField: (NoteItem) -> Unit,
    private val addCheckBox: (FormatCheckBoxType) -> Unit,
    private val deleteNoteItemField: (NoteItem) -> Unit,
    private val mediaPath: String,
    private val addTextField: (String) -> Unit,
    private val viewMedia: (NoteItem) -> Unit,
) : @Composable (LazyItemScope, Int) -> Unit {
    /**
     * Draws the row at index, which must lie within items or the lookup throws.
     */
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        val item = items[index]
        // At index 0 there is no previous item, so getOrNull gives null and orFalse turns the
        // table flag into false.
        val lastItem = noteItems.getOrNull(index - 1)
        val lastItemIsTable = lastItem?.isTable.orFalse()
        val lastItemIsCheckBox = noteItems.getOrNull(index - 1)?.isCheckBox.orFalse()
        // Every row except the first gets a spacer, unless both this row and the previous one are
        // tables. For example, a table at 3 after a table at 2 gets no spacer, and a text at 3
        // after a table at 2 gets one.
        if ((!item.isTable or !lastItemIsTable) && index != 0) Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(10.dp)
        )
        // Item types other than the four branches draw nothing, though the spacer above may
        // already have been emitted.
        when (item.type) {
            // Text rows take deleteTextField, while the other row types take deleteNoteItemField.
            NoteItemType.TEXT -> TextFieldItem(
                item = item,
                isDarkTheme = isDarkTheme,
                updateNoteItem = updateNoteItem,
                changeFocusIn = changeFocusIn,
                deleteTextField = deleteTextField
            )

            NoteItemType.CHECK_BOX -> CheckBoxItem(
                item = item,
                isDarkTheme = isDarkTheme,
                addCheckBox = addCheckBox,
                updateNoteItem = updateNoteItem,
                changeFocusIn = changeFocusIn,
                deleteNoteItemField = deleteNoteItemField
            )

            // The table receives the same previous-row flag that decided whether the spacer was
            // drawn.
            NoteItemType.TABLE -> TableItem(
                item = item,
                isDarkTheme = isDarkTheme,
                isPreviousItemTable = lastItemIsTable,
                updateNoteItem = updateNoteItem,
                changeFocusIn = changeFocusIn,
                deleteNoteItemField = deleteNoteItemField
            )

            // Only IMAGE media is drawn as an image. Any other media type, or null media, falls
            // back to centred text that shows the media value.
            NoteItemType.Media -> when (item.media?.type) {
                MediaType.IMAGE -> ImageItem(
                    mediaPath = mediaPath,
                    item = item,
                    isDarkTheme = isDarkTheme,
                    updateNoteItem = updateNoteItem,
                    changeFocusIn = changeFocusIn,
                    addTextFiled = addTextField,
                    deleteNoteItemField = deleteNoteItemField,
                    viewMedia = viewMedia
                )

                else -> Text(
                    text = "Unsupported media\n${item.media}",
                    textAlign = TextAlign.Center,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(10.dp),
                )
            }

            else -> {}
        }
    }

}

/** One row of the note body: the item at [index] of [noteItems], drawn by its type. */
@Composable
fun LazyItemScope.NoteBodyItem(
    noteItems: List<NoteItem>,
    index: Int,
    isDarkTheme: Boolean,
    updateNoteItem: (NoteItem) -> Unit,
    changeFocusIn: (NoteItem) -> Unit,
    deleteTextField: (NoteItem) -> Unit,
    addCheckBox: (FormatCheckBoxType) -> Unit,
    deleteNoteItemField: (NoteItem) -> Unit,
    mediaPath: String,
    addTextField: (String) -> Unit,
    viewMedia: (NoteItem) -> Unit,
) = NoteBodyItemContent(
    noteItems, noteItems, isDarkTheme, updateNoteItem, changeFocusIn, deleteTextField,
    addCheckBox, deleteNoteItemField, mediaPath, addTextField, viewMedia
).invoke(this, index)
