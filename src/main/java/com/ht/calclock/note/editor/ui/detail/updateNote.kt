/*
 * On the main thread, copies id and timestamps from the saved record into the model's note file if
 * it lacks an id, then posts a folder-changed event.
 */
package com.ht.calclock.note.editor.ui.detail

import org.greenrobot.eventbus.EventBus
import com.drake.net.utils.withMain
import com.ht.calclock.room.FileMaskInfo
import com.ht.calclock.util.LogHelper
import com.ht.calclock.events.NoteFolderChangedEvent

internal suspend fun updateNote(model: NoteDetailViewModel, info: FileMaskInfo?) {
    withMain {
        LogHelper.debug("updateNote newNote: $info")
        val newNote = info ?: return@withMain
        if (model.noteFile!!.id == null) {
            model.noteFile = model.noteFile!!.copy(
                id = newNote.id,
                createTimestamp = newNote.createTimestamp,
                updateTime = newNote.updateTime,
                pinnedTime = newNote.pinnedTime
            )
        }
    }
    // Runs even when info is null, because that return only exits the withMain block.
    EventBus.getDefault().post(NoteFolderChangedEvent(0))
}
