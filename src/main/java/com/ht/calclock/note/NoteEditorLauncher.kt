/*
 * Builds an intent for, or starts, the note editor screen, passing note id, folder name, editable
 * and selected flags as extras. start hands its arguments straight to NoteEditorActivity.start.
 */
package com.ht.calclock.note

import android.content.Context
import android.content.Intent
import app.config.AppConfig3
import com.ht.calclock.note.editor.ui.NoteEditorActivity

@Deprecated("使用NoteEditorActivity")
class NoteEditorLauncher {
    companion object {

        fun createIntent(
            context: Context,
            noteId: Long? = null,
            folderName: String? = null,
            editable: Boolean = true,
            isSelected: Boolean = false
        ): Intent {
            // 未指定笔记和文件夹时使用默认文件夹
            val folder = folderName ?: if (noteId == null) {
                AppConfig3.encodedTagA
            } else {
                null
            }

            return Intent(context, NoteEditorActivity::class.java).apply {
                // 传参
                putExtra("id", noteId)
                // An explicit folderName always wins. With neither folderName nor noteId, the
                // folder is AppConfig3.encodedTagA. For an existing note without folderName, it is
                // null.
                putExtra("folderName", folder)
                putExtra("editable", editable)
                putExtra("isSelected", isSelected)
            }
        }


        fun start(
            context: Context,
            noteId: Long? = null,
            folderName: String? = null,
            editable: Boolean = true,
            isSelected: Boolean = false
        ) {
            // Does not go through createIntent, so its default-folder step is not applied here.
            NoteEditorActivity.start(context, noteId, folderName, editable, isSelected)
        }
    }
}
