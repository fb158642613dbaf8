package com.ht.calclock.data

import androidx.startup.InitializationProvider
import com.ht.calclock.util.datastore.DataStoreUtil.getStringSync
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppConfigTest {

    @Test
    fun passwordIsStoredEncryptedAndReadBackPlain() {
        // Robolectric creates no manifest provider by itself; this runs the app's initializers
        // as the device does at process start.
        Robolectric.setupContentProvider(InitializationProvider::class.java)
        AppConfig.PSD = "123456"

        val stored = AppConfig.dataStore.getStringSync("psd_20240416")
        assertNotEquals("", stored)
        assertNotEquals("123456", stored)
        assertEquals("123456", AppConfig.PSD)
    }
}
