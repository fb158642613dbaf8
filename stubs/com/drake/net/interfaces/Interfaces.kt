// Stands in for drake Net 3.7.0 (not served): NetErrorHandler and ProgressListener.
package com.drake.net.interfaces

import com.drake.net.component.Progress

interface NetErrorHandler {
    fun onError(e: Throwable)

    companion object DEFAULT : NetErrorHandler {
        override fun onError(e: Throwable) = e.printStackTrace()
    }
}

/** Called with the upload progress at most once per [interval] milliseconds (and at the end). */
abstract class ProgressListener(var interval: Long = 500) {
    var elapsedTime = 0L

    abstract fun onProgress(p: Progress)
}
