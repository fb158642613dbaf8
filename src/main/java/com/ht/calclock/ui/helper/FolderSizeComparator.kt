package com.ht.calclock.ui.helper

import com.ht.calclock.data.FolderData

// Orders folders by the total size of their direct children, largest first.
class FolderSizeComparator<T> : Comparator<T> {
    override fun compare(p0: T?, p1: T?): Int {
        // p1 is measured first so the larger folder sorts first. A non-directory counts as 0.
        val size1 = (p1 as FolderData).file.listFiles()?.map { it.length() }?.sum() ?: 0L
        val size2 = (p0 as FolderData).file.listFiles()?.map { it.length() }?.sum() ?: 0L
        // Subfolders add only their own length() entry, not their contents.
        return compareValues(size1, size2)
    }

}
