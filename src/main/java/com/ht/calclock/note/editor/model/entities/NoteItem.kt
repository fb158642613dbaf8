package com.ht.calclock.note.editor.model.entities

import android.util.Log
import com.ht.calclock.note.editor.model.enums.FormatType
import com.ht.calclock.note.editor.model.enums.MediaType
import com.ht.calclock.note.editor.model.enums.NoteItemType
import com.ht.calclock.note.editor.model.enums.ParagraphType
import com.ht.calclock.note.editor.model.utils.getUUID
import com.ht.calclock.note.editor.model.utils.normalize
import kotlin.math.max
import kotlin.math.min

/**
 * One block of a note: a text line, a checkbox, a table or a picture. [uuid] is the item's own id
 * ([id]); [idNote] is the id of the note holding it. Cursor indexes and formats refer to [text].
 */
data class NoteItem(
    val uuid: String = getUUID(),
    val idNote: String = "",
    val index: Int = 0,
    val text: String = "",
    val type: NoteItemType = NoteItemType.TEXT,
    val isChecked: Boolean = false,
    val isFocused: Boolean = false,
    val isEditable: Boolean = true,
    val cursorStartIndex: Int = 0,
    val cursorEndIndex: Int = 0,
    val formatTexts: List<FormatText> = emptyList(),
    val paragraphType: ParagraphType = ParagraphType.LEFT,
    val table: Table? = null,
    val media: Media? = null,
) {
    /** A new checkbox, focused so typing goes into it. */
    constructor(uuid: String, idNote: String, isChecked: Boolean, index: Int) :
        this(uuid, idNote, index, type = NoteItemType.CHECK_BOX, isChecked = isChecked, isFocused = true)

    constructor(uuid: String, idNote: String, table: Table, index: Int) :
        this(uuid, idNote, index, type = NoteItemType.TABLE, table = table)

    constructor(uuid: String, idNote: String, media: Media, index: Int) :
        this(uuid, idNote, index, type = NoteItemType.Media, media = media)

    val id: String get() = uuid
    val isText: Boolean get() = type == NoteItemType.TEXT
    val isCheckBox: Boolean get() = type == NoteItemType.CHECK_BOX
    val isTable: Boolean get() = type == NoteItemType.TABLE
    val isImage: Boolean get() = type == NoteItemType.Media && media?.type == MediaType.IMAGE
    fun isMedia(): Boolean = type == NoteItemType.Media

    fun isTableEmpty(): Boolean = table?.cells?.all { it.text.isEmpty() } ?: true

    fun containsInItem(query: String): Boolean =
        text.normalize().contains(query.normalize(), true) ||
            table?.cells?.any { it.text.normalize().contains(query.normalize(), true) } == true

    fun removeFocus(): NoteItem = copy(isFocused = false, table = table?.let { t -> t.copy(cells = t.cells.map { it.copy(isFocused = false) }) })

    /** Focus with the caret at the end of the text. */
    fun restoreFocus(): NoteItem = copy(isFocused = true, cursorStartIndex = text.length, cursorEndIndex = text.length)

    fun setCursorOnLastPosition(): NoteItem = copy(cursorStartIndex = text.length, cursorEndIndex = text.length)

    fun duplicate(newNoteId: String): NoteItem {
        val newId = getUUID()
        return copy(
            uuid = newId,
            idNote = newNoteId,
            formatTexts = formatTexts.map { it.copy(id = getUUID(), idNoteItem = newId) },
            table = table?.let { t -> t.copy(id = getUUID(), idNote = newNoteId, cells = t.cells.map { it.copy(id = getUUID(), idNote = newNoteId) }) },
            media = media?.copy(id = getUUID())
        )
    }

    fun changeFocusInTable(cellId: String): NoteItem =
        copy(isFocused = true, table = table?.let { t -> t.copy(cells = t.cells.map { it.copy(isFocused = it.id == cellId) }) })

    fun applyInTable(cell: Cell): NoteItem =
        copy(table = table?.let { t -> t.copy(cells = t.cells.map { if (it.id == cell.id) cell else it }) })

    /**
     * A format covering exactly the selection gets the attribute; one left styling nothing is
     * removed and reported to [deleteFormat]. Null when there is no such format.
     */
    fun checkIfExistsFormatWithSameIndexes(
        formatType: FormatType,
        formatText: FormatText,
        deleteFormat: (id: String) -> Unit
    ): NoteItem? {
        val same = formatTexts.firstOrNull { it.startIndex == cursorStartIndex && it.endIndex == cursorEndIndex } ?: return null
        val updated = same.applyType(formatType, formatText)
        if (updated.isPlain) deleteFormat(same.id)
        return copy(formatTexts = formatTexts.mapNotNull { if (it.id == same.id) updated.takeUnless { u -> u.isPlain } else it })
    }

    /**
     * A format holding the whole selection is split around it, the selected part getting the
     * attribute. Null when no format holds the selection.
     */
    fun checkIfMatchingFormat(formatType: FormatType, formatText: FormatText): NoteItem? {
        if (cursorStartIndex == cursorEndIndex) return null
        val outer = formatTexts.firstOrNull { it.startIndex <= cursorStartIndex && cursorEndIndex <= it.endIndex } ?: return null
        val parts = listOf(
            outer.copy(id = getUUID(), endIndex = cursorStartIndex),
            outer.copy(id = getUUID(), startIndex = cursorStartIndex, endIndex = cursorEndIndex).applyType(formatType, formatText),
            outer.copy(id = getUUID(), startIndex = cursorEndIndex)
        ).filter { it.startIndex < it.endIndex && !it.isPlain }
        val list = (formatTexts.filter { it.id != outer.id } + parts).toMutableList()
        list.mergeConsecutiveSameType()
        return copy(formatTexts = list)
    }

    /** Adds the format over the selection, or at the caret for the text typed next. */
    fun addFormatTextInCursor(formatText: FormatText): NoteItem {
        val list = (formatTexts + formatText.copy(idNoteItem = id, startIndex = cursorStartIndex, endIndex = cursorEndIndex)).toMutableList()
        list.mergeConsecutiveSameType()
        return copy(formatTexts = list)
    }

    /** [count] characters were typed at [cursorIndex]: formats there grow, later ones move on. */
    fun updateFormatsAfterAddingCharacter(cursorIndex: Int, count: Int): NoteItem =
        copy(formatTexts = formatTexts.map {
            when {
                it.endIndex < cursorIndex -> it
                it.startIndex > cursorIndex || (it.startIndex == cursorIndex && it.endIndex > cursorIndex) ->
                    it.copy(startIndex = it.startIndex + count, endIndex = it.endIndex + count)
                else -> it.copy(endIndex = it.endIndex + count)
            }
        })

    /**
     * [count] characters were removed at [index]: formats shrink or move back; a format left
     * empty is removed and reported to [deleteFormat].
     */
    fun updateFormatsAfterDeletingCharacter(index: Int, count: Int, deleteFormat: (id: String) -> Unit): NoteItem =
        copy(formatTexts = formatTexts.mapNotNull {
            val start = if (it.startIndex <= index) it.startIndex else max(index, it.startIndex - count)
            val end = if (it.endIndex <= index) it.endIndex else max(index, it.endIndex - count)
            if (start >= end && it.startIndex < it.endIndex) {
                deleteFormat(it.id)
                null
            } else {
                it.copy(startIndex = start, endIndex = end)
            }
        })
}

