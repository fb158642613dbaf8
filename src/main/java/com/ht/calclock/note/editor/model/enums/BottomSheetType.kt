package com.ht.calclock.note.editor.model.enums

/** Which sheet the editor's bottom bar has open. */
enum class BottomSheetType { NONE, FORMAT_TEXT, NOTE_COLOR }
