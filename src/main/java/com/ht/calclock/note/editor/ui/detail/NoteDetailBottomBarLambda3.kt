/*
 * Singleton (FormatCheckBoxType) -> Unit handler with arity 1, whose invoke reads nothing from its
 * argument.
 */
package com.ht.calclock.note.editor.ui.detail

import com.ht.calclock.note.editor.model.enums.FormatCheckBoxType
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

/** No-op callback used by [NoteDetailBottomBar]. */
private object NoteDetailBottomBarLambda3 : Lambda<Unit>(1),
    Function1<FormatCheckBoxType, Unit> {
    override fun invoke(type: FormatCheckBoxType) {}
}
