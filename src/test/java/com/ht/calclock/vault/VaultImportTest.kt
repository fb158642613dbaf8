/*
 * Covers the ways files enter the vault through the real screens. openImport goes from a home tile
 * to that type's screen, taps its import button and picks an entry on the options sheet. The tests
 * then select and import files placed with DeviceFiles, and check the new database row and that
 * the source file was moved. One test shares a photo to DeeplinkActivity and unlocks with the
 * calculator password. Two others check that a scanned file's preview dialog is gone after its
 * screen is recreated. Each test starts on a fresh device, and its server is stopped afterwards.
 */
package com.ht.calclock.vault

import android.content.Intent
import android.net.Uri
import android.view.View
import app.config.AppConfig3
import com.ht.calclock.Launcher
import com.ht.calclock.MainActivity
import com.ht.calclock.R
import com.ht.calclock.data.AppConfig
import com.ht.calclock.dialog.FirstImportSuccessDialog
import com.ht.calclock.importfile.ImportType
import com.ht.calclock.importfile.media.ImportMediaActivity
import com.ht.calclock.importfile.other.ImportFromFileActivity
import com.ht.calclock.room.appDb
import com.ht.calclock.stubserver.StubServer
import com.ht.calclock.ui.activity.AllPreviewsActivity
import com.ht.calclock.ui.activity.DeeplinkActivity
import com.ht.calclock.ui.activity.FolderDetailsActivity
import com.ht.calclock.ui.dialog.ImportOptionsDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** Bringing files into the vault: from the import screens the home leads to, and shared from another app. */
@RunWith(RobolectricTestRunner::class)
class VaultImportTest {
    private lateinit var server: StubServer
    private lateinit var home: MainActivity
    @Before
    fun freshStart() {
        server = Vault.freshDevice()
    }

    @After
    fun stop() = server.stop()

    /** Home tile, the "+" of that type's screen, and the sheet's entry with this word. */
    private fun openImport(tile: Int, entry: Int): AllPreviewsActivity {
        // Kept in a field because the extension test later opens an album from the same home
        // screen.
        home = Launcher.openHomeFirstTime().get()
        Launcher.tap(home.findViewById(tile))
        val all = Launcher.next(home, AllPreviewsActivity::class.java).get()
        all.findViewById<View>(R.id.importIv).performClick()
        // single() below fails if no options sheet, or more than one, has been added by then.
        Launcher.idleFor(1000)
        val sheet = all.supportFragmentManager.fragments.filterIsInstance<ImportOptionsDialog>().single()
        Screen.tapText(sheet.dialog!!.window!!.decorView, all.getString(entry))
        return all
    }

    @Test
    fun photoFromADeviceAlbumMovesIntoTheVault() {
        val photo = DeviceFiles.place("DCIM/Camera/a.jpg", ByteArray(64) { it.toByte() }, "image/jpeg")
        val all = openImport(R.id.itemPicCL, R.string.mask_pictures)
        val import = Launcher.next(all, ImportMediaActivity::class.java).get()
        Vault.settle()
        Screen.tapText(import.window.decorView, "Camera")
        import.findViewById<View>(R.id.select_all).performClick()
        import.findViewById<View>(R.id.import_count).performClick()
        Vault.settle()

        val row = appDb.fileDao.loadAll().single()
        assertEquals(ImportType.IMAGE, row.fileType)
        assertEquals(Vault.album(AppConfig3.photoFolder), row.currentParentDir)
        assertTrue(File(row.currentPath).exists())
        // Importing moves the file, so nothing is left at the original path.
        assertFalse(photo.exists())
    }

