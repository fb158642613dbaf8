package app.config

import android.os.Environment
import com.ht.calclock.App
import com.ht.calclock.AppResources
import com.ht.calclock.data.SearchEngineData
import java.io.File

/**
 * Vault paths and folder names. Every vault file lives under [lockRoot] on external storage:
 * one folder per type ([photoFolder]…), each holding albums ([defaultAlbumName] first).
 * Also called config.AppConfig, vault.VaultPaths, drivefolder.DriveFolders and
 * constants.DriveConstants by callers; those imports point here.
 */
object AppConfig3 {
    val EXTERNAL_STORAGE: String get() = Environment.getExternalStorageDirectory().absolutePath
    const val lockFolderName = ".calclock"
    val lockRoot: String get() = EXTERNAL_STORAGE + File.separator + lockFolderName

    // Folder names; also the Drive file types
    const val photoFolder = "photo"
    const val videoFolder = "video"
    const val audioFolder = "audio"
    const val docsFolder = "docs"
    const val fileFolder = "file"
    const val notesFolder = "notes"
    const val PHOTO_FOLDER = photoFolder
    const val VIDEO_FOLDER = videoFolder
    const val AUDIO_FOLDER = audioFolder
    const val DOCS_FOLDER = docsFolder
    const val FILE_FOLDER = fileFolder
    const val NOTES_FOLDER = notesFolder

    const val defaultAlbumName = "Default"
    const val DEFAULT_ALBUM_NAME = defaultAlbumName

    val photoPath: String get() = lockRoot + File.separator + photoFolder
    val videoPath: String get() = lockRoot + File.separator + videoFolder
    val audioPath: String get() = lockRoot + File.separator + audioFolder
    val docsPath: String get() = lockRoot + File.separator + docsFolder
    val filePath: String get() = lockRoot + File.separator + fileFolder
    val notesPath: String get() = lockRoot + File.separator + notesFolder
    val PHOTO_PATH: String get() = photoPath
    val VIDEO_PATH: String get() = videoPath
    val AUDIO_PATH: String get() = audioPath
    val DOCS_PATH: String get() = docsPath
    val FILE_PATH: String get() = filePath
    val notePath: String get() = notesPath
    val exportPath: String get() = filePath

    // Downloads from the browser go into the photo and video vaults
    val imagePath: String get() = photoPath
    val videoDownloadPath: String get() = videoPath

    /** Shared copies, cleared daily by DataCollationWorker. */
    val nomediaPath: String get() = lockRoot + File.separator + ".nomedia"
    val backupPath: String get() = lockRoot + File.separator + ".backup"
    /** Database backups; DB_BACKUP_DIR keeps the trailing separator. */
    val dbPath: String get() = backupPath + File.separator + "db"
    val DB_BACKUP_DIR: String get() = dbPath + File.separator
    val settingsPath: String get() = backupPath
    val scaleFactorPath: String get() = backupPath + File.separator + "files"
    val thumbnailPath: String get() = lockRoot + File.separator + ".thumbnail" + File.separator

    /** Type folders first: [0] photos, [1] videos (ChoosePathDialog). */
    val allFolderPaths: List<String>
        get() = listOf(photoPath, videoPath, audioPath, docsPath, filePath, notesPath, settingsPath)

    /** Folder names never listed as albums. */
    val hiddenPaths = listOf(".nomedia", ".backup", ".thumbnail")

    // Browser data in the app's own storage
    private val filesDir: String get() = App.getContext().filesDir.absolutePath
    val bitmapIconPath: String get() = filesDir + File.separator + "icon" + File.separator
    val BITMAP_ICON_PATH: String get() = bitmapIconPath
    val bitmapVideoCoverPath: String get() = filesDir + File.separator + "cover" + File.separator
    val jsPath: String get() = filesDir + File.separator + "js" + File.separator
    val webViewPath: String get() = App.getContext().dataDir.absolutePath + File.separator + "app_webview"

    val searchEngines = listOf(
        SearchEngineData("Google", AppResources.drawable.ic_search_type_google, "https://www.google.com/search?q="),
        SearchEngineData("Bing", AppResources.drawable.ic_search_type_bing, "https://www.bing.com/search?q="),
        SearchEngineData("Yandex", AppResources.drawable.ic_search_type_yandex, "https://yandex.com/search/?text="),
        SearchEngineData("Yahoo", AppResources.drawable.ic_search_type_yh, "https://search.yahoo.com/search?p="),
        SearchEngineData("DuckDuckGo", AppResources.drawable.ic_search_type_ddg, "https://duckduckgo.com/?q="),
        SearchEngineData("Baidu", AppResources.drawable.ic_search_type_baidu, "https://www.baidu.com/s?wd="),
    )

    // Default note folders. Their stored values are encoded and not in the tree; these keys
    // stand for them (MakeOrRenameNoteDirDialog shows each with its own string).
    const val encodedTagA = "encodedTagA"
    const val encodedTagB = "encodedTagB"
    const val encodedTagC = "encodedTagC"
    const val encodedTagD = "encodedTagD"
    const val encodedTagE = "encodedTagE"
    val encodedTags = listOf(encodedTagA, encodedTagB, encodedTagC, encodedTagD, encodedTagE)
}
