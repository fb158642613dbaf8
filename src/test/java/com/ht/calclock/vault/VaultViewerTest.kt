/*
 * Opens hidden files from each type's All tab and checks that the matching viewer starts and shows
 * the file. Each test hides files with Vault.hide on a fresh device. open then goes from the home
 * tile to the All tab and taps a row by position or by its text. The picture test also deletes and
 * shares from the viewer. The document test swaps PdfRenderer for a one-page shadow so the PDF
 * screen can load on the JVM.
 */
package com.ht.calclock.vault

import android.app.Activity
import android.content.Intent
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.config.AppConfig3
import com.ht.calclock.Launcher
import com.ht.calclock.MainActivity
import com.ht.calclock.R
import com.ht.calclock.importfile.ImportType
import com.ht.calclock.room.appDb
import com.ht.calclock.stubserver.StubServer
import com.ht.calclock.ui.activity.AllPreviewsActivity
import com.ht.calclock.ui.activity.AudioPlayActivity
import com.ht.calclock.ui.activity.PdfPreviewActivity
import com.ht.calclock.ui.activity.PicturePreviewActivity
import com.ht.calclock.ui.activity.PlayerMediaActivityVer2
import com.ht.calclock.ui.activity.TxtPreviewActivity
import com.ht.calclock.ui.activity.ZipPreviewActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowDialog
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/** Opening hidden files from a type's "All" tab in the viewer for their kind. */
@RunWith(RobolectricTestRunner::class)
class VaultViewerTest {
    private lateinit var server: StubServer
    private lateinit var home: MainActivity

    @Before
    fun freshStart() {
        server = Vault.freshDevice()
        home = Launcher.openHomeFirstTime().get()
    }

    @After
    fun stop() = server.stop()

    private fun hide(type: ImportType, folder: String, vararg files: File) = Vault.hide(home, type, Vault.album(folder), *files)

    /** The type's tile, then a tap on a row of its "All" tab: the one at this place, or showing this name. */
    private fun <T : Activity> open(tile: Int, viewer: Class<T>, row: Int = 0, name: String? = null): T {
        Launcher.tap(home.findViewById(tile))
        val all = Launcher.next(home, AllPreviewsActivity::class.java).get()
        Vault.settle()
        Launcher.layout(all.window.decorView)
        if (name != null) Screen.tapText(all.window.decorView, name)
        else all.findViewById<RecyclerView>(R.id.allPreviewsList).getChildAt(row).findViewById<View>(R.id.item).performClick()
        return Launcher.next(all, viewer).get().also { Vault.settle() }
    }

    private fun shows(viewer: Activity, text: String) =
        assertTrue(Screen.texts(viewer.window.decorView).toString(), Screen.texts(viewer.window.decorView).any { it.contains(text) })

    @Test
    fun pictureViewerDeletesTheLastPageAndSharesTheOther() {
        val photos = listOf("a.jpg", "b.jpg").map { DeviceFiles.place("DCIM/Camera/$it", ByteArray(64) { b -> b.toByte() }) }
        hide(ImportType.IMAGE, AppConfig3.photoFolder, *photos.toTypedArray())
        // Opens the viewer on the second row; after that photo is deleted, the viewer must stay
        // open on the remaining one.
        val viewer = open(R.id.itemPicCL, PicturePreviewActivity::class.java, row = 1)
        viewer.findViewById<View>(R.id.itemDelete).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.rightBtn).performClick()
        Vault.settle()
        // The dialog shown after the delete is dismissed by hand before the checks.
        ShadowDialog.getLatestDialog().dismiss()
        Vault.settle()
        assertFalse(viewer.isFinishing)
        // Exactly one of the two rows carries a delete timestamp, so only the shown photo went to
        // the bin.
        assertEquals(1, appDb.fileDao.loadAll().count { it.deleteTimestamp != 0L })

        viewer.findViewById<View>(R.id.shareItem).performClick()
        Vault.settle()
        // The share is started wrapped in a chooser, so the ACTION_SEND intent is read from its
        // EXTRA_INTENT.
        val shared = shadowOf(viewer).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, shared.action)
        // After sharing, the nomedia folder must hold exactly one file, whose 64 bytes match the
        // placed photo's size.
        assertEquals(64L, File(AppConfig3.nomediaPath).listFiles()!!.single().length())
    }

    @Test
    fun videoAndAudioPlayersOpen() {
        hide(ImportType.VIDEO, AppConfig3.videoFolder, DeviceFiles.place("Movies/clip.mp4", ByteArray(256)))
        // Each player must show the name without its extension somewhere on screen; shows matches
        // substrings.
        shows(open(R.id.itemVideoCL, PlayerMediaActivityVer2::class.java), "clip")
        hide(ImportType.AUDIO, AppConfig3.audioFolder, DeviceFiles.place("Music/song.mp3", ByteArray(256)))
        shows(open(R.id.itemAudioCL, AudioPlayActivity::class.java), "song")
    }

    /** Android's PdfRenderer needs the device's native PDF library, which the JVM host lacks: a one-page document stands in. */
    @Implements(PdfRenderer::class)
    class OnePagePdf {
        @Implementation
        fun __constructor__(input: ParcelFileDescriptor) = Unit

        @Implementation
        fun getPageCount() = 1

        @Implementation
        fun close() = Unit
    }

    @Test
    @Config(shadows = [OnePagePdf::class])
    fun documentsOpenInTheirPreview() {
        hide(ImportType.DOCUMENT, AppConfig3.docsFolder, DeviceFiles.place("Documents/notes.txt", "first line\nsecond line".toByteArray()))
        shows(open(R.id.itemDocsCL, TxtPreviewActivity::class.java, name = "notes.txt"), "first line")
        // The bytes are only a PDF header, which the shadowed renderer never parses.
        hide(ImportType.DOCUMENT, AppConfig3.docsFolder, DeviceFiles.place("Documents/paper.pdf", "%PDF-1.4".toByteArray()))
        val pdf = open(R.id.itemDocsCL, PdfPreviewActivity::class.java, name = "paper.pdf")
        shows(pdf, "paper.pdf")
        assertFalse(pdf.isFinishing)
        // Builds a zip in memory with one entry, inside.txt, holding a single byte; the zip
        // preview must list that entry name.
        val zip = ByteArrayOutputStream().also { out -> ZipOutputStream(out).use { it.putNextEntry(ZipEntry("inside.txt")); it.write(1); it.closeEntry() } }
        hide(ImportType.OTHER, AppConfig3.fileFolder, DeviceFiles.place("Download/pack.zip", zip.toByteArray()))
        shows(open(R.id.itemFilesCL, ZipPreviewActivity::class.java, name = "pack.zip"), "inside.txt")
    }
}
