package com.ht.calclock.drive

import android.accounts.Account
import android.content.Intent
import android.os.Looper
import app.config.AppConfig3
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.ht.calclock.App
import com.ht.calclock.drivestub.DriveStubServer
import com.ht.calclock.importfile.ImportType
import com.ht.calclock.room.FileMaskInfo
import com.ht.calclock.room.appDb
import com.ht.calclock.util.FileUtil
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A vault file backed up to the Drive stand-in, then restored from it, through GoogleDriveServiceHelper. */
@RunWith(RobolectricTestRunner::class)
class GoogleDriveServiceHelperTest {
    private lateinit var drive: DriveStubServer

    @Before
    fun setUp() {
        drive = DriveStubServer().start()
        System.setProperty(GoogleDriveServiceHelper.DRIVE_URL_PROPERTY, drive.rootUrl)
    }

    @After
    fun tearDown() {
        drive.stop()
        System.clearProperty(GoogleDriveServiceHelper.DRIVE_URL_PROPERTY)
    }

    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(done())
    }

    @Test
    fun backupThenRestoreOneFile() {
        appDb.clearAllTables()
        val helper = GoogleDriveServiceHelper.getInstance(App.context())
        // What Google's sign-in screen hands back: the chosen account
        var signedIn = false
        val result = Intent().putExtra("googleSignInAccount", GoogleSignInAccount.fromAccount(Account("vault@mail.test", "com.google")))
        helper.handleSignInIntent(result) { signedIn = it }
        waitFor { signedIn }

        val album = File(AppConfig3.photoPath, AppConfig3.defaultAlbumName).apply { mkdirs() }
        val bytes = ByteArray(3000) { (it % 251).toByte() }
        val vaultFile = File(album, "f1").apply { writeBytes(bytes) }
        val info = FileMaskInfo(
            source = 1, fileName = "beach.jpg", currentPath = vaultFile.path, currentDir = album.path,
            currentParentDir = album.path, fileType = ImportType.IMAGE, mimeType = "image/jpeg",
            size = bytes.size.toLong(), suffix = "jpg"
        )
        info.id = appDb.fileDao.insert(info)

        // The backup check finds the file missing on Drive
        helper.startObtainingData(1, true, false)
        waitFor { helper.syncState == GoogleDriveServiceHelper.CHECK_SYNC_TYPE_SP_MIGRATED }
        assertEquals(listOf(info.id), helper.toBackupList.map { it.id })
        runBlocking {
            var uploaded = false
            helper.prepareFolder { helper.backupFileData(helper.toBackupList[0], true) { uploaded = it } }
            assertTrue(uploaded)
        }
        val stored = appDb.fileDao.loadAll().single { it.id == info.id }
        assertEquals(FileUtil.computeMd5(vaultFile), stored.driveMD5)
        assertTrue(drive.list().any { it.get("id").asString == stored.driveFileId })

        // A new phone: the vault file and its record are gone; the restore check offers the Drive copy
        vaultFile.delete()
        appDb.fileDao.delete(stored)
        helper.startObtainingData(2, true, true)
        waitFor { helper.toRestoreList.isNotEmpty() }
        runBlocking {
            var restored = false
            helper.restoreFileData(helper.toRestoreList[0].id) { restored = it }
            assertTrue(restored)
        }
        assertArrayEquals(bytes, vaultFile.readBytes())
        val record = appDb.fileDao.loadAll().single { it.driveFileId == stored.driveFileId }
        assertEquals("beach.jpg", record.fileName)
        assertEquals(vaultFile.absolutePath, record.currentPath)
    }
}
