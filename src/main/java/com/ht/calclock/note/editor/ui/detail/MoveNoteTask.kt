/*
 * A suspending CoroutineScope extension that calls the given moveNote callback once.
 */
package com.ht.calclock.note.editor.ui.detail

import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.moveNoteTask(moveNote: () -> Unit){
    moveNote()
}
