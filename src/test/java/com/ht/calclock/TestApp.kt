package com.ht.calclock

import androidx.startup.InitializationProvider
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowApplication

/**
 * The host's part under Robolectric (which uses a class named Test + the application's name):
 * Android creates the manifest's providers before Application.onCreate, Robolectric does not, so
 * the androidx.startup provider (DataStore and the libraries' initializers) is created here. The
 * process is named after the package, as on a device, so that WorkManager runs its work.
 */
class TestApp : App() {
    override fun onCreate() {
        ShadowApplication.setProcessName(packageName)
        applicationInfo.processName = packageName
        Robolectric.setupContentProvider(InitializationProvider::class.java)
        super.onCreate()
    }
}
