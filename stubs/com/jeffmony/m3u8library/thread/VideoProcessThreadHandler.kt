// Stand-in for jeffmony m3u8library's VideoProcessThreadHandler (com.jeffmony.m3u8library.thread):
// runs work on the main thread.
package com.jeffmony.m3u8library.thread

import android.os.Handler
import android.os.Looper

object VideoProcessThreadHandler {
    private val mainHandler = Handler(Looper.getMainLooper())

    /** Runs at once when already on the main thread, otherwise posts to it. */
    @JvmStatic
    fun runOnUiThread(r: Runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) r.run() else mainHandler.post(r)
    }
}
