/*
 * Plays fixed vibrations: a 1000 ms buzz, a 200 ms buzz, and two 200 ms buzzes 50 ms apart. It
 * uses VibrationEffect on API 26 and later, and the older duration and pattern overloads below
 * that.
 */
package com.ht.calclock.util

import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import com.ht.calclock.App

object VibrationHelper {
    /**
     * Resolved once when the object is first touched, so App.getContext() must already return a
     * context by then.
     */
    val vibrator: Vibrator =
        App.getContext().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator

    const val LONG_DURATION_MS = 1000L
    const val SHORT_DURATION_MS = 200L
    const val PAUSE_DURATION_MS = 50L

    fun vibrateLong() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val vibrationEffect = VibrationEffect.createOneShot(
                LONG_DURATION_MS,
                VibrationEffect.DEFAULT_AMPLITUDE,
            )
            vibrator.vibrate(vibrationEffect)
        } else {
            vibrator.vibrate(LONG_DURATION_MS)
        }
    }

    fun vibrateShort() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val vibrationEffect =
                VibrationEffect.createOneShot(
                    SHORT_DURATION_MS,
                    VibrationEffect.DEFAULT_AMPLITUDE,
                )
            vibrator.vibrate(vibrationEffect)
        } else {
            vibrator.vibrate(SHORT_DURATION_MS)
        }
    }

    fun vibratePattern() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val pattern = longArrayOf(SHORT_DURATION_MS, PAUSE_DURATION_MS, SHORT_DURATION_MS)
            val amplitudes =
                intArrayOf(
                    VibrationEffect.DEFAULT_AMPLITUDE,
                    0,
                    VibrationEffect.DEFAULT_AMPLITUDE,
                )
            // Amplitude 0 silences the middle 50 ms segment, and repeat index -1 plays the
            // waveform once.
            val vibrationEffect = VibrationEffect.createWaveform(pattern, amplitudes, -1)
            vibrator.vibrate(vibrationEffect)
        } else {
            // The legacy pattern starts with an off time, so the leading 0 starts vibrating at
            // once, followed by the same on, off, on timing.
            vibrator.vibrate(
                longArrayOf(
                    0,
                    SHORT_DURATION_MS,
                    PAUSE_DURATION_MS,
                    SHORT_DURATION_MS,
                ),
                -1,
            )
        }
    }
}
