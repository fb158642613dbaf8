/*
 * Kinds of media a note can hold; IMAGE is the one value.
 */
package com.ht.calclock.note.editor.model.enums

enum class MediaType { IMAGE }
