/*
 * Orders folders by the last-modified time of their file, oldest first.
 */
package com.ht.calclock.ui.helper

import com.ht.calclock.data.FolderData

class FolderLastModifiedComparator: Comparator<FolderData> {
    override fun compare(o1: FolderData, o2: FolderData): Int {
        return compareValues(o1.file.lastModified(), o2.file.lastModified())
    }
}
