/*
 * Forwards broadcasts carrying the system volume-change action to the supplied callback and
 * ignores all other intents. It does no registration itself.
 */
package com.ht.calclock.util

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class VolumeChangeReceiver(
    val onCallVolumeChanged: () -> Unit,
) : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent?.action == ACTION_VOLUME_CHANGED) {
            // 处理音量变化
            onCallVolumeChanged.invoke()
        }
    }

    companion object {

        const val ACTION_VOLUME_CHANGED = "android.media.VOLUME_CHANGED_ACTION"
    }
}
