/*
 * Returns a callback that copies the id of the inserted record c onto info and logs the insert.
 */
package com.ht.calclock.service

import com.ht.calclock.room.FileMaskInfo
import com.ht.calclock.util.LogHelper

internal fun InsertedIdApplier(info: FileMaskInfo) = { c: FileMaskInfo ->
    info.id = c.id
    LogHelper.debugWithTag("IA.addDownload", "数据库插入数据")
    LogHelper.debugWithTag("addDownload", "it.downloadLink ${info.downloadLink} linkageTaskId:${info.linkageTaskId}")
    Unit
}
