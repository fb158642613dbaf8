package com.ht.calclock.util

import android.os.Looper
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CoroutineUtilsTest {
    @Test
    fun resultOrFailureReachesItsCallbackOnTheMainThread() {
        val seen = mutableListOf<String>()
        val ok = CoroutineUtils.async { 21 * 2 }
            .onSuccess { seen += "ok $it on main ${Looper.myLooper() == Looper.getMainLooper()}" }
            .onError { seen += "wrong" }
        val failed = CoroutineFlows.launch<Int> { error("disk full") }
            .onSuccess { seen += "wrong" }
            .onError { seen += "failed ${it.message}" }
            .onFinally { seen += "finally" }
        runBlocking { ok.job.join(); failed.job.join() }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("failed disk full", "finally", "ok 42 on main true"), seen.sorted())
    }
}
