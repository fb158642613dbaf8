/*
 * Returns the pause-or-dispose handler for a resume/pause lifecycle effect, which saves the note
 * through updateNote when the screen pauses or leaves composition.
 */
package com.ht.calclock.note.editor.ui.detail

import androidx.compose.runtime.MutableState
import androidx.lifecycle.compose.LifecyclePauseOrDisposeEffectResult
import androidx.lifecycle.compose.LifecycleResumePauseEffectScope

/**離開頁面時 處理之後事件*/
private fun LifecycleResumePauseEffectScope.NoteDetailScreenPauseOrDisposeEffect(
    viewModel: NoteDetailViewModel,
    isNoteDeletedState: MutableState<Boolean>,
): LifecyclePauseOrDisposeEffectResult {
    // The deleted flag is read when the handler runs, not when it is built, so a deletion made
    // while resumed still skips the save.
    return onPauseOrDispose {
        if (!isNoteDeletedState.value) {//有被刪除，就不更新筆記
            viewModel.updateNote()
        }
    }
}
