/*
 * Shows the note detail screen for the hosting activity's note in the light theme, passing each
 * action callback straight through.
 */
package com.ht.calclock.note.editor.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import com.ht.calclock.note.editor.model.entities.NoteItem
import com.ht.calclock.note.editor.ui.detail.NoteDetailScreen

/** The editor's content: the note of the hosting NoteEditorActivity, in the light theme. */
@Composable
fun NoteEditorScreen(
    onBackClick: () -> Unit,
    moveNote: () -> Unit,
    deleteNote: () -> Unit,
    addImage: () -> Unit,
    addLink: () -> Unit,
    viewMedia: (NoteItem) -> Unit,
) {
    // Only works inside NoteEditorActivity: under any other context the cast throws
    // ClassCastException. The note id comes from that activity's view model.
    val activity = LocalContext.current as NoteEditorActivity
    NoteDetailScreen(
        onBackClick = onBackClick,
        noteId = activity.viewModel.id,
        isDarkTheme = false,
        addImage = addImage,
        addLink = addLink,
        moveNote = moveNote,
        deleteNote = deleteNote,
        viewMedia = viewMedia,
    )
}
