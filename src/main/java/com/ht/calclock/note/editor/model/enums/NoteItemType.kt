/*
 * The kinds of item a note holds: text, checkbox, table, media.
 */
package com.ht.calclock.note.editor.model.enums

enum class NoteItemType { TEXT, CHECK_BOX, TABLE, Media }
