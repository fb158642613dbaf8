/*
 * Holds note-list selection state: toggleSelection edits selectedNotes and republishes its size
 * through selectedCount for the UI to observe.
 */
package com.ht.calclock.note

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ht.calclock.importfile.ImportType
import com.ht.calclock.room.FileMaskInfo
import com.ht.calclock.ui.dialog.SortFileDialog

class NoteIndexViewModel : ViewModel() {
    // 是否处于选择模式
    val selectionMode = MutableLiveData(false)

    // 选中的笔记
    val selectedNotes = mutableListOf<FileMaskInfo>()

    // 选中数量（供 UI 观察）
    val selectedCount = MutableLiveData(0)

    /**
     * Because of the non-null assertion, construction throws if loadSortInfo returns null for
     * NOTE.
     */
    var sourceType: SortFileDialog.SortFileInfo =
        SortFileDialog.loadSortInfo(ImportType.NOTE.toString())!!

    /**
     * Matches by equality, so an equal note toggles off; the count is reposted on every call.
     */
    fun toggleSelection(note: FileMaskInfo) {
        if (selectedNotes.contains(note)) selectedNotes.remove(note) else selectedNotes.add(note)
        selectedCount.value = selectedNotes.size
    }

    fun isSelected(note: FileMaskInfo) = note in selectedNotes
}
