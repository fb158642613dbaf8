/*
 * Checks under Robolectric that tapping the password row on the settings screen starts the
 * password setting screen.
 */
package com.ht.calclock.ui.activity.setting

import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SettingsActivityTest {
    @Test
    fun passwordItemOpensPasswordSetting() {
        val activity = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        activity.binding.password.performClick()
        // Runs whatever the click queued on the main looper before the started activity is read.
        shadowOf(Looper.getMainLooper()).idle()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(PasswordSettingActivity::class.java.name, next.component?.className)
    }
}
