/*
 * One shared instance acts as a (NoteColor) -> Unit handler, and the arity 1 passed to Lambda
 * matches invoke.
 */
package com.ht.calclock.note.editor.ui.detail

import com.ht.calclock.note.editor.model.enums.NoteColor
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

/** No-op callback used by [BackgroundComponent]. */
private object BackgroundComponentLambda1 : Lambda<Unit>(1),
    Function1<NoteColor, Unit> {
    /**
     * Ignores the color and returns Unit.
     */
    override fun invoke(color: NoteColor) {}
}
