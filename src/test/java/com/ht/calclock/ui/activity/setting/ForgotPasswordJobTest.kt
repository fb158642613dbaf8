/*
 * Runs the forgotten-password path from the calculator lock screen. Repeated wrong entries bring
 * up the forgot dialog, an e-mail address is sent to the app's server, and the code that server
 * recorded is typed in. A new password is entered twice and stored as AppConfig.PSD. A fresh
 * launch then unlocks with it and starts MainActivity. unlockScreen rebuilds the launcher each
 * time, so the second unlock reads the new password.
 */
package com.ht.calclock.ui.activity.setting

import android.view.View
import android.widget.EditText
import com.ht.calclock.Launcher
import com.ht.calclock.MainActivity
import com.ht.calclock.R
import com.ht.calclock.data.AppConfig
import com.ht.calclock.dialog.UnlockDialog
import com.ht.calclock.stubserver.StubServer
import com.ht.calclock.ui.activity.SplashActivity
import com.ht.calclock.ui.activity.UnlockActivity
import com.ht.calclock.ui.dialog.ForgotPasswordDialog
import com.ht.calclock.util.EncodeUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Forgotten password: a code e-mailed by the app's server, then a new password that unlocks. */
@RunWith(RobolectricTestRunner::class)
class ForgotPasswordJobTest {
    private lateinit var server: StubServer

    @Before
    fun start() {
        Launcher.freshStart()
        // A password must be set before the splash screen runs, or it would not lead to
        // UnlockActivity.
        AppConfig.PSD = Launcher.PASSWORD
        server = StubServer.startForApp()
    }

    @After
    fun stop() = server.stop()

    /** The launcher once a password is set: the calculator (UnlockActivity and its dialog). */
    private fun unlockScreen(): Pair<UnlockActivity, UnlockDialog> {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // The lock's keypad lives in the latest dialog, returned with its activity.
        return Launcher.next(splash, UnlockActivity::class.java).get() to ShadowDialog.getLatestDialog() as UnlockDialog
    }

    @Test
    fun codeByMailLeadsToANewPasswordThatUnlocks() {
        val (unlock, lock) = unlockScreen()
        // Three tries of "5 5 5 5 =" make the forgot dialog appear; its right button moves on to
        // the e-mail step.
        repeat(3) { Launcher.press(lock.binding.root, "5 5 5 5 =") }
        (ShadowDialog.getLatestDialog() as ForgotPasswordDialog).binding.rightBtn.performClick()
        Launcher.idle()

        val email = Launcher.next(unlock, SecurityEmailActivity::class.java).get()
        email.findViewById<EditText>(R.id.email).setText("me@mail.example")
        email.findViewById<View>(R.id.ok).performClick()
        // The next screen starts only after the server answers, so the test waits for it.
        Launcher.await { shadowOf(email).peekNextStartedActivity() != null }

        val step2 = Launcher.next(email, ForgetPwdStepTwoActivity::class.java).get()
        // sentCode returns the code the app's server recorded for that address.
        step2.findViewById<EditText>(R.id.pinView).setText(server.sentCode("me@mail.example"))
        Launcher.await { shadowOf(step2).peekNextStartedActivity() != null }

        val change = Launcher.next(step2, ChangePasswordActivity::class.java).get()
        Launcher.press(change.window.decorView, "5 6 7 8 =")
        // The new password is entered twice, the second time to confirm it.
        Launcher.press(change.window.decorView, "5 6 7 8 =")
        // The password is stored as EncodeUtil.joinIntList of its digits.
        assertEquals(EncodeUtil.joinIntList(listOf(5, 6, 7, 8)), AppConfig.PSD)

        val (unlock2, lock2) = unlockScreen()
        Launcher.press(lock2.binding.root, "5 6 7 8 =")
        // The right code on the new lock screen starts MainActivity.
        assertEquals(MainActivity::class.java.name, shadowOf(unlock2).nextStartedActivity.component!!.className)
    }
}
