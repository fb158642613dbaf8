/*
 * Runs callBack only when the list is neither null nor empty.
 */
package com.ht.calclock.util

import com.ht.calclock.room.FileMaskInfo

fun scanResultCallback(fileMaskInfoList: ArrayList<FileMaskInfo>?, callBack: () -> Unit) {
    if (!fileMaskInfoList.isNullOrEmpty()) {
        callBack()
    }
}
