/*
 * Acts on the close-system-dialogs broadcast only once PSD holds a value: a home-key reason clears
 * the tracker's pending flag, and a recent-apps reason sets its suspended flag.
 */
package com.ht.calclock.broadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.ht.calclock.data.AppConfig
import com.ht.calclock.util.AppLifecycleTracker

class LockScreenReceiver : BroadcastReceiver() {

    private val reasonKey = "reason"
    private val homeKeyValue = "homekey"
    private val recentAppsValue = "recentapps"

    override fun onReceive(context: Context?, intent: Intent?) {
        if (AppConfig.PSD.isNullOrEmpty()) {
            return
        }
        if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS == intent?.action) {
            // A missing reason gives null, which matches neither value and falls into the empty
            // else branch.
            val reason = intent.getStringExtra(reasonKey)
            when (reason) {
                homeKeyValue -> AppLifecycleTracker.getInstance()?.pending = false
                recentAppsValue -> AppLifecycleTracker.getInstance()?.suspended = true
                else -> {
                }
            }
        }
    }
}
