/*
 * A no-op callback: invoking it with a FormatCheckBoxType does nothing.
 */
package com.ht.calclock.note.editor.ui.detail

import com.ht.calclock.note.editor.model.enums.FormatCheckBoxType

private object CheckBoxItemAction1 : Function1<FormatCheckBoxType, Unit> {
    override fun invoke(type: FormatCheckBoxType) {

    }
}
