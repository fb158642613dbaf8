/*
 * Copies a stored item's id onto the copyList entry with the same linkageTaskId. If no entry
 * matches, first throws NoSuchElementException.
 */
package com.ht.calclock.service

import com.ht.calclock.room.FileMaskInfo

class MatchLinkageIdAction(private val copyList: MutableList<FileMaskInfo>) :
    (FileMaskInfo) -> Unit {
    override fun invoke(d: FileMaskInfo) {
        copyList.first {
            it.linkageTaskId == d.linkageTaskId
        }.apply {
            this.id = d.id
        }
    }

}
