/*
 * Application entry point that stores itself in the companion's app field first, then sets up
 * networking and lifecycle tracking and registers the two screen receivers. Every context
 * accessor, in the companion and in AppContextHolder2, returns that same instance.
 */
package com.ht.calclock

import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.core.content.ContextCompat
import app.locale.locale
import app.network.NetworkClients
import com.ht.calclock.broadcast.LockScreenReceiver
import com.ht.calclock.broadcast.ScreenReceiver
import com.ht.calclock.util.AppLifecycleTracker
import java.util.Locale

open class App : Application() {

    override fun onCreate() {
        super.onCreate()
        // This is assigned before the calls below, since any accessor read before it throws
        // UninitializedPropertyAccessException.
        app = this
        NetworkClients.initNetwork(this)
        AppLifecycleTracker.init(this)
        // Screen off and the home/recents keys end a pending outside visit, so the app relocks.
        ContextCompat.registerReceiver(this, ScreenReceiver(), IntentFilter(Intent.ACTION_SCREEN_OFF), ContextCompat.RECEIVER_NOT_EXPORTED)
        ContextCompat.registerReceiver(this, LockScreenReceiver(), IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS), ContextCompat.RECEIVER_NOT_EXPORTED)
    }

    /** The application context as Java callers reach it: App.AppContextHolder2.getContext(). */
    object AppContextHolder2 {
        @JvmStatic
        val context: Context get() = app

        @JvmStatic
        fun getAppContext(): Context = app
    }

    companion object {
        @JvmStatic
        lateinit var app: App

        @JvmStatic
        fun getContext(): Context = app

        @JvmStatic
        fun context(): Context = app

        @JvmStatic
        fun getAppContext(): Context = app

        @JvmStatic
        fun getLocale(): Locale = app.locale

        val context: Context @JvmName("contextValue") get() = app
        val appContext: Context @JvmName("appContextValue") get() = app
        val globalContext: Context get() = app
        val appContextHolder get() = AppContextHolder2
    }
}
