/*
 * Has an empty body, so calling it has no effect.
 */
package com.ht.calclock.note.editor.ui.detail

internal suspend fun deleteFormatTextAction() {
}
