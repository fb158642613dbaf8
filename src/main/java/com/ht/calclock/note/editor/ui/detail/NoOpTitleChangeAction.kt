/*
 * Title change callback that ignores both the title and the boolean flag.
 */
package com.ht.calclock.note.editor.ui.detail

internal object NoOpTitleChangeAction : (String, Boolean) -> Unit {
    override fun invoke(title: String, value: Boolean) {

    }
}
