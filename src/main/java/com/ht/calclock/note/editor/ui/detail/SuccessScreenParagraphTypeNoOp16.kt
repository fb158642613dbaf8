/*
 * A one-argument function object that takes a ParagraphType and ignores it, returning Unit.
 */
package com.ht.calclock.note.editor.ui.detail

import com.ht.calclock.note.editor.model.enums.ParagraphType

private object SuccessScreenParagraphTypeNoOp16 : Function1<ParagraphType, Unit> {
    override fun invoke(type: ParagraphType) {}
}
