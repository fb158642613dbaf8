/*
 * Builds linked sample note data. Format records feed a text item and a cell, cell copies form a
 * table, and a media record backs an image item. Four items make up one note, which is reused for
 * a three-note list. Each value is built lazily on first read and then shared by everything that
 * refers to it.
 */
package com.ht.calclock.note.editor.utils

import com.ht.calclock.note.editor.model.entities.Cell
import com.ht.calclock.note.editor.model.entities.FormatText
import com.ht.calclock.note.editor.model.entities.Media
import com.ht.calclock.note.editor.model.entities.Note
import com.ht.calclock.note.editor.model.entities.NoteItem
import com.ht.calclock.note.editor.model.entities.Table
import com.ht.calclock.note.editor.model.enums.MediaType
import com.ht.calclock.note.editor.model.enums.TextColor
import com.ht.calclock.note.editor.model.enums.TypeText

/**
 * The list order sets the item order in the note: checkbox, text, table, image.
 */
val mockNoteItems by lazy {
    listOf(
        mockCheckBoxItem,
        mockTextItem,
        mockTableItem,
        mockImageItem
    )
}

val mockNote by lazy {
    Note(
        title = "Meeting Notes",
        items = mockNoteItems
    )
}

val mockNoteList by lazy {
    // The three notes share one title and one item list; only the id differs.
    listOf(
        mockNote.copy(id = "1"),
        mockNote.copy(id = "2"),
        mockNote.copy(id = "3")
    )
}

val mockTextItem by lazy {
    // The third argument selects the NoteItem constructor: none here, then a Boolean, a Table or a
    // Media below.
    NoteItem("1", "1", 0).copy(
        text = "La vida es bella",
        formatTexts = listOf(mockBodyFormat, mockColorFormat)
    )
}

val mockCheckBoxItem by lazy {
    NoteItem("2", "1", true, 0).copy(
        text = "Checkbox Item"
    )
}

val mockTableItem by lazy {
    NoteItem("3", "1", mockTable, 0)
}

val mockTable by lazy {
    val list = listOf(
        mockCell,
        mockCell.copy(id = "2"),
        mockCell.copy(id = "3", text = "Very large text in the cell")
    )
    Table(
        id = "1",
        idNote = "1",
        list
    )
}

val mockCell by lazy {
    Cell(
        id = "1",
        idNote = "1",
        text = "Cell Text",
        colSpan = 0,
        formatTextList = listOf(mockBodyFormat)
    )
}

val mockBodyFormat by lazy {
    FormatText(
        typeText = TypeText.BODY
    )
}

val mockColorFormat by lazy {
    // Styles only the span from index 5 to 9, on top of the body format in the same item.
    FormatText(typeText = TypeText.HEADER).copy(
        startIndex = 5,
        endIndex = 9,
        isBold = true,
        isItalic = true,
        isUnderline = true,
        isStrikethrough = true,
        textColor = TextColor.GRAY_BLUE
    )
}

val mockMedia by lazy {
    Media(
        id = "1",
        path = "https://img1.baidu.com/it/u=799946058,9819432&fm=253&fmt=auto&app=138&f=JPEG?w=419&h=499",
        type = MediaType.IMAGE
    )
}

val mockImageItem by lazy {
    NoteItem("4", "1", mockMedia, 0)
}