    @Test
    fun aFileWithoutExtensionMovesIntoTheVaultAndBack() {
        val license = DeviceFiles.place("Download/LICENSE", ByteArray(32))
        val all = openImport(R.id.itemFilesCL, R.string.mask_files)
        val import = Launcher.next(all, ImportFromFileActivity::class.java).get()
        Vault.settle()
        import.findViewById<View>(R.id.select_all).performClick()
        import.findViewById<View>(R.id.import_count).performClick()
        Vault.settle()

        // The predicate form of single requires exactly one row whose original path is the license
        // file.
        val row = appDb.fileDao.loadAll().single { it.originalPath == license.path }
        // With no extension, the stored file name is the whole name.
        assertEquals("LICENSE", row.fileName)
        assertEquals(Vault.album(AppConfig3.fileFolder), row.currentParentDir)
        assertFalse(license.exists())

        val album = Vault.openAlbum(home, R.id.itemFilesCL)
        var item: View = Screen.find(album.window.decorView, "LICENSE")
        // Climbs from the text to the nearest long-clickable ancestor, the item that starts
        // selection.
        while (!item.isLongClickable) item = item.parent as View
        item.performLongClick()
        album.findViewById<View>(R.id.itemUnMask).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvUnHideConform).performClick()
        Vault.settle()
        assertTrue(license.exists())
    }

    @Test
    fun oneSharedPhotoLandsInTheDefaultAlbum() {
        // Stores the password that is typed below, so the lock dialog accepts it.
        AppConfig.PSD = Launcher.PASSWORD
        val photo = DeviceFiles.place("DCIM/Camera/b.jpg", ByteArray(64) { it.toByte() })
        // Builds a single-item share as another app would send it, with the photo's file URI as
        // the stream extra.
        val share = Intent(Intent.ACTION_SEND).setType("image/jpeg").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(photo))
        val deeplink = Robolectric.buildActivity(DeeplinkActivity::class.java, share).setup().get()
        // Keys in the password on the lock dialog that guards the shared import.
        Launcher.press(ShadowDialog.getLatestDialog().window!!.decorView, "1 2 3 4 =")
        Launcher.idle()
        // At this point the latest dialog is the import confirmation with its import button.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.import_count).performClick()
        Vault.settle()

        val row = appDb.fileDao.loadAll().single()
        assertEquals(ImportType.IMAGE, row.fileType)
        assertEquals(Vault.album(AppConfig3.photoFolder), row.currentParentDir)
        // The first import's notice, then the album it went to.
        deeplink.supportFragmentManager.fragments.filterIsInstance<FirstImportSuccessDialog>().single().requireView().findViewById<View>(R.id.ok).performClick()
        // Dismissing the notice opens the album; its folder path extra must equal the album the
        // row was put in.
        val album = Launcher.next(deeplink, FolderDetailsActivity::class.java).get()
        assertEquals(Vault.album(AppConfig3.photoFolder), album.intent.getStringExtra(FolderDetailsActivity.FOLDER_PATH))
    }

    /** The import's scan of the device storage (the album list's first row), with the first found file's row. */
    private fun scanStorage(tile: Int, entry: Int): Pair<org.robolectric.android.controller.ActivityController<ImportFromFileActivity>, View> {
        // Reaches the media import screen and taps the first album row, which opens a storage scan
        // in a file import screen.
        val media = Launcher.next(openImport(tile, entry), ImportMediaActivity::class.java).get()
        Vault.settle()
        media.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.content).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val scan = Launcher.next(media, ImportFromFileActivity::class.java)
        Vault.settle()
        // Returns the controller, so the caller can recreate the screen, and the parent of the
        // first shown preview icon, which is that file's row.
        return scan to Screen.views(scan.get().window.decorView).first { it.id == R.id.preview && it.isShown }.parent as View
    }

    /** The system recreates the screen, and a preview that it cannot fill again closes. */
    private fun previewClosesWhenRecreated(scan: org.robolectric.android.controller.ActivityController<ImportFromFileActivity>, row: View) {
        row.findViewById<View>(R.id.preview).performClick()
        Launcher.idle()
        // Tapping preview adds exactly one dialog fragment.
        assertEquals(1, scan.get().supportFragmentManager.fragments.count { it is androidx.fragment.app.DialogFragment })
        // recreate destroys and rebuilds the activity; a preview fragment that the fragment
        // manager restores must then close itself.
        scan.recreate()
        Launcher.idle()
        assertTrue(scan.get().supportFragmentManager.fragments.none { it is androidx.fragment.app.DialogFragment })
    }

    @Test
    fun aScannedVideoShowsItsPlayingTimeAndItsPreviewClosesWhenTheScreenIsRecreated() {
        val video = DeviceFiles.place("Movies/v.mp4", ByteArray(64), "video/mp4")
        // 65000 ms is 65 s, which the row shows as 01:05 in minutes and seconds.
        org.robolectric.shadows.ShadowMediaMetadataRetriever.addMetadata(video.path, android.media.MediaMetadataRetriever.METADATA_KEY_DURATION, "65000")
        val (scan, row) = scanStorage(R.id.itemVideoCL, R.string.mask_videos)
        assertEquals("01:05", row.findViewById<android.widget.TextView>(R.id.duration).text.toString())
        previewClosesWhenRecreated(scan, row)
    }

    @Test
    fun aScannedPhotosPreviewClosesWhenTheScreenIsRecreated() {
        DeviceFiles.place("Pictures/p.jpg", ByteArray(64), "image/jpeg")
        val (scan, row) = scanStorage(R.id.itemPicCL, R.string.mask_pictures)
        previewClosesWhenRecreated(scan, row)
    }
}
