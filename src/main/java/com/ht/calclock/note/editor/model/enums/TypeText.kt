package com.ht.calclock.note.editor.model.enums

/** Text size of a format: title, header or plain body text. */
enum class TypeText(val fontSize: Int) { TITLE(24), HEADER(20), BODY(16) }
