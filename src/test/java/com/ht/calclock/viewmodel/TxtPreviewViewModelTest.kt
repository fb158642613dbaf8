/*
 * Checks the text preview's paged loading on a real temporary file and its error on a missing
 * file. awaitLoaded drains the main looper until the loading flag turns false, and gives up after
 * 100 tries of 20 ms, about two seconds.
 */
package com.ht.calclock.viewmodel

import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class TxtPreviewViewModelTest {
    private fun awaitLoaded(vm: TxtPreviewViewModel) {
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (vm.loadingLiveData.value == false) return
            Thread.sleep(20)
        }
    }

    @Test
    fun textIsShownAPageAtATimeAndASavedPositionBringsInItsPage() {
        val file = File.createTempFile("preview", ".txt").apply { writeText((1..1200).joinToString("\n") { "line $it" }) }
        val vm = TxtPreviewViewModel(file)
        awaitLoaded(vm)
        assertNull(vm.errorLiveData.value)
        assertEquals(1200, vm.totalCountLiveData.value)
        assertEquals(TxtPreviewViewModel.PAGE_SIZE, vm.itemsLiveData.value!!.size)

        vm.loadNextPage()
        assertEquals("line 501", vm.appendLiveData.value!!.first())

        vm.restorePosition(1100)
        // Restoring position 1100 loads up to the page that holds it; here that reaches all 1200
        // lines and leaves nothing more to load.
        assertEquals(1200, vm.itemsLiveData.value!!.size)
        assertTrue(!vm.hasMore())
    }

    @Test
    fun aMissingFileReportsAnError() {
        val vm = TxtPreviewViewModel(File("/nonexistent/none.txt"))
        awaitLoaded(vm)
        assertTrue(vm.errorLiveData.value != null)
        assertTrue(vm.errorLiveData.value !is FileTooLargeException)
    }
}
