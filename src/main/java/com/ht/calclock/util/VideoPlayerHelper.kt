package com.ht.calclock.util

import android.app.Activity
import android.content.pm.ActivityInfo
import android.view.View

/**
 * Screen orientation for one video player page: the page's player turns the activity between
 * portrait and landscape only while it is enabled (the page shown).
 */
class VideoPlayerHelper(
    private val activity: Activity,
    private val player: View?,
    private val option: Any?
) {
    private var enabled = true
    private var fullScreenEnabled = true

    /** Only the page on screen handles orientation. */
    fun setEnable(enable: Boolean) {
        enabled = enable
    }

    fun setLayoutEnabled(enable: Boolean) = setEnable(enable)

    /** Whether this player may switch the activity to landscape at all. */
    fun setFullScreenEnabled(enable: Boolean) {
        fullScreenEnabled = enable
    }

    /** Turns a portrait screen to landscape and a landscape one back to portrait. */
    fun toggleOrientation() {
        if (!enabled) return
        if (activity.isLandscape()) backToPortrait()
        else if (fullScreenEnabled) activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
    }

    fun backToPortrait() {
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }
}
