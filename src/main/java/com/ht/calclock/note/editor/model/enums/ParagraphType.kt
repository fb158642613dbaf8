package com.ht.calclock.note.editor.model.enums

/** Alignment of a text item. */
enum class ParagraphType { LEFT, CENTER, RIGHT, JUSTIFY }
