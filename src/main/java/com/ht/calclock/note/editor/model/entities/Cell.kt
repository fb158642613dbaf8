package com.ht.calclock.note.editor.model.entities

import com.ht.calclock.note.editor.model.utils.getUUID

/** One cell of a table row. */
data class Cell(
    val id: String = getUUID(),
    val idNote: String = "",
    val text: String = "",
    val colSpan: Int = 0,
    val formatTextList: List<FormatText> = emptyList(),
    val isFocused: Boolean = false,
)
