/*
 * Singleton (String?) -> Unit handler that accepts null and non-null values alike and ignores
 * both.
 */
package com.ht.calclock.note.editor.ui.detail

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

/** No-op callback used by [NoteDetailBottomBar]. */
private object NoteDetailBottomBarLambda2 : Lambda<Unit>(1),
    Function1<String?, Unit> {
    override fun invoke(value: String?) {}
}
