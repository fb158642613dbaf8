/*
 * Checks that a computed value and a thrown failure each reach only their own callback, and that
 * the success callback runs on the main looper. CoroutineUtils.async and CoroutineFlows.launch
 * build the two tasks, whose jobs are joined before the looper is drained.
 */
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
        // The callbacks are posted to the main looper as the tasks end; run them as they arrive.
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (seen.size == 3) break
            Thread.sleep(20)
        }
        // Sorting removes any dependence on which task finishes first; 21 * 2 gives 42, and
        // error() sets the message that onError sees.
        assertEquals(listOf("failed disk full", "finally", "ok 42 on main true"), seen.sorted())
    }
}
