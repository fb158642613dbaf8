/*
 * Links a lifecycle resume/pause effect to a title save callback through text field state shared
 * with its creator.
 */
package com.ht.calclock.note.editor.ui.detail

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.compose.LifecyclePauseOrDisposeEffectResult
import androidx.lifecycle.compose.LifecycleResumePauseEffectScope

public class NoteHeaderPauseOrDisposeResult(
    private val scope: LifecycleResumePauseEffectScope,
    private val saveTitle: (String) -> Unit,
    private val titleFieldValue: MutableState<TextFieldValue>
) : LifecyclePauseOrDisposeEffectResult {

    // Saves the current title text when the header pauses or leaves composition
    public override fun runPauseOrOnDisposeEffect() {
        // Reads the state when the effect runs, so the latest title is saved; selection and
        // composition are not passed.
        saveTitle(titleFieldValue.value.text)
    }
}
