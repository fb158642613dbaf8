/*
 * Orders folders by file name in String's case-sensitive natural order.
 */
package com.ht.calclock.ui.helper

import com.ht.calclock.data.FolderData

class FolderNameComparator: Comparator<FolderData> {
    override fun compare(o1: FolderData, o2: FolderData): Int {
        return compareValues(o1.file.name, o2.file.name)
    }
}
