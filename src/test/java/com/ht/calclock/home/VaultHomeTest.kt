/*
 * Takes a new user through the first opening of MainActivity, imports two small files with
 * FileImportManager and checks the home's counters after a pause and resume. It then wipes the
 * database and builds a new MainActivity to check that the files still on disk are recorded again,
 * each exactly once.
 */
package com.ht.calclock.home

import android.widget.TextView
import app.config.AppConfig3
import com.ht.calclock.Launcher
import com.ht.calclock.MainActivity
import com.ht.calclock.R
import com.ht.calclock.importfile.ImportType
import com.ht.calclock.manager.MediaInfo
import com.ht.calclock.room.appDb
import com.ht.calclock.stubserver.StubServer
import com.ht.calclock.util.AppHelp
import com.ht.calclock.vault.Vault
import com.ht.calclock.worker.FileImportManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class VaultHomeTest {
    private lateinit var server: StubServer

    @Before
    fun freshStart() {
        // newUser returns the app's server, which the @After method stops.
        server = Launcher.newUser()
        appDb.clearAllTables()
    }

    @After
    fun stop() = server.stop()

    @Test
    fun homeOpensAfterTheFirstPasswordAndCountsWhatTheVaultHolds() {
        val controller = Launcher.openHomeFirstTime()
        val home = controller.get()
        Launcher.passFirstRunSteps(home)

        val picked = listOf("a.jpg", "b.jpg").map { name ->
            File(home.cacheDir, name).apply { writeText(name) }
        }
        // Each picked file becomes a MediaInfo with its index as id, and is imported into the
        // default album as an image.
        FileImportManager(home).enqueueImport(
            picked.mapIndexed { i, f -> MediaInfo(id = i.toLong(), displayName = f.name, path = f.absolutePath, size = f.length(), mimeType = "image/jpeg", uri = "") },
            AppConfig3.photoPath + File.separator + AppConfig3.defaultAlbumName, ImportType.IMAGE
        )
        // Polls up to 100 times at 100 ms (about 10 s) for two image rows, idling the looper each
        // round; it does not fail by itself, the later assertions do.
        for (i in 0 until 100) {
            if (appDb.fileDao.getMediaTypeItemCount(ImportType.IMAGE) == 2) break
            Thread.sleep(100)
            Launcher.idle()
        }
        // Pause and resume make the home count again with the imported rows present.
        controller.pause().resume()
        Launcher.idleFor(2000)

        val text = { id: Int -> home.findViewById<TextView>(id).text.toString() }
        assertEquals("2", text(R.id.picQuantityTv))
        assertEquals("0", text(R.id.videoQuantityTv))
        // Only the "/" of a used/total storage text is checked, not the numbers.
        assertTrue(text(R.id.storageTv).contains("/"))
        // The device was registered on resume and its remote config kept.
        assertNotNull(AppHelp.getCachedConfig())

        // A later start with the rows lost: each vault file is recovered once.
        appDb.clearAllTables()
        // The first activity is fully destroyed before a fresh one is set up, as on a later start.
        controller.pause().stop().destroy()
        Robolectric.buildActivity(MainActivity::class.java).setup()
        Launcher.idleFor(1000)
        val pictures = { appDb.fileDao.loadAll().count { it.fileType == ImportType.IMAGE } }
        Launcher.await { pictures() >= 2 }
        Vault.settle()
        // Awaiting at least two rows, then settling, then expecting exactly two catches any
        // duplicate added late.
        assertEquals(2, pictures())
    }
}
