package com.ht.calclock.util

/** The data-recovery code's name for the LogUtils calls. */
object LogUtil {
    fun log(msg: String?) = LogUtils.logDebug(msg)
    fun logTag(tag: String?, msg: String?) = LogUtils.logDebugWithTag(tag, msg)
    fun logError(msg: String) = LogUtils.logError(msg, null)
}
