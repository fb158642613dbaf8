package com.ht.calclock.note.editor.model.enums

/** The one attribute of a FormatText that an applyFormat call changes. */
enum class FormatType { TYPE_TEXT, BOLD, ITALIC, UNDERLINE, STRIKETHROUGH, TEXT_COLOR }
