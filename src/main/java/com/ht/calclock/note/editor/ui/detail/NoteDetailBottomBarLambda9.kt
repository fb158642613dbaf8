/*
 * Singleton (NoteColor) -> Unit handler whose arity 1 matches invoke, which discards the color.
 */
package com.ht.calclock.note.editor.ui.detail

import com.ht.calclock.note.editor.model.enums.NoteColor
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

/** No-op callback used by [NoteDetailBottomBar]. */
private object NoteDetailBottomBarLambda9 : Lambda<Unit>(1),
    Function1<NoteColor, Unit> {
    override fun invoke(color: NoteColor) {}
}
