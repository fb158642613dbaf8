package com.ht.calclock.note.editor.model.entities

import com.ht.calclock.note.editor.model.utils.getUUID

/** A one-row table; a new one has three empty cells. */
data class Table(
    val id: String = getUUID(),
    val idNote: String = "",
    val cells: List<Cell> = List(3) { Cell(idNote = idNote) },
) {
    /** The cells' texts, tab separated. */
    fun getItemsText(): String = cells.joinToString("\t") { it.text }
}
