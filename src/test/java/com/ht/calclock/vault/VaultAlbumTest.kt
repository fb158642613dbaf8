/*
 * Drives an album's selection actions through the real screens. Each test hides one photo through
 * the import path, opens its album from the home screen and long-presses the first item to enter
 * selection. It then confirms a move, a delete followed by a restore from the bin, or an unhide.
 * Last, it checks the file's database row and the file on disk. Each test starts from a fresh
 * device, and the server that start returns is stopped after the test.
 */
package com.ht.calclock.vault

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.config.AppConfig3
import com.ht.calclock.Launcher
import com.ht.calclock.MainActivity
import com.ht.calclock.R
import com.ht.calclock.importfile.ImportType
import com.ht.calclock.room.appDb
import com.ht.calclock.stubserver.StubServer
import com.ht.calclock.ui.activity.FolderDetailsActivity
import com.ht.calclock.ui.activity.RecycleBinActivity
import com.ht.calclock.util.FileUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** An album's files: move to another album, delete to the bin and restore, unhide. */
@RunWith(RobolectricTestRunner::class)
class VaultAlbumTest {
    private lateinit var server: StubServer
    private lateinit var photo: File
    private lateinit var home: MainActivity

    @Before
    fun freshStart() {
        server = Vault.freshDevice()
        photo = DeviceFiles.place("DCIM/Camera/a.jpg", ByteArray(64) { it.toByte() })
    }

    @After
    fun stop() = server.stop()

    /** Home, the photo hidden in the Default album, the album opened and its first file long-pressed. */
    private fun selectFirstInAlbum(): FolderDetailsActivity {
        home = Launcher.openHomeFirstTime().get()
        Vault.hide(home, ImportType.IMAGE, Vault.album(AppConfig3.photoFolder), photo)
        val album = Vault.openAlbum(home, R.id.itemPicCL)
        val list = album.findViewById<RecyclerView>(R.id.folderDetailsList)
        // List children exist only after a layout pass, so getChildAt(0) needs one.
        Launcher.layout(album.window.decorView)
        list.getChildAt(0).findViewById<View>(R.id.item).performLongClick()
        Launcher.idle()
        return album
    }

    /**
     * The latest dialog is read again on each call, because each step opens a new one.
     */
    private fun dialogRoot() = ShadowDialog.getLatestDialog().window!!.decorView

    @Test
    fun moveToAnotherAlbum() {
        // Creates the target album on disk first, so the move dialog has a "Trips" entry to tap.
        FileUtil.createDirectory(Vault.album(AppConfig3.photoFolder, "Trips"))
        val album = selectFirstInAlbum()
        album.findViewById<View>(R.id.itemTransfer).performClick()
        Screen.tapText(dialogRoot(), "Trips")
        dialogRoot().findViewById<View>(R.id.tvMaskConform).performClick()
        Vault.settle()

        // single() also asserts that the move kept one row rather than adding a copy.
        val row = appDb.fileDao.loadAll().single()
        assertEquals(Vault.album(AppConfig3.photoFolder, "Trips"), row.currentParentDir)
        assertTrue(File(row.currentPath).exists())
    }

    @Test
    fun deleteToTheBinAndRestore() {
        val album = selectFirstInAlbum()
        album.findViewById<View>(R.id.itemDelete).performClick()
        dialogRoot().findViewById<View>(R.id.rightBtn).performClick()
        Vault.settle()
        // A non-zero delete timestamp marks the row as being in the bin while it stays in the
        // table.
        assertTrue(appDb.fileDao.loadAll().single().deleteTimestamp != 0L)

        Launcher.tap(home.findViewById(R.id.itemRecycleCL))
        val bin = Launcher.next(home, RecycleBinActivity::class.java).get()
        Vault.settle()
        Screen.tapText(bin.window.decorView, "a.jpg")
        bin.findViewById<View>(R.id.itemRecover).performClick()
        dialogRoot().findViewById<View>(R.id.tvMaskConform).performClick()
        Vault.settle()

        val row = appDb.fileDao.loadAll().single()
        assertEquals(0L, row.deleteTimestamp)
        // Restoring puts the row back in the album it was deleted from.
        assertEquals(Vault.album(AppConfig3.photoFolder), row.currentParentDir)
        assertTrue(File(row.currentPath).exists())
    }

    @Test
    fun unhideReturnsThePhotoWhereItCameFrom() {
        val album = selectFirstInAlbum()
        album.findViewById<View>(R.id.itemUnMask).performClick()
        dialogRoot().findViewById<View>(R.id.tvUnHideConform).performClick()
        Vault.settle()

        assertTrue(photo.exists())
        // Unhiding puts the file back at its original path and removes its row.
        assertTrue(appDb.fileDao.loadAll().isEmpty())
    }
}
