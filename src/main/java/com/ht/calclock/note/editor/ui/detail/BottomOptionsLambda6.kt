/*
 * Singleton () -> Unit handler with arity 0, whose empty invoke body leaves all state untouched.
 */
package com.ht.calclock.note.editor.ui.detail

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

/** No-op callback used by [BottomOptions]. */
private object BottomOptionsLambda6 : Lambda<Unit>(0),
    Function0<Unit> {
    override fun invoke() {
    }
}
