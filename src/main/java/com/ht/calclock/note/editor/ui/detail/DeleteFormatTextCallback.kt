/*
 * Wraps a view model as a function that deletes formatted text by id.
 */
package com.ht.calclock.note.editor.ui.detail

private class DeleteFormatTextCallback(private val viewModel: NoteDetailViewModel) : (String) -> Unit {

    override fun invoke(id: String) {
        viewModel.deleteFormatText(id)
    }
}
