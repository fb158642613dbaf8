package com.ht.calclock.note.editor.model.enums

/** ADD inserts a new checkbox item, TOGGLE turns the focused item between text and checkbox. */
enum class FormatCheckBoxType { ADD, TOGGLE }
