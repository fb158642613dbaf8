/*
 * Format checkbox callback that ignores the given FormatCheckBoxType and does nothing.
 */
package com.ht.calclock.note.editor.ui.detail

import com.ht.calclock.note.editor.model.enums.FormatCheckBoxType

internal object NoOpFormatCheckBoxAction : (FormatCheckBoxType) -> Unit {
    override fun invoke(it: FormatCheckBoxType) {

    }
}
