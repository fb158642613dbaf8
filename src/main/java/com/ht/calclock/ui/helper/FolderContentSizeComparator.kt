/*
 * Orders folders by the summed byte length of their direct children, smallest first.
 */
package com.ht.calclock.ui.helper

import com.ht.calclock.data.FolderData

class FolderContentSizeComparator: Comparator<FolderData> {
    override fun compare(o1: FolderData, o2: FolderData): Int {
        // listFiles gives null for a non-directory or unreadable path, so that folder counts as 0.
        val size1 = o1.file.listFiles()?.map { it.length() }?.sum() ?: 0L
        val size2 = o2.file.listFiles()?.map { it.length() }?.sum() ?: 0L
        return compareValues(size1, size2)
    }
}
