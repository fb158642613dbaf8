/*
 * Clears the lifecycle tracker's pending flag when the screen turns off, but only once PSD holds a
 * value; other actions are ignored.
 */
package com.ht.calclock.broadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import com.ht.calclock.data.AppConfig
import com.ht.calclock.util.AppLifecycleTracker

class ScreenReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        if (AppConfig.PSD.isNullOrEmpty()) {
            return
        }
        // A null action becomes empty, so the next check returns early.
        val action = intent.action ?: ""
        if (TextUtils.isEmpty(action)) {
            return
        }
        if (Intent.ACTION_SCREEN_OFF == action) {
            AppLifecycleTracker.getInstance()?.pending = false
        }
    }
}
