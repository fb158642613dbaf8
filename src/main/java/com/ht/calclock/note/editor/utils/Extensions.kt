/*
 * Editor helpers that take a string's first line, fetch view models and format colors as hex.
 */
package com.ht.calclock.note.editor.utils

import android.content.Context
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.ht.calclock.note.editor.ui.NoteEditorActivity

fun String.firstLine(): String {
    val lineBreakIndex = indexOf("\n")

    // "a\nb" gives "a"; without a line break, the whole string is returned.
    return if (lineBreakIndex != -1) {
        substring(0, lineBreakIndex)
    } else {
        this
    }
}

inline fun <reified T : ViewModel> Context.getViewModel(): T {
    // The cast throws unless this context is a NoteEditorActivity.
    return ViewModelProvider(this as NoteEditorActivity).get(T::class.java)
}

/**
 * Leading zeros are dropped, so transparent black gives "#0".
 */
fun Color.toHex(): String = "#" + Integer.toHexString(toArgb())
