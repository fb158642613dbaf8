/*
 * Forwards to whichever launch entry is enabled and closes itself. It asks PackageManager about
 * SplashActivity, then SwitchSplashActivity through SwitchSplashActivity5 in that order. It picks
 * the first one whose state is COMPONENT_ENABLED_STATE_ENABLED, and falls back to SplashActivity
 * when none is.
 */
package com.ht.calclock.ui.activity

import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

/**
 * 打开当前已启用的启动入口，然后立刻关闭自身
 */
class SpaceManageActivity : AppCompatActivity() {

    /**
     * Looked up once, on first use, for the chain of checks below.
     */
    private val pm: PackageManager by lazy {
        packageManager
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        // Only an explicit ENABLED state matches; the manifest default state does not. On a fresh
        // install with no state ever set, every check fails and the else branch picks
        // SplashActivity.
        val currentComponentEnabled =
            pm.getComponentEnabledSetting(
                ComponentName(
                    this,
                    "com.ht.calclock.ui.activity.SplashActivity"
                )
            ) == PackageManager.COMPONENT_ENABLED_STATE_ENABLED


        // The first match wins, so if several entries are enabled, the earliest in this order is
        // opened.
        val activeClass = when {
            currentComponentEnabled -> SplashActivity::class.java
            pm.getComponentEnabledSetting(
                ComponentName(
                    this,
                    "com.ht.calclock.ui.activity.SwitchSplashActivity"
                )
            ) == PackageManager.COMPONENT_ENABLED_STATE_ENABLED -> SwitchSplashActivity::class.java

            pm.getComponentEnabledSetting(
                ComponentName(
                    this,
                    "com.ht.calclock.ui.activity.SwitchSplashActivity2"
                )
            ) == PackageManager.COMPONENT_ENABLED_STATE_ENABLED -> SwitchSplashActivity2::class.java

            pm.getComponentEnabledSetting(
                ComponentName(
                    this,
                    "com.ht.calclock.ui.activity.SwitchSplashActivity3"
                )
            ) == PackageManager.COMPONENT_ENABLED_STATE_ENABLED -> SwitchSplashActivity3::class.java

            pm.getComponentEnabledSetting(
                ComponentName(
                    this,
                    "com.ht.calclock.ui.activity.SwitchSplashActivity4"
                )
            ) == PackageManager.COMPONENT_ENABLED_STATE_ENABLED -> SwitchSplashActivity4::class.java

            pm.getComponentEnabledSetting(
                ComponentName(
                    this,
                    "com.ht.calclock.ui.activity.SwitchSplashActivity5"
                )
            ) == PackageManager.COMPONENT_ENABLED_STATE_ENABLED -> SwitchSplashActivity5::class.java

            else -> SplashActivity::class.java
        }


        // CLEAR_TOP removes activities above an existing instance, and SINGLE_TOP reuses that
        // instance instead of creating a new one. finish keeps this activity out of the back
        // stack.
        val warpIntent = Intent(this, activeClass)
        warpIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        warpIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        warpIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)

        startActivity(warpIntent)
        finish()
    }

}
