/*
 * Orders folders newest first by swapping the arguments to compareValues.
 */
package com.ht.calclock.ui.helper

import com.ht.calclock.data.FolderData

class FolderLastModifiedDescComparator: Comparator<FolderData> {

    override fun compare(o1: FolderData, o2: FolderData): Int {
        return compareValues(o2.file.lastModified(), o1.file.lastModified())
    }
}
