/*
 * Adapts the two-argument saveTitle callback to one argument by always passing true as the flag.
 */
package com.ht.calclock.note.editor.ui.detail

private class SuccessScreenSaveTitleAction(
    val saveTitle: (String, Boolean) -> Unit,
) : Function1<String, kotlin.Unit> {
    override fun invoke(title: String) {
        saveTitle(title, true)
    }
}
