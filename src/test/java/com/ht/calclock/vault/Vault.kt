package com.ht.calclock.vault

import androidx.appcompat.app.AppCompatActivity
import app.config.AppConfig3
import com.ht.calclock.Launcher
import com.ht.calclock.MainActivity
import com.ht.calclock.R
import com.ht.calclock.importfile.ImportType
import com.ht.calclock.manager.MediaInfo
import com.ht.calclock.room.appDb
import com.ht.calclock.ui.activity.AllPreviewsActivity
import com.ht.calclock.ui.activity.FolderDetailsActivity
import com.ht.calclock.util.MimeTypeUtils
import com.ht.calclock.worker.FileImportManager
import java.io.File

/** The vault as the tests find it: its albums, files put in through the app's import, and its screens. */
object Vault {
    /** A new user's device with no vault rows and only the files a test places on it. */
    fun freshDevice() = Launcher.newUser().also {
        DeviceFiles.reset()
        appDb.clearAllTables()
    }

    /** Lets background work (MediaStore, scans, WorkManager) finish while the main looper runs. */
    fun settle() = repeat(20) { Thread.sleep(100); Launcher.idleFor(100) }

    fun album(folder: String, name: String = AppConfig3.defaultAlbumName) =
        AppConfig3.lockRoot + File.separator + folder + File.separator + name

    /** Hides device files in an album through the app's own import call. */
    fun hide(activity: AppCompatActivity, type: ImportType, album: String, vararg files: File) {
        val media = files.map { MediaInfo(displayName = it.name, path = it.absolutePath, size = it.length(), mimeType = MimeTypeUtils.getMimeTypeForPath(it.path) ?: "") }
        FileImportManager(activity).enqueueImport(media, album, type)
        settle()
    }

    /** From the home: the type's tile, its Folders tab, then the album with this name. */
    fun openAlbum(home: MainActivity, tile: Int, name: String = AppConfig3.defaultAlbumName): FolderDetailsActivity {
        Launcher.tap(home.findViewById(tile))
        val all = Launcher.next(home, AllPreviewsActivity::class.java).get()
        Screen.tapText(all.window.decorView, all.getString(R.string.mask_folder))
        Screen.tapText(all.window.decorView, name)
        return Launcher.next(all, FolderDetailsActivity::class.java).get().also { settle() }
    }
}
