package com.ht.calclock.service

import android.util.Log

/** Logs a service start failure: [message] followed by the exception's text. */
object ServiceLogger {
    fun logException(e: Exception, message: StringBuilder) {
        Log.e("CloudSyncService", message.append(e.message).toString(), e)
    }
}
