/*
 * Singleton (FormatType, FormatText) -> Unit handler whose arity 2 equals invoke's parameter
 * count, and since it reads neither argument, its calls have no effect.
 */
package com.ht.calclock.note.editor.ui.detail

import com.ht.calclock.note.editor.model.entities.FormatText
import com.ht.calclock.note.editor.model.enums.FormatType
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

/** No-op callback used by [NoteDetailBottomBar]. */
private object NoteDetailBottomBarLambda8 : Lambda<Unit>(2),
    Function2<FormatType, FormatText, Unit> {
    override fun invoke(type: FormatType, text: FormatText) {}
}
