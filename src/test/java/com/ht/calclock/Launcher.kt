package com.ht.calclock

import android.app.Activity
import android.app.AppOpsManager
import android.os.Environment
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.datastore.preferences.core.edit
import androidx.recyclerview.widget.RecyclerView
import com.ht.calclock.data.AppConfig
import com.ht.calclock.stubserver.StubServer
import com.ht.calclock.ui.activity.CreatePasswordActivity
import com.ht.calclock.ui.activity.SplashActivity
import com.ht.calclock.ui.activity.TransparentActivity
import com.ht.calclock.util.AppLifecycleTracker
import com.ht.calclock.util.EncodeUtil
import com.ht.calclock.widget.caclute.BoardLinItem
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import java.time.Duration

/** The user's side of the device in tests: starting from the launcher, typing on the keypad. */
object Launcher {
    /** 1 2 3 4 as the keypad records it. */
    val PASSWORD = EncodeUtil.joinIntList(listOf(1, 2, 3, 4))

    /**
     * Robolectric makes a new Application per test while statics live on: the tracker is
     * registered with this test's application and the stored settings start empty.
     */
    fun freshStart() {
        AppLifecycleTracker.overwriteInstance(null)
        AppLifecycleTracker.init(RuntimeEnvironment.getApplication())
        // The settings store also outlives the test: a new user starts with none (first-run
        // sheets, guide, language, e-mail).
        runBlocking { AppConfig.dataStore.edit { it.clear() } }
        AppConfig.PSD = ""
    }

    /** A new user on a device with storage access, the app servers' stand-in running. */
    fun newUser(): StubServer {
        freshStart()
        grantStorage()
        return StubServer.startForApp()
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    fun idleFor(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** Runs the main looper until [done] holds, while background work (IO, network) goes on. */
    fun await(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            idle()
            Thread.sleep(20)
        }
    }

    fun layout(view: View) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 1080, 1920)
    }

    /** Presses keys on the calculator keypad inside root, by their labels. */
    fun press(root: View, keys: String) {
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

    /** All-files access granted, with external storage in place, as the user would allow it. */
    fun grantStorage() {
        val app = RuntimeEnvironment.getApplication()
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        ShadowEnvironment.addExternalDir(Environment.getExternalStorageDirectory().path)
        shadowOf(app.getSystemService(AppOpsManager::class.java))
            .setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, app.applicationInfo.uid, app.packageName, AppOpsManager.MODE_ALLOWED)
    }

    /** A new user: splash "Start", 1 2 3 4 = twice, and the vault home that this opens. */
    fun openHomeFirstTime(): ActivityController<MainActivity> {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        splash.findViewById<View>(R.id.nextBtn).performClick()
        val create = Robolectric.buildActivity(CreatePasswordActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
        press(create.window.decorView, "1 2 3 4 =")
        press(create.window.decorView, "1 2 3 4 =")
        val transparent = Robolectric.buildActivity(TransparentActivity::class.java, shadowOf(create).nextStartedActivity).setup().get()
        idle()
        val home = Robolectric.buildActivity(MainActivity::class.java, shadowOf(transparent).nextStartedActivity).setup()
        idleFor(1000)
        return home
    }

    /** The new user's first-run steps on the home: the disguise notice, then the import guide. */
    fun passFirstRunSteps(home: MainActivity) {
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.rightBtn).performClick()
        idle()
        home.window.decorView.findViewById<View>(R.id.guideCl).performClick()
        idleFor(3000)
    }

    /** Taps a home control as the home listens for it (setOnDoubleClick: two taps). */
    fun tap(view: View) {
        val t = SystemClock.uptimeMillis()
        for ((time, action) in listOf(0L to MotionEvent.ACTION_DOWN, 50L to MotionEvent.ACTION_UP, 150L to MotionEvent.ACTION_DOWN, 200L to MotionEvent.ACTION_UP)) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + time, action, 1f, 1f, 0))
        }
        idle()
    }

    fun <T : Activity> next(from: Activity, type: Class<T>): ActivityController<T> {
        val intent = shadowOf(from).nextStartedActivity
        check(intent.component!!.className == type.name) { "started ${intent.component}" }
        return Robolectric.buildActivity(type, intent).setup().also { idle() }
    }
}
