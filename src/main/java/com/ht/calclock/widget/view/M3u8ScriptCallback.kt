/*
 * Logs a fixed debug line under tag when the onM3U8Fetched call finishes, and ignores the returned
 * value.
 */
package com.ht.calclock.widget.view

import android.webkit.ValueCallback
import com.ht.calclock.util.LogHelper

class M3u8ScriptCallback(private val tag: String) : ValueCallback<String> {
    override fun onReceiveValue(value: String?) {
        LogHelper.debugWithTag(tag, "runJsByLoadResource onM3U8Fetched js ok")
    }
}
