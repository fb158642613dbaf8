/*
 * Opens settings from the home, picks the second language on the list and confirms. The app
 * restarts through TransparentActivity into a new MainActivity, whose configuration must carry the
 * "ar" locale and right-to-left layout. The @After method stops the server and resets the stored
 * language and the JVM's default locale, since both outlast a single test.
 */
package com.ht.calclock.ui.activity.setting

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ht.calclock.Launcher
import com.ht.calclock.MainActivity
import com.ht.calclock.R
import com.ht.calclock.stubserver.StubServer
import com.ht.calclock.data.AppConfig
import com.ht.calclock.ui.activity.TransparentActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Locale

/** From the home's settings: a language chosen, and the screens opened after it speak it. */
@RunWith(RobolectricTestRunner::class)
class LanguageJobTest {
    private lateinit var server: StubServer

    @Before
    fun freshStart() {
        server = Launcher.newUser()
    }

    @After
    fun systemLanguageAgain() {
        server.stop()
        AppConfig.language = ""
        // Locale.setDefault lasts for the whole JVM, so it is set back for later tests.
        Locale.setDefault(Locale.US)
    }

    @Test
    fun chosenLanguageIsAppliedToTheScreens() {
        val home = Launcher.openHomeFirstTime().get()
        Launcher.tap(home.findViewById(R.id.rightIv))
        val settings = Launcher.next(home, SettingsActivity::class.java).get()
        settings.binding.language.performClick()
        val language = Launcher.next(settings, LanguageSettingActivity::class.java).get()
        Launcher.layout(language.window.decorView)
        // The second language on the list is Arabic.
        val rows = language.findViewById<RecyclerView>(R.id.recycler_view)
        // Row index 1 needs the layout pass above, or the RecyclerView may have no bound child
        // there.
        rows.getChildAt(1).findViewById<View>(R.id.root).performClick()
        language.binding.ok.performClick()

        // Confirming starts TransparentActivity, which starts a new MainActivity; both starts are
        // followed in turn.
        val restarted = Launcher.next(language, TransparentActivity::class.java).get()
        val again = Launcher.next(restarted, MainActivity::class.java).get()
        assertEquals("ar", again.resources.configuration.locales[0].language)
        // Arabic is written right to left, so the restarted home must lay out RTL as well.
        assertEquals(View.LAYOUT_DIRECTION_RTL, again.resources.configuration.layoutDirection)
    }
}
