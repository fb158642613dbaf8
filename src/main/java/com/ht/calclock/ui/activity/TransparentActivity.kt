/*
 * Makes the launcher entry named in AppConfig.replaceAlias the only enabled one among
 * SplashActivity and its five subclasses. It then starts MainActivity and, after a one-second
 * wait, closes itself along with any open password creation and icon screens. The window is made
 * transparent before super.onCreate, so the hand-over shows no screen of its own.
 */
package com.ht.calclock.ui.activity

import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.ht.calclock.MainActivity
import com.ht.calclock.R
import com.ht.calclock.data.AppConfig
import com.ht.calclock.util.AppLifecycleTracker
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class TransparentActivity : AppCompatActivity() {

    fun setupTransparentWindow() {
        // The status bar colour only takes effect once the translucent flag is cleared and the
        // window draws system bar backgrounds.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.TRANSPARENT
    }

    override fun finish() {
        super.finish()
        // Passing zero for both resources turns off the close animation.
        overridePendingTransition(0, 0)
    }

    /**
     * 启用 AppConfig.replaceAlias 记录的启动入口，停用其余入口
     */
    private fun applyLauncherAlias() {
        // An alias that matches no name leaves every entry in LAUNCHERS disabled.
        val alias = AppConfig.replaceAlias
        LAUNCHERS.forEach { name ->
            val state = if (name == alias) PackageManager.COMPONENT_ENABLED_STATE_ENABLED
            else PackageManager.COMPONENT_ENABLED_STATE_DISABLED
            // DONT_KILL_APP lets the switch happen without ending the running process.
            packageManager.setComponentEnabledSetting(ComponentName(this, name), state, PackageManager.DONT_KILL_APP)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        setupTransparentWindow()
        // Forcing the style before super.onCreate lets the translucent attributes override the
        // manifest theme before any view is inflated.
        theme.applyStyle(R.style.TranslucentStyle, true);
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_transparent)
        applyLauncherAlias()

        // If the activity is destroyed during the 1000 ms wait, lifecycleScope cancels this
        // coroutine, so none of the finishes below run.
        lifecycleScope.launch {
            startActivity(Intent(this@TransparentActivity, MainActivity::class.java))
            delay(1000)
            // A null tracker skips that step, so some screens may stay open.
            finish()
            AppLifecycleTracker.getInstance()?.finishActivitiesOf(CreatePasswordActivity::class.java)
            AppLifecycleTracker.getInstance()?.finishActivitiesOf(TransparentActivity::class.java)
            AppLifecycleTracker.getInstance()?.finishActivitiesOf(ReplaceAppIconActivity::class.java)
        }
    }

    companion object {
        /**
         * These are the full names of SplashActivity and its five subclasses, the candidates
         * compared with replaceAlias.
         */
        private val LAUNCHERS = listOf(
            "com.ht.calclock.ui.activity.SplashActivity",
            "com.ht.calclock.ui.activity.SwitchSplashActivity",
            "com.ht.calclock.ui.activity.SwitchSplashActivity2",
            "com.ht.calclock.ui.activity.SwitchSplashActivity3",
            "com.ht.calclock.ui.activity.SwitchSplashActivity4",
            "com.ht.calclock.ui.activity.SwitchSplashActivity5"
        )
    }
}
