package com.ht.calclock.drive

import android.util.Log

/** Drive/recovery debug log: the message is [prefix] followed by [value], under [tag]. */
object DriveLog {
    fun log(prefix: String, value: String?, tag: String) {
        Log.d(tag, prefix + value)
    }
}
