/*
 * Zero-argument handler that returns at once on each call without touching any state.
 */
package com.ht.calclock.note.editor.ui.detail

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

/** No-op callback used by [NoteDetailBottomBar]. */
private object NoteDetailBottomBarLambda6 : Lambda<Unit>(0),
    Function0<Unit> {
    override fun invoke() {
    }
}
