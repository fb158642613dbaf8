package com.ht.calclock.util

/**
 * Thin wrappers over LogUtils. All are silent while DEBUG_ENABLED is false.
 */
fun debug(msg: String) = LogUtils.logDebug(msg)
fun debugWithTag(tag: String, msg: String) = LogUtils.logDebugWithTag(tag, msg)
fun info(msg: String) = LogUtils.logInfo(msg)
fun debugStatic(tag: String,msg: String) = LogUtils.logTagged(tag,msg)
