/*
 * A two-argument function object that takes a FormatType and a FormatText; its empty body ignores
 * both.
 */
package com.ht.calclock.note.editor.ui.detail

import com.ht.calclock.note.editor.model.entities.FormatText
import com.ht.calclock.note.editor.model.enums.FormatType

private object SuccessScreenFormatNoOp17 : Function2<FormatType, FormatText, Unit> {
    override fun invoke(
        formatType: FormatType,
        formatText: FormatText,
    ) {
    }
}
