package com.ht.calclock.note.editor.model.entities

import android.util.Log
import kotlin.math.max
import kotlin.math.min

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
