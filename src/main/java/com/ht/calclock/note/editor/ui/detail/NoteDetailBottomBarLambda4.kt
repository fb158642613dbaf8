/*
 * Singleton () -> Unit handler whose arity 0, passed to Lambda, matches invoke's empty parameter
 * list.
 */
package com.ht.calclock.note.editor.ui.detail

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

/** No-op callback used by [NoteDetailBottomBar]. */
private object NoteDetailBottomBarLambda4 : Lambda<Unit>(0),
    Function0<Unit> {
    override fun invoke() {
    }
}
