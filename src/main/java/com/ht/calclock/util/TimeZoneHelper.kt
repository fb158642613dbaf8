package com.ht.calclock.util

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Environment
import android.os.StatFs
import android.view.View
import android.widget.ImageView
import app.config.AppConfig3
import coil.load
import com.ht.calclock.App
import com.ht.calclock.AppResources
import com.ht.calclock.R
import com.ht.calclock.importfile.ImportType
import com.ht.calclock.room.FileMaskInfo
import java.io.File
import java.security.MessageDigest
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/** A general utility despite its name: file names, sizes, vault folders, share checks, keyboard. */
object TimeZoneHelper {
    private const val ALPHANUMERIC = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789"

    /** Each vault album is split into numbered sub-folders of this many files. */
    private const val FILES_PER_SLOT = 1000

    /** Random letters and digits, safe inside file names. */
    fun randomString(length: Int = 8): String = (1..length).map { ALPHANUMERIC.random() }.joinToString("")

    fun formatFileSize(size: Long): String = FileSizeUtil.formatByteSize(size)

    fun formatByteSize(size: Long): String = FileSizeUtil.formatByteSize(size)

    fun formatDecimal(value: Double): String = FileSizeUtil.formatDecimal(value)

    fun sha256Hex(text: String): String =
        MessageDigest.getInstance("SHA-256").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }

    fun getCurrentTimestamp(): String = formatTimestamp(System.currentTimeMillis())

    fun formatTimestamp(timestamp: Long): String =
        SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Date(timestamp))

    /** The device time zone's offset from UTC now, in minutes (daylight saving included). */
    fun getTimeZoneOffsetMinutes(): Int = TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60000

    /** Free bytes on the storage holding path; a path not made yet is measured at its nearest existing parent. */
    fun getAvailableBytes(path: String?): Long {
        var dir: File? = File(path ?: return 0L)
        while (dir != null && !dir.exists()) dir = dir.parentFile
        return dir?.let { StatFs(it.path).availableBytes } ?: 0L
    }

    /** Total and free bytes of the device storage. */
    fun queryStorageStats(context: Context): Pair<Long, Long>? =
        runCatching { StatFs(Environment.getDataDirectory().path).let { it.totalBytes to it.availableBytes } }.getOrNull()

    /** The vault folder of a file type, by its ImportType name. */
    fun getTypeLabel(type: String): String = when (type) {
        ImportType.IMAGE.name -> AppConfig3.photoPath
        ImportType.VIDEO.name -> AppConfig3.videoPath
        ImportType.AUDIO.name -> AppConfig3.audioPath
        ImportType.DOCUMENT.name -> AppConfig3.docsPath
        ImportType.NOTE.name -> AppConfig3.notesPath
        else -> AppConfig3.filePath
    }

    fun getFolderPath(type: String): String = getTypeLabel(type)

    /** The album a file of this type lands in when no other is chosen: the type's default album. */
    fun getTypeDirectory(type: ImportType): File = File(getTypeLabel(type.name), AppConfig3.defaultAlbumName)

    fun buildFolderPath(typePath: String, folderName: String): String = typePath + File.separator + folderName

    /** The public folder a file of this type is exported (unhidden) to. */
    fun getFolderNameForType(type: String): String = Environment.getExternalStoragePublicDirectory(
        when (type) {
            ImportType.IMAGE.name -> Environment.DIRECTORY_PICTURES
            ImportType.VIDEO.name -> Environment.DIRECTORY_MOVIES
            ImportType.AUDIO.name -> Environment.DIRECTORY_MUSIC
            ImportType.DOCUMENT.name -> Environment.DIRECTORY_DOCUMENTS
            else -> Environment.DIRECTORY_DOWNLOADS
        }
    ).absolutePath

    /** Where the app's own camera saves photos. */
    fun getPicturesDirectory(context: Context): File? = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)

    /** Where the app's own camera saves videos. */
    fun getMoviesDirectory(context: Context): File? = context.getExternalFilesDir(Environment.DIRECTORY_MOVIES)

    fun getIntruderSelfieDir(context: Context): File? = PathUtil.getIntruderSelfieDir(context)

    /**
     * The next free place in an album: the running number of the next file and the numbered
     * sub-folder (dir/0, dir/1, ...) it goes in. A full sub-folder moves on to the next one.
     */
    fun getNextFileSlot(dir: String): Pair<Int, String> {
        val last = File(dir).listFiles()?.filter { it.isDirectory }?.mapNotNull { it.name.toIntOrNull() }?.maxOrNull() ?: 0
        val count = File(dir, last.toString()).listFiles()?.size ?: 0
        val next = last * FILES_PER_SLOT + count
        return next to dir + File.separator + next / FILES_PER_SLOT
    }

    private fun defaultExtension(path: String): String = when {
        path.contains("video") -> ".mp4"
        path.contains("photo") -> ".jpg"
        path.contains("audio") -> ".mp3"
        else -> ""
    }

    /** A suffix of a known type stays; otherwise the default one of the vault folder the path names. */
    fun resolveExtension(suffix: String?, path: String): String =
        if (!suffix.isNullOrEmpty() && MimeTypeUtils.getFileInfoByPath(suffix) != null) suffix
        else defaultExtension(path).ifEmpty { suffix ?: "" }

    /** A file name without a suffix gets the default one of its folder type ("photo", "video", ...). */
    fun normalizeFileName(name: String, type: String): String = name + defaultExtension("/$type/")

    /** The shown name of the built-in note folders; any other folder keeps its own name. */
    fun translateFolderName(context: Context, folderName: String): String = when (folderName) {
        AppConfig3.encodedTagA -> context.getString(R.string.memo)
        AppConfig3.encodedTagB -> context.getString(R.string.todo_list)
        AppConfig3.encodedTagC -> context.getString(R.string.contact)
        AppConfig3.encodedTagD -> context.getString(R.string.password)
        AppConfig3.encodedTagE -> context.getString(R.string.life)
        else -> folderName
    }

    fun getFileIconRes(name: String): Int = FileUtil.getFileIconResId(name)

    /** The app icon inside an APK file, or null when it can't be read. */
    fun loadApkIcon(path: String): Drawable? {
        val pm = App.getAppContext().packageManager
        val info = pm.getPackageArchiveInfo(path, 0)?.applicationInfo ?: return null
        info.sourceDir = path
        info.publicSourceDir = path
        return runCatching { info.loadIcon(pm) }.getOrNull()
    }

    /** Photos and videos show their picture, APKs their app icon, other files the icon of their type. */
    fun setFileThumbnail(info: FileMaskInfo, imageView: ImageView) {
        if (info.fileType == ImportType.IMAGE || info.fileType == ImportType.VIDEO) {
            imageView.load(File(info.currentPath))
            return
        }
        val res = getFileIconRes(info.suffix)
        val apkIcon = if (res == AppResources.drawable.icon_apk) loadApkIcon(info.currentPath) else null
        if (apkIcon != null) imageView.setImageDrawable(apkIcon) else imageView.setImageResource(res)
    }

    /** A name the file system takes: not blank, not "." or "..", none of \ / : * ? " < > | nor control characters, at most 255 bytes. */
    fun renameValidationFile(context: Context, name: String): Boolean =
        name.isNotBlank() && name != "." && name != ".." && name.toByteArray().size <= 255 &&
            name.none { it in "\\/:*?\"<>|" || it.isISOControl() }

    /**
     * Before files are copied out of the vault (share, open with): every file must exist and the
     * storage of the share folder must hold them all. Otherwise a toast tells why, onFail runs and
     * the answer is false.
     */
    fun checkStorageSpace(context: Context, type: ImportType?, paths: Array<out String>, onFail: () -> Unit = {}): Boolean {
        val files = paths.map { File(it) }
        val message = when {
            files.any { !it.exists() } -> R.string.file_does_not_exist
            files.sumOf { it.length() } > getAvailableBytes(AppConfig3.nomediaPath) -> R.string.insufficient_storage_space
            else -> return true
        }
        showLongTextToastOnApp(context.getString(message))
        onFail()
        return false
    }

    fun canShareFiles(context: Context, type: ImportType?, vararg paths: String) = checkStorageSpace(context, type, paths)

    fun prepareFilesForShare(context: Context, type: ImportType?, vararg paths: String) = checkStorageSpace(context, type, paths)

    fun checkFilesExist(context: Context, type: ImportType?, vararg paths: String) = checkStorageSpace(context, type, paths)

    fun isShareAllowed(context: Context, type: ImportType?, paths: Array<out String>) = checkStorageSpace(context, type, paths)

    fun showSoftInput(view: View) = view.showSoftKeyboard()

    fun showInputKeyboard(view: View) = view.showSoftKeyboard()

    fun hideKeyboardFromView(view: View) = view.hideSoftKeyboard()

    fun hideKeyboard(activity: Activity) = (activity.currentFocus ?: activity.window.decorView).hideSoftKeyboard()

    /** Focuses view and opens the keyboard once the screen has been laid out. */
    fun scheduleViewUpdate(activity: Activity, view: View) {
        view.postDelayed({
            if (!activity.isFinishing) {
                view.requestFocus()
                view.showSoftKeyboard()
            }
        }, 200)
    }
}

/** PlayerMediaActivityVer2's name for the same helpers. */
typealias AppUtils = TimeZoneHelper
