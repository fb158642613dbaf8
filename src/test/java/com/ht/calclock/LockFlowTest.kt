/*
 * Drives the app's lock flow under Robolectric, which does not launch the activities an intent
 * names, so each test builds the next activity from the intent the previous one started and checks
 * the screen or dialog reached. Passwords and calculations are typed on the calculator keys
 * through press, either on a whole activity or on the unlock dialog's root. Tests that need a
 * saved password set AppConfig.PSD before openUnlock, whose assertion expects the splash to go
 * straight to UnlockActivity. The last test instead drives one activity through stop and restart
 * and reads AppLifecycleTracker's pending flag to decide whether the password is asked again.
 */
package com.ht.calclock

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ht.calclock.Launcher.PASSWORD
import com.ht.calclock.Launcher.idle
import com.ht.calclock.Launcher.layout
import com.ht.calclock.Launcher.press
import com.ht.calclock.data.AppConfig
import com.ht.calclock.dialog.UnlockDialog
import com.ht.calclock.ui.activity.CalculatorHistoryActivity
import com.ht.calclock.ui.activity.CreatePasswordActivity
import com.ht.calclock.ui.activity.SplashActivity
import com.ht.calclock.ui.activity.TransparentActivity
import com.ht.calclock.ui.activity.UnlockActivity
import com.ht.calclock.ui.dialog.ForgotPasswordDialog
import com.ht.calclock.util.AppLifecycleTracker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** The start: launcher, password set on the calculator, unlock, history and relock. */
@RunWith(RobolectricTestRunner::class)
class LockFlowTest {

    @Before
    fun freshStart() = Launcher.freshStart()

    /**
     * Returns the intent SplashActivity started during setup, or null if it started none; the
     * caller must build that activity itself.
     */
    private fun startFromLauncher(): Intent? {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        return shadowOf(splash).nextStartedActivity
    }

    /**
     * Fails unless the splash started UnlockActivity, lets the looper run so the unlock dialog
     * shows, then casts the latest dialog, which throws if a different dialog is on top.
     */
    private fun openUnlock(): Pair<UnlockActivity, UnlockDialog> {
        val intent = startFromLauncher()!!
        assertEquals(UnlockActivity::class.java.name, intent.component!!.className)
        val unlock = Robolectric.buildActivity(UnlockActivity::class.java, intent).setup().get()
        idle()
        return unlock to ShadowDialog.getLatestDialog() as UnlockDialog
    }

    @Test
    fun firstRunSetsPasswordTypedTwiceAndOpensTheVault() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        splash.findViewById<TextView>(R.id.nextBtn).performClick()
        // The intent started by the next button becomes CreatePasswordActivity's launch intent, so
        // the activity sees what the splash sent it.
        val create = Robolectric.buildActivity(CreatePasswordActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
        press(create.window.decorView, "1 2 3 4 =")
        press(create.window.decorView, "1 2 3 4 =")
        // The same four digits entered twice become the saved password, and only then does the
        // flow move on through TransparentActivity to MainActivity.
        assertEquals(PASSWORD, AppConfig.PSD)
        val next = shadowOf(create).nextStartedActivity
        assertEquals(TransparentActivity::class.java.name, next.component!!.className)
        val transparent = Robolectric.buildActivity(TransparentActivity::class.java, next).setup().get()
        idle()
        assertEquals(MainActivity::class.java.name, shadowOf(transparent).nextStartedActivity.component!!.className)
    }

    @Test
    fun aPasswordTypedWithAnOperatorIsRefused() {
        // The unlock screen takes only 4 to 6 digits, so "1+23" must not be kept as "123".
        val create = Robolectric.buildActivity(CreatePasswordActivity::class.java).setup().get()
        press(create.window.decorView, "1 + 2 3 =")
        press(create.window.decorView, "1 + 2 3 =")
        assertEquals("", AppConfig.PSD)
        assertNull(shadowOf(create).nextStartedActivity)
    }

    @Test
    fun calculatorComputesAndOnlyThePasswordUnlocks() {
        AppConfig.PSD = PASSWORD
        val (unlock, dialog) = openUnlock()
        press(dialog.binding.root, "1 2 + 3 =")
        // "12+3" is computed and shown with a leading "=" as "=15"; it is not taken as a password,
        // so nothing is started.
        assertEquals("=15", dialog.binding.calculatorOutTv.text.toString())
        assertNull(shadowOf(unlock).nextStartedActivity)
        press(dialog.binding.root, "1 2 3 4 =")
        assertEquals(MainActivity::class.java.name, shadowOf(unlock).nextStartedActivity.component!!.className)
    }

    @Test
    fun threeWrongPasswordsOfferForgotPassword() {
        AppConfig.PSD = PASSWORD
        val (_, dialog) = openUnlock()
        // The first two wrong entries leave the unlock dialog on top, and the third puts
        // ForgotPasswordDialog over it.
        repeat(2) { press(dialog.binding.root, "5 5 5 5 =") }
        assertTrue(ShadowDialog.getLatestDialog() is UnlockDialog)
        press(dialog.binding.root, "5 5 5 5 =")
        assertTrue(ShadowDialog.getLatestDialog() is ForgotPasswordDialog)
    }

    @Test
    fun historyShowsPastCalculationsFromTheMoreMenu() {
        AppConfig.PSD = PASSWORD
        val (unlock, dialog) = openUnlock()
        press(dialog.binding.root, "7 × 6 =")
        dialog.binding.moreIv.performClick()
        // The more icon opens a popup window, and its history entry starts
        // CalculatorHistoryActivity from the unlock activity.
        shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById<View>(R.id.historyTv).performClick()
        val intent = shadowOf(unlock).nextStartedActivity
        val history = Robolectric.buildActivity(CalculatorHistoryActivity::class.java, intent).setup().get()
        idle()
        val list = history.findViewById<RecyclerView>(R.id.calculatorHistoryRv)
        // The RecyclerView creates no child views until it is laid out, so getChildAt(0) below
        // would return null without this step.
        layout(history.window.decorView)
        assertEquals(1, list.adapter!!.itemCount)
        // The history row keeps the expression alone, without the "=" or the result 42.
        assertEquals("7×6", list.getChildAt(0).findViewById<TextView>(R.id.tvCaclunput).text.toString())
    }

    @Test
    fun returningFromTheBackgroundAsksForThePasswordUnlessPending() {
        AppConfig.PSD = PASSWORD
        val controller = Robolectric.buildActivity(CreatePasswordActivity::class.java).setup()
        val tracker = AppLifecycleTracker.getInstance()!!

        // With pending set, going to the background and back starts nothing; the looper's clock is
        // moved 300 ms while the activity is stopped.
        tracker.pending = true
        controller.pause().stop()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        controller.restart().resume()
        assertNull(shadowOf(controller.get()).nextStartedActivity)

        // With pending cleared, the same round trip starts UnlockActivity and passes TYPE_BACK_APP
        // in the "type" extra.
        tracker.pending = false
        controller.pause().stop()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        controller.restart().resume()
        val intent = shadowOf(controller.get()).nextStartedActivity
        assertEquals(UnlockActivity::class.java.name, intent.component!!.className)
        assertEquals(UnlockDialog.TYPE_BACK_APP, intent.getIntExtra("type", -1))
    }
}
