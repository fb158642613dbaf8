/*
 * Singleton (FormatType, FormatText) -> Unit handler whose arity 2, passed to Lambda, matches
 * invoke's two parameters, and since it reads neither, each call returns Unit without effect.
 */
package com.ht.calclock.note.editor.ui.detail

import com.ht.calclock.note.editor.model.entities.FormatText
import com.ht.calclock.note.editor.model.enums.FormatType
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

/** No-op callback used by [ParagraphsSelectorAndTextColor]. */
private object ParagraphsSelectorAndTextColorLambda2 : Lambda<Unit>(2),
    Function2<FormatType, FormatText, Unit> {
    override fun invoke(type: FormatType, text: FormatText) {}
}
