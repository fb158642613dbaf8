package com.ht.calclock.home

import com.ht.calclock.Launcher
import com.ht.calclock.MainActivity
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class VaultHomeTest {
    @Before
    fun freshStart() {
        Launcher.freshStart()
        Launcher.grantStorage()
    }

    @Test
    fun homeOpensAfterTheFirstPassword() {
        val home: MainActivity = Launcher.openHomeFirstTime().get()
        Launcher.idleFor(3000)
        assertFalse(home.isFinishing)
    }
}
