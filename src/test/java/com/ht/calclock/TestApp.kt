package com.ht.calclock

import androidx.startup.InitializationProvider
import org.robolectric.Robolectric

/**
 * The host's part under Robolectric (which uses a class named Test + the application's name):
 * Android creates the manifest's providers before Application.onCreate, Robolectric does not, so
 * the androidx.startup provider (DataStore and the libraries' initializers) is created here.
 */
class TestApp : App() {
    override fun onCreate() {
        Robolectric.setupContentProvider(InitializationProvider::class.java)
        super.onCreate()
    }
}
