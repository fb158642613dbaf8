package com.ht.calclock

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ht.calclock.data.AppConfig
import com.ht.calclock.dialog.UnlockDialog
import com.ht.calclock.ui.activity.CalculatorHistoryActivity
import com.ht.calclock.ui.activity.CreatePasswordActivity
import com.ht.calclock.ui.activity.SplashActivity
import com.ht.calclock.ui.activity.TransparentActivity
import com.ht.calclock.ui.activity.UnlockActivity
import com.ht.calclock.ui.dialog.ForgotPasswordDialog
import com.ht.calclock.util.AppLifecycleTracker
import com.ht.calclock.util.EncodeUtil
import com.ht.calclock.widget.caclute.BoardLinItem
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
    fun freshStart() {
        // Robolectric makes a new Application per test while statics live on: the tracker is
        // registered with this test's application and the stored password starts empty.
        AppLifecycleTracker.overwriteInstance(null)
        AppLifecycleTracker.init(RuntimeEnvironment.getApplication())
        AppConfig.PSD = ""
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Presses keys on the calculator keypad inside root, by their labels. */
    private fun layout(view: View) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 1080, 1920)
    }

    private fun press(root: View, keys: String) {
        idle()
        layout(root)
        val board = root.findViewById<RecyclerView>(R.id.passwordKeyboardRv).getChildAt(0) as BoardLinItem
        for (key in keys.split(" ")) {
            val grid = board.adapter.keys
            val (i, j) = grid.indices.flatMap { i -> grid[i].indices.map { i to it } }
                .first { (i, j) -> grid[i][j].description == key }
            board.views[i][j].performClick()
            idle()
        }
    }

    private fun startFromLauncher(): Intent? {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        return shadowOf(splash).nextStartedActivity
    }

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
        val create = Robolectric.buildActivity(CreatePasswordActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
        press(create.window.decorView, "1 2 3 4 =")
        press(create.window.decorView, "1 2 3 4 =")
        assertEquals(PASSWORD, AppConfig.PSD)
        val next = shadowOf(create).nextStartedActivity
        assertEquals(TransparentActivity::class.java.name, next.component!!.className)
        val transparent = Robolectric.buildActivity(TransparentActivity::class.java, next).setup().get()
        idle()
        assertEquals(MainActivity::class.java.name, shadowOf(transparent).nextStartedActivity.component!!.className)
    }

    @Test
    fun calculatorComputesAndOnlyThePasswordUnlocks() {
        AppConfig.PSD = PASSWORD
        val (unlock, dialog) = openUnlock()
        press(dialog.binding.root, "1 2 + 3 =")
        assertEquals("=15", dialog.binding.calculatorOutTv.text.toString())
        assertNull(shadowOf(unlock).nextStartedActivity)
        press(dialog.binding.root, "1 2 3 4 =")
        assertEquals(MainActivity::class.java.name, shadowOf(unlock).nextStartedActivity.component!!.className)
    }

    @Test
    fun threeWrongPasswordsOfferForgotPassword() {
        AppConfig.PSD = PASSWORD
        val (_, dialog) = openUnlock()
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
        shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById<View>(R.id.historyTv).performClick()
        val intent = shadowOf(unlock).nextStartedActivity
        val history = Robolectric.buildActivity(CalculatorHistoryActivity::class.java, intent).setup().get()
        idle()
        val list = history.findViewById<RecyclerView>(R.id.calculatorHistoryRv)
        layout(history.window.decorView)
        assertEquals(1, list.adapter!!.itemCount)
        assertEquals("7×6", list.getChildAt(0).findViewById<TextView>(R.id.tvCaclunput).text.toString())
    }

    @Test
    fun returningFromTheBackgroundAsksForThePasswordUnlessPending() {
        AppConfig.PSD = PASSWORD
        val controller = Robolectric.buildActivity(CreatePasswordActivity::class.java).setup()
        val tracker = AppLifecycleTracker.getInstance()!!

        tracker.pending = true
        controller.pause().stop()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        controller.restart().resume()
        assertNull(shadowOf(controller.get()).nextStartedActivity)

        tracker.pending = false
        controller.pause().stop()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        controller.restart().resume()
        val intent = shadowOf(controller.get()).nextStartedActivity
        assertEquals(UnlockActivity::class.java.name, intent.component!!.className)
        assertEquals(UnlockDialog.TYPE_BACK_APP, intent.getIntExtra("type", -1))
    }

    companion object {
        /** 1 2 3 4 as the keypad records it. */
        val PASSWORD = EncodeUtil.joinIntList(listOf(1, 2, 3, 4))
    }
}
