/*
 * Holds an editable note as an immutable list of NoteItem entries and implements the editor's
 * operations on it. Each operation returns a new Note through copy and leaves this instance
 * unchanged. Most edits first find the first item whose isFocused flag is set, then split, merge,
 * insert or retag items around that item's cursor. They call updateIndexesAfter and
 * splitFormatTexts so that each item's stored index and its format ranges still fit the new
 * layout. Format ranges are character offsets into an item's text, with the start inclusive and
 * the end exclusive. The shared Gson instance writes the whole note to JSON and reads it back, and
 * itemsText and shareText flatten the items into plain text.
 */
package com.ht.calclock.note.editor.model.entities

import android.util.Log
import com.ht.calclock.note.editor.model.enums.FormatCheckBoxType
import com.ht.calclock.note.editor.model.enums.FormatType
import com.ht.calclock.note.editor.model.enums.MediaType
import com.ht.calclock.note.editor.model.enums.NoteColor
import com.ht.calclock.note.editor.model.enums.NoteItemType
import com.ht.calclock.note.editor.model.enums.ParagraphType
import com.ht.calclock.note.editor.model.utils.getUUID
import com.ht.calclock.note.editor.model.utils.normalize
import com.ht.calclock.util.GsonHolder

/**
 * Every field has a default, so Note() gives an untitled, basic-colored note with no items. Every
 * editing method below returns a modified copy and never changes this instance.
 */
