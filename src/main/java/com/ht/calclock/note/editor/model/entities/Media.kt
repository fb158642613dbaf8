package com.ht.calclock.note.editor.model.entities

import com.ht.calclock.note.editor.model.enums.MediaType
import com.ht.calclock.note.editor.model.utils.getUUID

/** A picture in a note: its file name in the note's media folder (or a uri) and its rotation. */
data class Media(
    val id: String = getUUID(),
    val path: String = "",
    val type: MediaType = MediaType.IMAGE,
    val rotation: Float = 0f,
)
