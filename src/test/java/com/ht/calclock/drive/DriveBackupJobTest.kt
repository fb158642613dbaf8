/*
 * Runs Google Drive backup and restore end to end under Robolectric. Each test starts a
 * DriveStubServer, points GoogleDriveServiceHelper at it through a system property, puts vault
 * files and notes on disk and in the database, and opens the cloud page through a simulated
 * sign-in result. The app starts CloudSynchronizationService instead of doing the work inline, so
 * the tests catch the started intent and run the service themselves. They then poll the helper's
 * state and the page's text until the expected end state appears. tearDown undoes what persists
 * past a test: the servers, the Drive URL property and the backup setting.
 */
package com.ht.calclock.drive

import android.accounts.Account
import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.config.AppConfig3
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.ht.calclock.App
import com.ht.calclock.Launcher
import com.ht.calclock.MainActivity
import com.ht.calclock.R
import com.ht.calclock.drivestub.DriveStubServer
import com.ht.calclock.stubserver.StubServer
import com.ht.calclock.importfile.ImportType
import com.ht.calclock.room.FileMaskInfo
import com.ht.calclock.room.appDb
import com.ht.calclock.service.CloudSynchronizationService
import com.ht.calclock.service.CloudSynchronizationService.Companion.NotificationActions
import com.ht.calclock.ui.activity.AllPreviewsActivity
import com.ht.calclock.ui.activity.FolderDetailsActivity
import com.ht.calclock.ui.cloudbackup.CloudBackupActivity
import com.ht.calclock.ui.cloudbackup.CloudBackupLoginActivity
import com.ht.calclock.ui.cloudbackup.DeleteAndBackupActivity
import com.ht.calclock.ui.dialog.DriveSyncConfirmDialog
import com.ht.calclock.util.DataRecoveryUtil
import com.ht.calclock.util.NoteUtils
import com.ht.calclock.data.AppConfig
import com.ht.calclock.vault.Screen
import com.ht.calclock.vault.Vault
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.util.ReflectionHelpers

