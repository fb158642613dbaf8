package com.ht.calclock

import android.app.Application
import android.content.Context
import app.locale.locale
import app.network.NetworkClients
import java.util.Locale

open class App : Application() {

    override fun onCreate() {
        super.onCreate()
        app = this
        NetworkClients.initNetwork(this)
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
