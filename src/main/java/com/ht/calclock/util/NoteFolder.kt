/*
 * Holds a folder's notes and splits them by deleteTimestamp: zero is active and positive is
 * deleted, so a negative timestamp lands in neither list.
 */
package com.ht.calclock.util

import androidx.recyclerview.widget.DiffUtil
import com.ht.calclock.room.FileMaskInfo

data class NoteFolder(
    val folderName: String,
    val allNotes: List<FileMaskInfo>
) {
    val activeNotes: List<FileMaskInfo> = allNotes.filter { it.deleteTimestamp == 0L }

    val deletedNotes: List<FileMaskInfo> = allNotes.filter { it.deleteTimestamp > 0L }

    companion object {
        /**
         * Items match by folderName. Contents compare through data-class equality, which covers
         * folderName and allNotes but not the derived lists.
         */
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<NoteFolder>() {
            override fun areItemsTheSame(oldItem: NoteFolder, newItem: NoteFolder): Boolean {
                return oldItem.folderName == newItem.folderName
            }

            override fun areContentsTheSame(oldItem: NoteFolder, newItem: NoteFolder): Boolean {
                return oldItem == newItem
            }
        }
    }
}
