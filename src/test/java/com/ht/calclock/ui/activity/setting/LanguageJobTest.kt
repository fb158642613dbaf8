package com.ht.calclock.ui.activity.setting

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ht.calclock.Launcher
import com.ht.calclock.MainActivity
import com.ht.calclock.R
import com.ht.calclock.data.AppConfig
import com.ht.calclock.ui.activity.TransparentActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.util.Locale

/** From the settings: a language chosen, and the screens opened after it speak it. */
@RunWith(RobolectricTestRunner::class)
class LanguageJobTest {
    @Before
    fun freshStart() {
        Launcher.freshStart()
        Launcher.grantStorage()
    }

    @After
    fun systemLanguageAgain() {
        AppConfig.language = ""
        Locale.setDefault(Locale.US)
    }

    @Test
    fun chosenLanguageIsAppliedToTheScreens() {
        Launcher.openHomeFirstTime()
        // The settings that the home's settings button opens (the button does not answer taps yet).
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        settings.binding.language.performClick()
        val language = Launcher.next(settings, LanguageSettingActivity::class.java).get()
        Launcher.layout(language.window.decorView)
        // The second language on the list is Arabic.
        val rows = language.findViewById<RecyclerView>(R.id.recycler_view)
        rows.getChildAt(1).findViewById<View>(R.id.root).performClick()
        language.binding.ok.performClick()

        val restarted = Launcher.next(language, TransparentActivity::class.java).get()
        val again = Launcher.next(restarted, MainActivity::class.java).get()
        assertEquals("ar", again.resources.configuration.locales[0].language)
        assertEquals(View.LAYOUT_DIRECTION_RTL, again.resources.configuration.layoutDirection)
    }
}
