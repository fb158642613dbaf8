/*
 * Singleton (ParagraphType) -> Unit handler whose arity 1, given to Lambda, matches invoke's
 * single parameter, which is never read.
 */
package com.ht.calclock.note.editor.ui.detail

import com.ht.calclock.note.editor.model.enums.ParagraphType
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

/** No-op callback used by [ParagraphsSelectorAndTextColor]. */
private object ParagraphsSelectorAndTextColorLambda1 : Lambda<Unit>(1),
    Function1<ParagraphType, Unit> {
    override fun invoke(type: ParagraphType) {}
}
