/*
 * Decides what a back press in NoteEditorActivity does, based on its view model state. A removed
 * note or an existing note just closes the editor. A new note (id -1) with content opens
 * NoteFolderDetailActivity for its folder before closing, while an empty one closes directly.
 */
package com.ht.calclock.note.editor.ui

import androidx.activity.OnBackPressedCallback
import com.ht.calclock.note.NoteFolderDetailActivity
import com.ht.calclock.util.LogHelper

class NoteEditorBackCallback(
    private val activity: NoteEditorActivity
) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        if (activity.viewModel.isRemoved) {
            activity.finish()
            return
        }
        if (activity.viewModel.id == -1L) {
            val items = activity.viewModel.note.items
            if (items.isEmpty()) {
                LogHelper.debug("items is empty")
                activity.finish()
                return
            }
            // A single text item with empty text counts as an empty note, but a single image item
            // falls through and opens the folder.
            if (items.size == 1) {
                val item = items.first()
                if (item.isText) {
                    val text = item.text
                    if (text.isEmpty()) {
                        LogHelper.debug("only one text item and text is empty")
                        activity.finish()
                        return
                    }
                }
            }
            val folder = activity.viewModel.noteFile?.currentDir
            // noteFile must be non-null here, or !! throws.
            NoteFolderDetailActivity.start(activity, folder!!)
            activity.finish()
        } else {
            activity.finish()
        }
    }
}
