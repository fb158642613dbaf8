/*
 * Deletes the local file behind a note item's media, skipping null, empty or URI paths; errors are
 * printed, not thrown.
 */
package com.ht.calclock.note.editor.ui.detail

import com.ht.calclock.note.editor.model.entities.NoteItem
import com.ht.calclock.util.EncodeUtil
import com.ht.calclock.util.LogHelper
import java.io.File

internal suspend fun deleteNoteItemField(model: NoteDetailViewModel, item: NoteItem) {
    try {
        val path = item.media?.path
        if (path.isNullOrEmpty() || EncodeUtil.isUriPath(path)) return
        // A path containing a separator is used as is; a bare name is joined to mediaPath.
        val childPath = if (path.contains(File.separator)) path
        else model.mediaPath + File.separator + path
        val file = File(childPath)
        val deleteSuccess = file.delete()
        LogHelper.debug("delete image $path $deleteSuccess")
    } catch (t: Throwable) {
        t.printStackTrace()
    }
}
