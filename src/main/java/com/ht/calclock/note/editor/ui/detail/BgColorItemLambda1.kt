/*
 * Singleton handler of type (NoteColor) -> Unit that can be passed wherever such a callback is
 * expected.
 */
package com.ht.calclock.note.editor.ui.detail

import com.ht.calclock.note.editor.model.enums.NoteColor
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

/** No-op callback used by [BgColorItem]. */
private object BgColorItemLambda1 : Lambda<Unit>(1),
    Function1<NoteColor, Unit> {
    override fun invoke(color: NoteColor) {}
}