/**
 * Google Drive backup and restore as a user runs them: from the vault home's cloud button through
 * sign-in to the cloud page, against the Drive stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class DriveBackupJobTest {
    /**
     * Set only by startDrive, so tearDown checks isInitialized before stopping it.
     */
    private lateinit var drive: DriveStubServer
    private lateinit var server: StubServer
    private lateinit var home: MainActivity
    /**
     * A getter, so every read calls getInstance again; waits and failure messages read the
     * helper's live state.
     */
    private val helper get() = GoogleDriveServiceHelper.getInstance(App.context())

    @Before
    fun setUp() {
        // Fresh app state and storage permission come first, then empty tables and Wi-Fi, all
        // before the app's server starts.
        Launcher.freshStart()
        Launcher.grantStorage()
        appDb.clearAllTables()
        wifiOn()
        // The home registers the device with the app's servers
        server = StubServer.startForApp()
    }

    /** The phone is on a Wi-Fi network (the page's default is to sync on Wi-Fi only). */
    private fun wifiOn() {
        val cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        // A connected Wi-Fi NetworkInfo; the type name is set by reflection so code that reads it
        // as text also sees "WIFI".
        val info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)
        ReflectionHelpers.setField(info, "mTypeName", "WIFI")
        shadowOf(cm).setActiveNetworkInfo(info)
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        // The capabilities go on the active network, so checks made through NetworkCapabilities
        // (internet plus Wi-Fi transport) agree with the NetworkInfo answer.
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, capabilities)
    }

    @After
    fun tearDown() {
        // Stops the app's server after Drive; both must stop or their ports and threads carry into
        // the next test.
        if (::drive.isInitialized) drive.stop()
        server.stop()
        // System properties last for the whole JVM, so without this a later test would still point
        // the helper at a stopped server.
        System.clearProperty(GoogleDriveServiceHelper.DRIVE_URL_PROPERTY)
        // The stored settings outlive the test's sandbox: back to a new user's
        AppConfig.canBackupDB = false
    }

    /**
     * The default quota is 15 × 1024³ = 16,106,127,360 bytes, far above what the tests upload; the
     * full-drive test passes 4000 instead.
     */
    private fun startDrive(quota: Long = 15L * 1024 * 1024 * 1024) {
        drive = DriveStubServer(quota = quota).start()
        // Must run before openCloudPage, since the helper reads its Drive address from this
        // property.
        System.setProperty(GoogleDriveServiceHelper.DRIVE_URL_PROPERTY, drive.rootUrl)
    }

    /**
     * Polls for up to 20 s. Each round drains the main looper and sleeps 20 ms so background
     * threads can advance. The condition is checked once more in the assertion, whose message
     * carries the helper's state for diagnosis.
     */
    private fun waitFor(what: String, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue("$what: state ${helper.syncState}, pending ${helper.pendingCount}, signed in ${helper.isSignedIn}, to back up ${helper.toBackupList.size}", done())
    }

    /**
     * Holds the matched sync start between syncServiceStarted and runService; runService clears it
     * so the next wait looks for a new start.
     */
    private var syncIntent: Intent? = null

    /** Whether the app asked the sync service for a backup or restore (other starts are passed over). */
    private fun syncServiceStarted(): Boolean {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        // Takes started-service intents off the queue in order and drops those that are not a
        // backup or restore start. It returns false once the queue is empty. After a match it
        // keeps returning true without taking more until syncIntent is cleared.
        while (syncIntent == null) {
            val intent = app.nextStartedService ?: return false
            if (intent.component?.className == CloudSynchronizationService::class.java.name &&
                intent.action in listOf(NotificationActions.BACKUPS_NOTIFICATION, NotificationActions.RECOVERY_NOTIFICATION)
            ) syncIntent = intent
        }
        return true
    }

    /** The started sync service runs as the host would run it. */
    private fun runService() {
        waitFor("sync service started") { syncServiceStarted() }
        // Creates the service and delivers the caught intent with flags 0 and start id 1, as one
        // real start would.
        Robolectric.buildService(CloudSynchronizationService::class.java, syncIntent).create().startCommand(0, 1)
        syncIntent = null
    }

    private fun vaultFile(name: String, size: Int): Pair<File, ByteArray> {
        val album = File(AppConfig3.photoPath, AppConfig3.defaultAlbumName).apply { mkdirs() }
        // The content is deterministic so the restore can be checked byte for byte: byte i is i ×
        // 7 mod 251, so byte 40 is 280 mod 251 = 29.
        val bytes = ByteArray(size) { (it * 7 % 251).toByte() }
        val file = File(album, name).apply { writeBytes(bytes) }
        // The row's fileName ends in ".jpg" while the file on disk has no suffix; size matches the
        // written bytes.
        appDb.fileDao.insert(FileMaskInfo(
            source = 1, fileName = "$name.jpg", currentPath = file.path, currentDir = album.path,
            currentParentDir = album.path, fileType = ImportType.IMAGE, mimeType = "image/jpeg",
            size = size.toLong(), suffix = "jpg"
        ))
        return file to bytes
    }

    /** From the vault home: the cloud button, login, and the account Google's sign-in hands back. */
    private fun openCloudPage(): CloudBackupActivity {
        home = Launcher.openHomeFirstTime().get()
        Launcher.passFirstRunSteps(home)
        Launcher.tap(home.findViewById<View>(R.id.titleBar).findViewById(R.id.rightIv2))
        val login = Launcher.next(home, CloudBackupLoginActivity::class.java).get()
        login.findViewById<View>(R.id.loginBtn).performClick()
        // The login click starts the sign-in screen for a result; this takes that start off the
        // for-result queue.
        val signIn = shadowOf(login).nextStartedActivityForResult
        // Also pops the plain started-activity queue, so the wait below can only succeed on an
        // activity started after the sign-in result.
        shadowOf(login).nextStartedActivity
        val account = GoogleSignInAccount.fromAccount(Account("vault@mail.test", "com.google"))
        // Hands the account back with RESULT_OK under the "googleSignInAccount" extra, as the
        // sign-in screen would return it.
        shadowOf(login).receiveResult(signIn.intent, Activity.RESULT_OK, Intent().putExtra("googleSignInAccount", account))
        waitFor("signed in") { shadowOf(login).peekNextStartedActivity() != null }
        val page = Launcher.next(login, CloudBackupActivity::class.java).get()
        // The page is returned only after the data inspection has finished, the helper is signed
        // in and its check has reached CHECK_SYNC_TYPE_SP_MIGRATED.
        waitFor("inspection and check done") { DataRecoveryUtil.inspectionDone && helper.isSignedIn && helper.syncState == GoogleDriveServiceHelper.CHECK_SYNC_TYPE_SP_MIGRATED }
        return page
    }

    private fun stateOf(page: CloudBackupActivity) =
        page.findViewById<TextView>(R.id.stateTv).text.toString()

    @Test
    fun backUpFilesAndANoteThenRestoreThem() {
        startDrive()
        val (photo1, bytes1) = vaultFile("p1", 3000)
        val (photo2, bytes2) = vaultFile("p2", 5000)
        // A note stored under AppConfig3.encodedTagA at path "n1"; after the restore the test
        // expects this path and its plain text back.
        val note = FileMaskInfo(fileType = ImportType.NOTE, currentPath = "n1", currentDir = AppConfig3.encodedTagA, fileName = "Shopping", content = "{}", plainText = "milk")
        // saveNote returns a job; joining it inside runBlocking makes sure the row exists before
        // the cloud page counts what to back up.
        runBlocking { NoteUtils.saveNote(note) {}.join() }
        val page = openCloudPage()

        // Auto sync is on: the check after sign-in starts the backup
        runService()
        // The backup ends and the home checks again: each row shows its type and "synced/total"
        waitFor("backup ended and checked") { helper.pendingCount == 0 && page.findViewById<TextView>(R.id.picSyncTv).text.toString() == "2/2" }
        // Three uploaded objects carry an md5Checksum: the two photos and the note. Listed entries
        // without a checksum are left out of the count.
        assertEquals(3, drive.list().count { it.get("md5Checksum") != null })
        assertEquals(listOf(page.getString(R.string.cloud_pic_sync_tv), "2/2"), Screen.texts(page.findViewById(R.id.picSyncCl)))
        assertEquals(listOf(page.getString(R.string.cloud_note_sync_tv), "1/1"), Screen.texts(page.findViewById(R.id.noteSyncCl)))

        // A new phone: the vault files, the note and their records are gone
        photo1.delete()
        // The files go, and so do their database rows below, so the restore has to rebuild both.
        photo2.delete()
        File(AppConfig3.notesPath, "n1").deleteRecursively()
        appDb.clearAllTables()
        // Backups the checks asked for while one ran found the service busy and did nothing
        while (shadowOf(RuntimeEnvironment.getApplication()).nextStartedService != null) continue
        // Opens the delete-or-restore page from the cloud page; its restore row shows a confirm
        // dialog.
        page.findViewById<View>(R.id.deleteOrRestoreCl).performClick()
        val restorePage = Launcher.next(page, DeleteAndBackupActivity::class.java).get()
        restorePage.findViewById<View>(R.id.restoreCL).performClick()
        Launcher.idle()
        // The confirm button is taken from the most recently shown DriveSyncConfirmDialog; its
        // label is checked before tapping.
        val confirm = ShadowDialog.getShownDialogs().filterIsInstance<DriveSyncConfirmDialog>().last().binding.tvRight
        assertEquals(page.getString(R.string.cloud_restore_tv), confirm.text.toString())
        confirm.performClick()
        // The restore, like the backup, reaches the service only as a start intent, so it is run
        // here.
        runService()
        // The restore ends, the home checks again and the page settles on the last sync date
        waitFor("restore ended") { helper.pendingCount == 0 && stateOf(page) == page.getString(R.string.last_sync) }

        // The restored files must be at their old paths with the exact bytes written by vaultFile.
        assertArrayEquals(bytes1, photo1.readBytes())
        assertArrayEquals(bytes2, photo2.readBytes())
        // The photos are in their album: its Folders row counts them and the album lists them
        Launcher.tap(home.findViewById(R.id.itemPicCL))
        val all = Launcher.next(home, AllPreviewsActivity::class.java).get()
        Screen.tapText(all.window.decorView, all.getString(R.string.mask_folder))
        Screen.find(all.window.decorView, all.getString(R.string.number_of_files).format(2))
        Screen.tapText(all.window.decorView, AppConfig3.defaultAlbumName)
        // Vault.settle lets the album finish loading before its list is counted.
        val album = Launcher.next(all, FolderDetailsActivity::class.java).get().also { Vault.settle() }
        assertEquals(2, album.findViewById<RecyclerView>(R.id.folderDetailsList).adapter!!.itemCount)
        // single() fails if the restore brought back no note or more than one.
        val restoredNote = appDb.fileDao.queryAllNotes().single()
        assertEquals("n1", restoredNote.currentPath)
        assertEquals("milk", restoredNote.plainText)

        // The next backup can start: a new file, and the user taps "back up"
        vaultFile("p3", 1000)
        // Adding p3 leads to a new check, which must finish before the back-up button is tapped.
        waitFor("check done") { helper.syncState == GoogleDriveServiceHelper.CHECK_SYNC_TYPE_SP_MIGRATED }
        // The title bar's right icon starts a backup; the test checks only that the sync service
        // was asked, not the result.
        page.findViewById<View>(R.id.titleBar).findViewById<View>(R.id.rightIv).performClick()
        waitFor("next backup started") { syncServiceStarted() }
    }

    @Test
    fun aFullDriveEndsTheBackupOnThePage() {
        // A quota of 4000 bytes is below the 8000 bytes of the two files, and the 5000-byte file
        // alone exceeds it, so the backup cannot complete.
        startDrive(quota = 4000)
        vaultFile("p1", 3000)
        vaultFile("p2", 5000)
        val page = openCloudPage()

        runService()
        // Waits until nothing is pending and the page shows the backup-failed state; the subtitle
        // then has to name the full cloud space.
        waitFor("backup failed") { helper.pendingCount == 0 && stateOf(page) == page.getString(R.string.backup_failed) }
        assertEquals(page.getString(R.string.the_cloud_space_is_full), page.findViewById<TextView>(R.id.stateSubtitleTv).text.toString())
    }
}