data class Note(
    val id: String = "",
    val title: String = "",
    val color: NoteColor = NoteColor.BASIC,
    val isChecked: Boolean = false,
    val index: Int = 0,
    val items: List<NoteItem> = emptyList()
) {
    /**
     * Builds a note for the given id and position with no title and the basic color. It starts
     * with exactly one item, made from a new UUID, this note's id and 0.
     */
    constructor(id: String, index: Int) : this(id, "", NoteColor.BASIC, false, index, listOf(NoteItem(getUUID(), id, 0)))

    companion object {

        // Method to deserialize a JSON string to a Note object
        fun fromJson(json: String): Note {
            // Inverse of the json property. Both go through the same shared Gson instance, so the
            // field names written there are the ones read here.
            return GsonHolder.gson.fromJson(json, Note::class.java)
        }
    }


    private fun containsInItems(query: String): Boolean {
        // True as soon as any item reports a match. The query is passed on unchanged, so any
        // normalizing of it happens inside NoteItem.containsInItem.
        return items.any { it.containsInItem(query) }
    }

    private fun containsInTitle(query: String): Boolean {
        // The title and the query both go through normalize, and the match ignores case. An empty
        // query matches any title.
        return title.normalize().contains(query.normalize(), true)
    }

    /**
     * Deletes the item with the given id by joining it to the item before it. An unknown id, or
     * the first item, leaves the note unchanged. If the deleted item has text and the previous
     * item is text or a checkbox, the deleted item's text and formats are appended to the previous
     * item, the deleted item is dropped and later indexes drop by one. If the previous item is of
     * another type, both items stay and only focus moves back. An empty deleted item is always
     * dropped.
     */
    fun deleteTextField(noteItemId: String): Note {
        val noteItemIndex = items.indexOfFirst { it.id == noteItemId }
        if (noteItemIndex == -1 || noteItemIndex == 0) return this

        val noteItem = items[noteItemIndex]
        val formats = noteItem.formatTexts
        val previousItemIndex = noteItemIndex - 1
        // After the guard above, noteItemIndex is at least 1, so the previous position always
        // exists.
        val previousItem = items.getOrNull(previousItemIndex)!!

        val updatedItems = items.mapIndexedNotNull { index, item ->
            if (noteItem.text.isNotEmpty()) {
                // Example: a previous item "Hello" and a deleted item "World" with a format [0,3)
                // give "HelloWorld". The format moves to [5,8), and both cursor ends are set to 5,
                // the join point.
                val updatedItem = when (index) {
                    // The deleted item survives only when its predecessor is neither text nor a
                    // checkbox. Otherwise null makes mapIndexedNotNull drop it, because its text
                    // has moved into the predecessor.
                    noteItemIndex -> if (!previousItem.isText && !previousItem.isCheckBox) {
                        item.removeFocus()
                    } else {
                        null
                    }

                    // A predecessor such as an image or table only gets its focus back. A text or
                    // checkbox predecessor takes in the deleted text, with the bounds passed here
                    // shifted by its own text length.
                    previousItemIndex -> {
                        if (!item.isText && !item.isCheckBox) {
                            item.restoreFocus().copy(index = index)
                        } else {
                            item.copy(
                                text = item.text + noteItem.text,
                                formatTexts = item.formatTexts + formats.map {
                                    it.copy(
                                        it.id,
                                        item.id,
                                        it.startIndex + item.text.length,
                                        it.endIndex + item.text.length
                                    )
                                },
                                cursorStartIndex = item.text.length,
                                cursorEndIndex = item.text.length,
                                isFocused = true,
                                index = index
                            )
                        }
                    }

                    else -> item.copy(isFocused = false, index = if (index > noteItemIndex && (previousItem.isText || previousItem.isCheckBox)) index - 1 else index)
                }
                Log.d("Note==>", "deleteTextField->: $updatedItem")
                updatedItem

            } else {
                // The deleted item is empty: it is removed in every case, and items after it move
                // up one index.
                if (index != noteItemIndex) {
                    when (index) {
                        previousItemIndex -> {
                            item.restoreFocus().copy(index = index)
                        }

                        else -> if (index > noteItemIndex) item.copy(index = index - 1) else item.copy(
                            index = index
                        )
                    }
                } else {
                    null
                }
            }
        }
        val newNote = copy(
            items = updatedItems.toMutableList(),
        )
        Log.d("Note==>", "deleteTextField: $newNote")
        return newNote
    }

    /**
     * Only focused items are changed. The elvis chain first tries the item's check for a format
     * with the same indexes, then its check for a matching format, and uses the first non-null
     * result. Only when both return null is a copy of formatText with a fresh UUID added at the
     * cursor. deleteFormat is passed only to the first check.
     */
    fun applyFormat(
        formatType: FormatType,
        formatText: FormatText,
        deleteFormat: (id: String) -> Unit
    ): Note {
        val updatedItems = items.map { noteItem ->
            if (noteItem.isFocused) {
                noteItem.checkIfExistsFormatWithSameIndexes(
                    formatType,
                    formatText,
                    deleteFormat
                ) ?: noteItem.checkIfMatchingFormat(
                    formatType,
                    formatText
                ) ?: noteItem.addFormatTextInCursor(formatText.copy(id = getUUID()))

            } else {
                noteItem
            }
        }
        return copy(
            items = updatedItems,
        )
    }

    /**
     * Sets the paragraph type on every focused item. With no focused item, the note comes back
     * with the same items.
     */
    fun applyParagraph(paragraphType: ParagraphType): Note {
        val updatedItems = items.map { noteItem ->
            if (noteItem.isFocused) {
                noteItem.copy(paragraphType = paragraphType)
            } else {
                noteItem
            }
        }
        return copy(
            items = updatedItems,
        )
    }

    /**
     * update Note from editor is char by char update =>
     * so we can catch char position and update format for current note item
     * for updated character from char position
     */
    fun updateNoteItem(noteItem: NoteItem, deleteFormat: (id: String) -> Unit): Note {
        // Only the item whose id matches is replaced. The choice between the deletion, insertion
        // and cursor-only paths depends only on the old and new text lengths. An edit that swaps
        // in the same number of characters therefore takes the cursor-only path.
        return copy(items = items.map { item ->
            if (item.id == noteItem.id) {
                Log.d("Note", "updateNoteItem: \nold: $item\nnew:$noteItem")
                // Deletion example: old "abcd" and new "abd" give getIndexOfCharacter 2 and a
                // count of 1. Insertion instead uses the old cursorStartIndex as the position: old
                // "ab" with the cursor at 2 and new "abXY" adjust formats for 2 characters added
                // at 2.
                if (item.text.length > noteItem.text.length) {
                    // remove characters and update format
                    noteItem.updateFormatsAfterDeletingCharacter(
                        getIndexOfCharacter(item.text, noteItem.text),
                        item.text.length - noteItem.text.length
                    ) { id -> deleteFormat(id) }
                } else if (item.text.length < noteItem.text.length) {
                    // add characters and update format
                    noteItem.updateFormatsAfterAddingCharacter(
                        item.cursorStartIndex,
                        noteItem.text.length - item.text.length,
                    )
                } else {
                    // The length is unchanged but the cursor or selection moved, so formats whose
                    // start equals their end are dropped. An unchanged cursor keeps the item as
                    // passed in.
                    if (item.cursorStartIndex != noteItem.cursorStartIndex || item.cursorEndIndex != noteItem.cursorEndIndex) {
                        //remove item empty range [startIndex, endIndex]
                        noteItem.copy(formatTexts = noteItem.formatTexts.filter { formatText ->
                            formatText.startIndex != formatText.endIndex
                        })
                    } else {
                        noteItem
                    }
                }?.let {
                    // If the item-level update returns null, the new item is used as passed in.
                    it
                } ?: noteItem
            } else {
                item
            }
        })
    }

    /**
     * The matched item is replaced in place by a new, empty, focused item with a fresh id and this
     * note's id, so the list keeps its size. Every item's stored index is then reset to its list
     * position. An unknown id returns the note with the same items.
     */
    fun deleteNoteItemField(noteItemId: String): Note {
        val updatedItems = items.toMutableList()
        val index = items.indexOfFirst { it.id == noteItemId }
        if (index != -1) {
            val before = updatedItems.getOrNull(index - 1)
            val after = updatedItems.getOrNull(index + 1)
            updatedItems.removeAt(index)
            updatedItems.add(
                index, NoteItem(
                    uuid = getUUID(),
                    idNote = id,
                    isFocused = true,
                    index = index
                )
            )
            val reIndexes = updatedItems.mapIndexed { mapIndex, item ->
                if (updatedItems.size == 1) {
                    item.restoreFocus().copy(index = mapIndex)
                } else {
                    item.copy(index = mapIndex)
                }
            }
            updatedItems.clear()
            updatedItems.addAll(reIndexes)
        }
        return copy(
            items = updatedItems,
        )
    }


    /**
     * The matching item is replaced by the argument itself with isFocused set, so any other
     * changes the argument carries are kept as well. Every other item goes through removeFocus.
     * Passing null matches no item whose id is non-null, so all such items lose focus.
     */
    fun changeFocusIn(noteItem: NoteItem?): Note {
        val updatedItems = items.map { item ->
            if (item.id == noteItem?.id) {
                noteItem.copy(isFocused = true)
            } else {
                item.removeFocus()
            }
        }
        return copy(
            items = updatedItems,
        )
    }


    fun getColor(isDarkTheme: Boolean): String {
        return if (isDarkTheme) color.darkColor else color.lightColor
    }

    val json: String
        get() {
            return GsonHolder.gson.toJson(this)
        }

    /** The title, or the first line of the text while no title is set. */
    val formatTitle: String
        get() = title.ifBlank { itemsText.substringBefore('\n') }

    val focusedItem: NoteItem?
        get() {
            // Returns the first focused item in list order, or null when nothing has focus. The
            // insert methods below also work from this first focused position.
            return items.firstOrNull { it.isFocused }
        }

    /**
     *  Removes formats with an empty range from all items
     *  @return [Note]
     */

    fun trimNotContentFormat(): Note {
        // Keeps only ranges whose start is strictly below their end. This also drops ranges whose
        // start is past their end, which the != filter used on cursor moves in updateNoteItem
        // keeps.
        return copy(items = items.map {
            it.copy(formatTexts = it.formatTexts.filter { formatText ->
                formatText.startIndex < formatText.endIndex
            })
        })
    }

    // Add image to note items editor
    fun addImage(imagePath: String): Note {
        // Places a new image item relative to the focused item. An empty note gets it at position
        // 0, and a note with nothing focused gets it after the last item. A focused text item is
        // handled by handleTextFocus, which may split it. Any other focused item gets the image
        // right after it, with later indexes raised by one.
        val updatedItems = items.toMutableList()
        val newImage = Media(
            id = getUUID(),
            path = imagePath,
            type = MediaType.IMAGE,
        )
        if (updatedItems.isNotEmpty()) {
            // find focused item with nearest Index
            val focusedIndex = updatedItems.indexOfFirst { item -> item.isFocused }
            val insertIndex = if (focusedIndex != -1) focusedIndex + 1 else updatedItems.size
            if (focusedIndex != -1) {
                val focusedItem = updatedItems[focusedIndex]

                Log.d("Note", "addImage: $focusedIndex,")
                if (focusedItem.isText) {
                    handleTextFocus(updatedItems, focusedIndex, focusedItem, media = newImage)
                } else {
                    updateIndexesAfter(updatedItems, focusedIndex + 1, 1)
                    updatedItems[focusedIndex] = updatedItems[focusedIndex].removeFocus()
                    updatedItems.add(
                        focusedIndex + 1, createItem(media = newImage, index = focusedIndex + 1)
                    )
                }
            } else {
                updatedItems.add(createItem(media = newImage, index = insertIndex))
            }
        } else {
            updatedItems.add(createItem(media = newImage, index = 0))
        }

        // If no item is still focused after the insert, focus goes to the new image item, found
        // again by its media id. Otherwise the list is returned as it stands.
        if (updatedItems.any { item -> item.isFocused }) {
            return copy(
                items = updatedItems,
            )
        } else {
            val i = updatedItems.indexOfFirst { item -> item.media?.id == newImage.id }
            updatedItems[i] = updatedItems[i].restoreFocus()
            return copy(
                items = updatedItems,
            )
        }
    }

    fun getImageItems(): List<NoteItem> {
        // Both conditions must hold: an item flagged as an image whose media is null is left out.
        return items.filter { it.isImage }.filter { it.media != null }
    }

    fun contains(query: String): Boolean {
        // The title is checked first; the items are searched only when the title does not match.
        return containsInTitle(query) || containsInItems(query)
    }

    fun removeFocus(): Note {
        val updatedItems = items.map { it.removeFocus() }
        return copy(
            items = updatedItems,
        )
    }

    val itemsText: String
        get() {
            // Builds one line per item in list order, each ending with '\n', the last included.
            // The checks run in order, so an item that counts as text is always written as plain
            // text. Example: a text item "Buy", a checkbox "milk" and an image give
            // "Buy\n-milk\n[Image]\n". formatTitle takes its fallback from the first of these
            // lines.
            val itemsTextBuilder = StringBuilder()
            for (noteItem in items) {
                val itemText = when {
                    noteItem.isText -> noteItem.text
                    noteItem.isTable -> noteItem.table?.getItemsText() ?: ""
                    noteItem.isImage -> "[Image]"
                    noteItem.isCheckBox -> "-${noteItem.text}"
                    else -> "${noteItem.text}"
                }
                itemsTextBuilder.append(itemText).append('\n')
            }
            return itemsTextBuilder.toString()
        }

    val shareText: String
        get() {
            // Unlike itemsText, checkboxes get a "- " prefix with a space, and images or any other
            // item types become empty lines instead of a placeholder. Example: "Buy", a checkbox
            // "milk" and an image give "Buy\n- milk\n\n".
            val shareTextBuilder = StringBuilder()
            items.forEachIndexed { _, noteItem ->
                val itemText =
                    if (noteItem.isTable) noteItem.table?.getItemsText() ?: "" else noteItem.text
                when {
                    noteItem.isText -> {
                        shareTextBuilder.append(itemText).append('\n')
                    }

                    noteItem.isCheckBox -> {
                        shareTextBuilder.append("- $itemText").append('\n')
                    }

                    noteItem.isTable -> {
                        shareTextBuilder.append(itemText).append('\n')
                    }

                    else -> {
                        shareTextBuilder.append("").append('\n')
                    }
                }
            }
            return shareTextBuilder.toString()
        }

    /**
     * Returns the first position where the two strings differ, or the shorter length when one
     * string is a prefix of the other. Examples: "abcd" and "abd" give 2, and "abc" and "ab" also
     * give 2. updateNoteItem uses this as the start of a deletion.
     */
    private fun getIndexOfCharacter(str1: String, str2: String): Int {
        val minLength = minOf(str1.length, str2.length)

        // Find the index where the strings differ
        for (i in 0 until minLength) {
            if (str1[i] != str2[i]) {
                return i
            }
        }

        return minLength // One string is a prefix of the other
    }


    // Add text field to note items editor
    fun addTextField(text: String?): Note {
        // Adds a text item relative to the first focused item. A focused text item whose cursor
        // start is inside its text is split there into two new items with new ids. The second half
        // gets focus with its cursor at 0, and the text argument is not used. Otherwise a new item
        // holding the text, with its cursor at the end, goes right after the focused item. With
        // nothing focused, focusedIndex is -1, so the new item goes to position 0. An empty note
        // gets a single item at index 0.
        val updatedItems = items.toMutableList()

        if (updatedItems.isNotEmpty()) {

            // find focused item with nearest Index
            val focusedIndex = updatedItems.indexOfFirst { item -> item.isFocused }

            val focusedItem = updatedItems.getOrNull(focusedIndex)

            // Splitting needs the cursor strictly before the end of the text; a cursor at the end
            // takes the append path. Example: "Hello world" with the cursor at 5 becomes "Hello"
            // and " world", and splitFormatTexts divides the formats.
            if (focusedItem != null && focusedItem.isText && focusedItem.cursorStartIndex < focusedItem.text.length) {
                val cursorPosition = focusedItem.cursorStartIndex
                val textBefore = focusedItem.text.substring(0, cursorPosition)
                val textAfter = focusedItem.text.substring(cursorPosition)
                val mergedItem = NoteItem(
                    uuid = getUUID(),
                    idNote = id,
                    text = textBefore,
                    isFocused = false,
                    formatTexts = splitFormatTexts(focusedItem, cursorPosition, true),
                    index = focusedIndex
                )
                val newFocusedItem = NoteItem(
                    uuid = getUUID(),
                    idNote = id,
                    text = textAfter,
                    cursorStartIndex = 0,
                    cursorEndIndex = 0,
                    formatTexts = splitFormatTexts(focusedItem, cursorPosition, false),
                    isFocused = true,
                    index = focusedIndex + 1
                )

                updatedItems.removeAt(focusedIndex)
                updatedItems.add(focusedIndex, mergedItem)
                updatedItems.add(focusedIndex + 1, newFocusedItem)
                // Two items replaced one, so every item from focusedIndex + 2 onward has its
                // stored index raised by one and loses focus.
                updateIndexesAfter(updatedItems, focusedIndex + 2, 1)
            } else {
                // This shift compares each item's stored index with focusedIndex, not its list
                // position, so it depends on stored indexes matching positions. Every existing
                // item ends up unfocused.
                val reIndexes = updatedItems.map {
                    it.copy(
                        isFocused = false,
                        index = if (it.index > focusedIndex) it.index + 1 else it.index
                    ).removeFocus()
                }
                updatedItems.clear()
                updatedItems.addAll(reIndexes)
                updatedItems.add(
                    focusedIndex + 1,
                    NoteItem(
                        uuid = getUUID(),
                        idNote = id,
                        text = text.orEmpty(),
                        cursorStartIndex = text.orEmpty().length,
                        cursorEndIndex = text.orEmpty().length,
                        index = focusedIndex + 1
                    )
                )
            }
        } else {
            updatedItems.add(
                NoteItem(
                    uuid = getUUID(),
                    idNote = id,
                    text = text.orEmpty(),
                    index = 0
                )
            )
        }
        return copy(
            items = updatedItems,
        )
    }

    /**
     * TOGGLE turns a focused text item into an unchecked checkbox, or a focused checkbox into
     * text. In both cases the item gets a new id, keeps its text and formats, and the method
     * returns at once. Any other type, or TOGGLE on an item that is neither, falls through. A
     * focused checkbox is then split or extended at its cursor, and any other focused item gets a
     * new item after it. In a non-empty list with nothing focused, nothing changes.
     */
    fun addCheckbox(type: FormatCheckBoxType): Note {
        val updatedItems = items.toMutableList()

        Log.d("Note", "addCheckbox: $updatedItems, $type")
        if (updatedItems.isNotEmpty()) {
            // Find the focused item with the nearest index
            val focusedIndex = updatedItems.indexOfFirst { it.isFocused }
            if (focusedIndex != -1) {
                val focusedItem = updatedItems[focusedIndex]
                // Toggle the focused item between text and checkbox
                if (type == FormatCheckBoxType.TOGGLE) {
                    if (focusedItem.isText) {
                        val checkedItem = focusedItem.copy(
                            uuid = getUUID(),
                            type = NoteItemType.CHECK_BOX,

                            isChecked = false,
                            isFocused = true,
                        )
                        updatedItems.removeAt(focusedIndex)
                        updatedItems.add(focusedIndex, checkedItem)
                        Log.d("Note", "addCheckbox: $checkedItem, cover to checkbox")
                        return copy(
                            items = updatedItems
                        )
                    } else if (focusedItem.isCheckBox) {
                        val textItem = focusedItem.copy(
                            uuid = getUUID(),
                            type = NoteItemType.TEXT,
                            isFocused = true,
                        )
                        updatedItems.removeAt(focusedIndex)
                        updatedItems.add(focusedIndex, textItem)
                        Log.d("Note", "addCheckbox: $textItem, cover to text")

                        Log.d("Note", "addCheckbox: total items: $updatedItems")
                        return copy(
                            items = updatedItems
                        )
                    }
                }
                Log.d("Note", "addCheckbox: $focusedItem, add new checkbox")
                // Add a new checkbox after the focused item if it is a checkbox
                if (focusedItem.isCheckBox) {
                    val cursorStartIndex = focusedItem.cursorStartIndex
                    val cursorEndIndex = focusedItem.cursorEndIndex

                    if (cursorStartIndex == cursorEndIndex) {

                        val newCheckbox = NoteItem(
                            uuid = getUUID(),
                            idNote = id,
                            text = "",
                            type = NoteItemType.CHECK_BOX,
                            isFocused = true,
                        )
                        if (cursorStartIndex == 0) {
                            // The original item now sits at focusedIndex + 1 and loses focus.
                            // updateIndexesAfter then raises its index and every later one by one.
                            updatedItems.add(focusedIndex, newCheckbox.copy(index = focusedIndex))
                            updatedItems.getOrNull(focusedIndex + 1)
                                ?.let {
                                    if (it.isCheckBox) {
                                        updatedItems.removeAt(focusedIndex + 1)
                                        updatedItems.add(focusedIndex + 1, it.copy(isFocused = false))
                                    }
                                }
                            updateIndexesAfter(updatedItems, focusedIndex + 1, 1)
                        } else if (cursorStartIndex == focusedItem.text.length) {
                            // Here the original item stays at focusedIndex, so only items from
                            // focusedIndex + 2 onward are shifted.
                            updatedItems.add(
                                focusedIndex + 1,
                                newCheckbox.copy(index = focusedIndex + 1)
                            )
                            updatedItems.getOrNull(focusedIndex)
                                ?.let {
                                    if (it.isCheckBox) {
                                        updatedItems.removeAt(focusedIndex)
                                        updatedItems.add(focusedIndex, it.copy(isFocused = false))
                                    }
                                }
                            updateIndexesAfter(updatedItems, focusedIndex + 2, 1)
                        } else {
                            val textBeforeCursor =
                                focusedItem.text.substring(0, cursorStartIndex)
                            val textAfterCursor =
                                focusedItem.text.substring(cursorStartIndex)
                            val mergedItem = NoteItem(
                                uuid = getUUID(),
                                idNote = id,
                                text = textBeforeCursor,
                                type = NoteItemType.CHECK_BOX,
                                isChecked = focusedItem.isChecked,
                                isFocused = false,
                                formatTexts = splitFormatTexts(
                                    focusedItem,
                                    cursorStartIndex,
                                    true
                                ),
                                index = focusedIndex,
                            )
                            val newFocusedItem = NoteItem(
                                uuid = getUUID(),
                                idNote = id,
                                text = textAfterCursor,
                                cursorStartIndex = 0,
                                cursorEndIndex = 0,
                                type = NoteItemType.CHECK_BOX,
                                isChecked = focusedItem.isChecked,
                                formatTexts = splitFormatTexts(
                                    focusedItem,
                                    cursorStartIndex,
                                    false
                                ),
                                isFocused = true,
                                index = focusedIndex + 1
                            )
                            updatedItems.removeAt(focusedIndex)
                            updatedItems.add(focusedIndex, mergedItem)
                            updatedItems.add(focusedIndex + 1, newFocusedItem)
                            updateIndexesAfter(updatedItems, focusedIndex + 2, 1)
                        }
                    } else {
                        // Example: "abcdef" with the selection [2,4) becomes "ab" and "ef".
                        // Formats are split at 2 for the first half and at 4 for the second, so
                        // any format part inside the selection is lost.
                        val textBeforeCursor = focusedItem.text.substring(0, cursorStartIndex)
                        val textAfterCursor = focusedItem.text.substring(cursorEndIndex)
                        val mergedItem = NoteItem(
                            uuid = getUUID(),
                            idNote = id,
                            text = textBeforeCursor,
                            type = NoteItemType.CHECK_BOX,
                            isChecked = focusedItem.isChecked,
                            isFocused = false,
                            formatTexts = splitFormatTexts(focusedItem, cursorStartIndex, true),
                            index = focusedIndex
                        )
                        val newFocusedItem = NoteItem(
                            uuid = getUUID(),
                            idNote = id,
                            text = textAfterCursor,
                            cursorStartIndex = 0,
                            cursorEndIndex = 0,
                            type = NoteItemType.CHECK_BOX,
                            isChecked = focusedItem.isChecked,
                            isFocused = true,
                            formatTexts = splitFormatTexts(focusedItem, cursorEndIndex, false),
                            index = focusedIndex + 1
                        )

                        updatedItems.removeAt(focusedIndex)
                        updatedItems.add(focusedIndex, mergedItem)
                        updatedItems.add(focusedIndex + 1, newFocusedItem)
                        updateIndexesAfter(updatedItems, focusedIndex + 2, 1)
                    }
                    return copy(
                        items = updatedItems
                    )
                }

                // Insert a new checkbox after the focused item
                val reIndexes = updatedItems.map {
                    it.copy(
                        isFocused = false,
                        index = if (it.index > focusedIndex) it.index + 1 else it.index
                    )
                }
                // As in the append path of addTextField, stored indexes above focusedIndex are
                // raised and every item is unfocused. The item built by the four-argument
                // constructor is then inserted right after the focused one.
                updatedItems.clear()
                updatedItems.addAll(reIndexes)
                updatedItems.add(focusedIndex + 1, NoteItem(getUUID(), id, false, focusedIndex + 1))
            }
        } else {
            // Add a new checkbox if the list is empty
            updatedItems.add(NoteItem(getUUID(), id, false, 0))
        }

        return copy(
            items = updatedItems
        )
    }

    /**
     * Changes updatedItems in place to put a media or table item around a focused text item. A
     * cursor start of 0 puts the new item before the text. A cursor end inside the text splits the
     * text there, with the new item between the halves. A cursor end equal to the text length puts
     * the new item after. The start check comes first, so a selection that starts at 0 also
     * inserts before. Example: "Hello world" with the cursor at 5 becomes "Hello", the new item,
     * then " world", with both halves unfocused.
     */
    private fun handleTextFocus(
        updatedItems: MutableList<NoteItem>,
        focusedIndex: Int,
        focusedItem: NoteItem,
        media: Media? = null,
        table: Table? = null
    ) {
        if (focusedItem.cursorStartIndex == 0) {
            // add image, table in before focus index to top
            // Insert media before the focused TEXT item
            updateIndexesAfter(updatedItems, focusedIndex, 1)
            // updateIndexesAfter has already raised the text item and everything after it by one
            // and cleared their focus.
            updatedItems.add(focusedIndex, createItem(media, table, focusedIndex))
        } else if (focusedItem.cursorEndIndex < focusedItem.text.length) {
            // create new text field with lastIndex = cursorPosition
            val cursorPosition = focusedItem.cursorEndIndex
            val textBeforeCursor = focusedItem.text.substring(0, cursorPosition)
            val textAfterCursor = focusedItem.text.substring(cursorPosition)

            // Text field before the insertion
            val mergedItem = NoteItem(
                uuid = getUUID(),
                text = textBeforeCursor,
                isFocused = false,
                formatTexts = splitFormatTexts(focusedItem, cursorPosition, true),
                index = focusedIndex
            )

            // Text field after the inserted item
            val newFocusedItem = NoteItem(
                uuid = getUUID(),
                text = textAfterCursor,
                isFocused = false,
                formatTexts = splitFormatTexts(focusedItem, cursorPosition, false),
                index = focusedIndex + 2
            )

            // Insert image, media and new text field
            updatedItems.removeAt(focusedIndex)
            // This runs after the original is removed and before the three inserts, so it raises
            // by two the stored indexes of exactly the items that followed the split item.
            updateIndexesAfter(updatedItems, focusedIndex, 2)
            updatedItems.add(focusedIndex, mergedItem)
            updatedItems.add(
                focusedIndex + 1, createItem(media = media, table = table, index = focusedIndex + 1)
            )
            updatedItems.add(focusedIndex + 2, newFocusedItem)

        } else if (focusedItem.cursorEndIndex == focusedItem.text.length) {
            updateIndexesAfter(updatedItems, focusedIndex + 1, 1)
            // The cursor is at the end of the text: later items move up by one, and the text item
            // loses focus before the new item goes after it.
            updatedItems[focusedIndex] = updatedItems[focusedIndex].removeFocus()
            updatedItems.add(
                // insert after the focused item
                focusedIndex + 1,
                createItem(
                    media = media,
                    table = table,
                    index = focusedIndex + 1
                )
            )

        }
    }

    /**
     * Follows the same placement rules as addImage, with a new Table in place of media. Afterwards
     * no focus is given to the new table.
     */
    fun addTable(): Note {
        val updatedItems = items.toMutableList()
        if (updatedItems.isNotEmpty()) {
            val focusedIndex = updatedItems.indexOfFirst { it.isFocused }
            val insertIndex = if (focusedIndex != -1) focusedIndex + 1 else updatedItems.size
            if (focusedIndex != -1) {
                val focusedItem = updatedItems[focusedIndex]
                if (focusedItem.isText) {
                    handleTextFocus(
                        updatedItems,
                        focusedIndex,
                        focusedItem,
                        table = Table(getUUID(), getUUID())
                    )
                } else {
                    updateIndexesAfter(updatedItems, focusedIndex + 1, 1)
                    updatedItems[focusedIndex] = updatedItems[focusedIndex].removeFocus()
                    updatedItems.add(
                        focusedIndex + 1,
                        createItem(
                            table = Table(getUUID(), getUUID()),
                            index = focusedIndex + 1
                        )
                    )
                }
            } else {
                updatedItems.add(
                    createItem(
                        table = Table(getUUID(), getUUID()),
                        index = insertIndex
                    )
                )
            }
        } else {
            updatedItems.add(createItem(table = Table(getUUID()), index = 0))
        }
        return copy(
            items = updatedItems,
        )
    }

    /**
     * Compares list positions with startIndex but adds offset to each item's stored index, and
     * clears focus on every item it shifts. Example: stored indexes 0..3 at positions 0..3, with
     * startIndex 2 and offset 1, become 0, 1, 3, 4. Earlier items are left alone.
     */
    private fun updateIndexesAfter(
        updatedItems: MutableList<NoteItem>,
        startIndex: Int,
        offset: Int
    ) {
        for (i in updatedItems.indices) {
            val item = updatedItems[i]
            if (i >= startIndex) {
                updatedItems[i] = item.copy(isFocused = false, index = item.index + offset)
                    .removeFocus()
            }
        }
    }

    private fun splitFormatTexts(
        focusedItem: NoteItem,
        cursorPosition: Int,
        isBeforeCursor: Boolean
    ): List<FormatText> {
        // Example with cursor 5: a format [2,8) becomes [2,5) in the before half and [0,3) in the
        // after half. [6,9) is dropped from the before half and becomes [1,4) in the after half.
        // [0,4) stays in the before half and is dropped from the after half. A format ending
        // exactly at the cursor belongs only to the first half.
        return focusedItem.formatTexts.mapNotNull { formatText ->
            if (isBeforeCursor) {
                // Keep formats that end before the cursor position or encompass the cursor position
                if (formatText.endIndex > cursorPosition) {
                    // If the format starts before the cursor, adjust its end index to be within the range before the cursor
                    if (formatText.startIndex < cursorPosition) {
                        formatText.copy(
                            endIndex = formatText.endIndex.coerceAtMost(cursorPosition)
                        )
                    } else {
                        // Format starts after the cursor, discard it
                        null
                    }
                } else {
                    // Format is before the cursor, retain it
                    formatText
                }
            } else {
                // Keep formats that start at or after the cursor position or encompass the cursor position
                if (formatText.startIndex >= cursorPosition) {
                    // If the format starts after the cursor, adjust its indices relative to the new starting point
                    formatText.copy(
                        startIndex = formatText.startIndex - cursorPosition,
                        endIndex = formatText.endIndex - cursorPosition
                    )
                } else if (formatText.endIndex > cursorPosition) {
                    // If the format starts before the cursor but ends after, adjust its start index to be within the range after the cursor
                    formatText.copy(
                        startIndex = 0,
                        endIndex = formatText.endIndex - cursorPosition
                    )
                } else {
                    // Format is before the cursor, discard it
                    null
                }
            }
        }
    }

    private fun createItem(
        media: Media? = null,
        table: Table? = null,
        index: Int
    ): NoteItem {
        // Media takes precedence over table when both are given; with neither, the item is typed
        // as text. The caller's index is stored as given, and focus is not set here.
        return NoteItem(
            uuid = getUUID(),
            idNote = id,
            type = if (media != null) NoteItemType.Media else if (table != null) NoteItemType.TABLE else NoteItemType.TEXT,
            table = table,
            index = index,
            media = media
        )
    }

    fun setCursorOnLastPosition(): Note {
        val updatedItems = items.map {
            it.setCursorOnLastPosition()
        }
        return copy(
            items = updatedItems,
        )
    }

    fun setEditable(editable: Boolean): Note {
        val updatedItems = items.map {
            it.copy(isEditable = editable)
        }
        return copy(
            items = updatedItems,
        )
    }

    fun duplicate(): Note {
        // The copy gets a new id, and each item is duplicated against that new id. The title,
        // color, checked state and index carry over unchanged.
        val newNoteId = getUUID()
        val newNoteItems = items.map { it.duplicate(newNoteId) }
        return copy(
            id = newNoteId,
            items = newNoteItems,
        )
    }

    fun updateNoteImageItem(noteItem: NoteItem): Note {
        // Only the media is taken from the argument, and every other field of the stored item is
        // kept. An unknown id leaves every item as it was.
        val updatedItems = items.map { item ->
            if (item.id == noteItem.id) {
                item.copy(media = noteItem.media)
            } else item
        }
        return copy(
            items = updatedItems,
        )
    }

    /**
     * Scans the full length of the longer string, counts positions past the shorter one as
     * differences, and keeps the last mismatch. Examples: "abc" and "abd" give 2, "ab" and "abcd"
     * give 3, and equal strings give -1.
     */
    fun findLastDiffIndex(a: String, b: String): Int {
        val maxLength = maxOf(a.length, b.length)
        var lastDiffIndex = -1

        for (i in 0 until maxLength) {
            if (a.getOrNull(i) != b.getOrNull(i)) {
                lastDiffIndex = i
            }
        }

        return lastDiffIndex
    }

    /**
     * Takes an edited item and also handles a selection being replaced. An item id not found in
     * the note returns this note. When the old item had a non-empty selection and neither text is
     * a prefix of the other, formats are recomputed here from the old selection and the new cursor
     * end. Every other edit goes to updateNoteItem.
     */
    fun updateNoteItemV1(new: NoteItem, deleteFormat: (id: String) -> Unit): Note {
        val oldNoteItem = items.firstOrNull { it.id == new.id }
        return oldNoteItem?.let { oldNoteItem ->
            if (new.cursorStartIndex != oldNoteItem.cursorStartIndex || new.cursorEndIndex != oldNoteItem.cursorEndIndex) {
                //remove item empty range [startIndex, endIndex]
                val newNote = copy(items = items.map {
                    if (it.id == new.id) {
                        it.copy(formatTexts = it.formatTexts.filter { formatText ->
                            formatText.startIndex != formatText.endIndex
                        })
                    } else {
                        it
                    }
                })
            }

            if (oldNoteItem.cursorStartIndex != oldNoteItem.cursorEndIndex &&
                !oldNoteItem.text.startsWith(new.text) &&
                !new.text.startsWith(oldNoteItem.text)
            ) {

                // Example: old "abcdefghij" with the selection [2,6) replaced by "XY" gives
                // "abXYghij" and a new cursor end of 4, so the offset is -2. [7,9) moves to [5,7),
                // [3,5) is dropped, [4,8) becomes [4,6), and [0,4) stays [0,4).
                var startIndexUpdate = oldNoteItem.cursorStartIndex
                var endIndexUpdate = oldNoteItem.cursorEndIndex
                val offset = new.cursorEndIndex - endIndexUpdate

                var formatTexts = oldNoteItem.formatTexts.mapNotNull { formatText ->
                    when {// format text not effected when format text endIndex <= startUpdate index => unchanged
                        formatText.endIndex <= startIndexUpdate -> formatText

                        // adjust start and end index
                        formatText.startIndex >= endIndexUpdate -> {
                            formatText.copy(
                                startIndex = formatText.startIndex + offset,
                                endIndex = formatText.endIndex + offset
                            )
                        }

                        // format lies fully inside the replaced selection
                        formatText.startIndex > startIndexUpdate && formatText.endIndex < endIndexUpdate -> {
                            null
                        }

                        // A format that starts at or before the selection and reaches into it has
                        // its end clipped to the new caret, or shifted by the offset when it runs
                        // past the selection. In the example above, [3,8) becomes [3,7).
                        formatText.startIndex <= startIndexUpdate -> {
                            formatText.copy(
                                endIndex = maxOf(new.cursorEndIndex, formatText.endIndex + offset)
                            )
                        }

                        formatText.startIndex < endIndexUpdate -> {
                            formatText.copy(
                                startIndex = new.cursorEndIndex,
                                endIndex = formatText.endIndex + offset
                            )
                        }
                        else -> null
                    }
                }.toMutableList()
                // Called on the mutable list before the list is attached to the new item.
                formatTexts.mergeConsecutiveSameType()
                copy(items = items.map {
                    if (it.id == new.id) {
                        // The passed item is kept except for its formats, which come from the
                        // recomputation above rather than from the item passed in.
                        new.copy(formatTexts = formatTexts)
                    } else {
                        it
                    }
                })
            } else {
                // No selection was replaced, so the length-based update applies, with deleteFormat
                // passed on.
                updateNoteItem(new, deleteFormat)
            }
        } ?: this
    }

}
