/*
 * Holds one decoration lambda that only draws the inner text field it is given.
 */
package com.ht.calclock.note.editor.ui.detail

import androidx.compose.runtime.Composable

object ComposableSingletonsNoteDetailItems {
    @JvmField
    val lambda1: @Composable (@Composable () -> Unit) -> Unit = { innerTextField ->
        innerTextField()
    }
}
