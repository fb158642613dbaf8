package com.ht.calclock.note.editor.ui.detail

import com.ht.calclock.note.editor.model.entities.Note

/** What the editor shows: loading, an error, or the note. */
sealed interface NoteDetailUiState {
    data object Loading : NoteDetailUiState
    data object Error : NoteDetailUiState
    data class Success(val note: Note) : NoteDetailUiState

    /** This state as Success; throws in any other state. */
    fun asSuccess(): Success = this as Success
}
