/*
 * Adapts the two-argument title saver to a one-argument callback, always passing false.
 */
package com.ht.calclock.note.editor.ui.detail

internal class SaveTitleOnChange(
    private val saveTitle: (String, Boolean) -> Unit,
) : (String) -> Unit {
    override fun invoke(title: String) {
        saveTitle.invoke(title, false)
    }
}
