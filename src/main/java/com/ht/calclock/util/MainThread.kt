/*
 * Checks whether the caller is on the main looper thread by identity. The given function then runs
 * at once if it is, and is posted to the main handler otherwise.
 */
package com.ht.calclock.util

import android.os.Handler
import android.os.Looper

val mainHandler = Handler(Looper.getMainLooper())

private val mainThread: Thread = mainHandler.looper.thread

/**
 * 当前线程是否是主线程
 */
fun isOnMainThread(): Boolean {
    return Thread.currentThread() === mainThread
}

/**
 * 在主线程执行
 */
fun runOnMainThread(function: () -> Unit) {
    if (isOnMainThread()) {
        function()
    } else {
        mainHandler.post(function)
    }
}
