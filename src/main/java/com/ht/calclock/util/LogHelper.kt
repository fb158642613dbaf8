/*
 * Top-level functions and one object forward to LogUtils under several aliases, so everything they
 * print is governed by its DEBUG_ENABLED switch.
 */
package com.ht.calclock.util

fun debug(msg: String?) = LogUtils.logDebug(msg)
fun debugWithTag(tag: String, msg: String?) = LogUtils.logDebugWithTag(tag, msg)
fun info(msg: String?) = LogUtils.logInfo(msg)
/**
 * Logs at info level through logTagged despite its name.
 */
fun debugStatic(tag: String,msg: String?) = LogUtils.logTagged(tag,msg)
fun logd(msg: String?) = debug(msg)

/** The same wrappers as one object, as most callers reach them: LogHelper.debug(...). */
object LogHelper {
    // Fully qualified, because the bare name inside the object resolves to this member and would
    // recurse.
    fun debug(msg: String?) = com.ht.calclock.util.debug(msg)
    fun debug(tag: String, msg: String?) = debugWithTag(tag, msg)
    @JvmStatic
    fun debugWithTag(tag: String, msg: String?) = com.ht.calclock.util.debugWithTag(tag, msg)
    fun debugStatic(tag: String, msg: String?) = com.ht.calclock.util.debugStatic(tag, msg)
    @JvmStatic
    fun info(msg: String?) = com.ht.calclock.util.info(msg)
    fun log(msg: String?) = debug(msg)
    fun log(tag: String, msg: String?) = debugWithTag(tag, msg)
    fun d(msg: String?) = debug(msg)
    fun d(tag: String, msg: String?) = debugWithTag(tag, msg)
    fun logDebug(msg: String?) = debug(msg)
    fun logDebug(tag: String, msg: String?) = debugWithTag(tag, msg)
    fun debugInfo(msg: String?) = info(msg)
    fun debugPInfo(tag: String, message: String?) = debugStatic(tag, message)
    // A null message becomes empty, since logErrorWithTag needs a non-null String; no exception is
    // passed.
    fun error(tag: String, msg: String?) = LogUtils.logErrorWithTag(tag, msg ?: "", null)
}