/**
 * 合并连续的相同类型的（格式+内容）
 * */
fun MutableList<FormatText>.mergeConsecutiveSameType() {
  Log.d("NoteItem", "合并连续相同类型的格式, before: $this")
  // Sorting by startIndex means each format only needs comparing with the last merged one. An
  // empty list stays empty.
  val sortedList = this.sortedBy { it.startIndex }

  val mergedList = mutableListOf<FormatText>()

  for (currentFormat in sortedList) {
    if (mergedList.isEmpty()) {
      mergedList.add(currentFormat)
    } else {
      val lastFormat = mergedList.last()

      // 合并条件：相邻且类型相同
      if (lastFormat.isConsecutiveSameType(currentFormat)) {
        // 更新起止位置为合并后的范围
        mergedList.remove(lastFormat)
        // min and max keep the full span when the current range lies inside the last one.
        mergedList.add(
          lastFormat.copy(
            startIndex = min(lastFormat.startIndex, currentFormat.startIndex),
            endIndex = max(lastFormat.endIndex, currentFormat.endIndex)
          )
        )
      } else {
        // 不合并，直接添加到列表
        mergedList.add(currentFormat)
      }
    }
  }

  val afData = mergedList.toMutableList()

  this.clear()
  this.addAll(afData)
  Log.d("NoteItem", "合并连续相同类型的格式, after: $this")
}
