package com.ht.calclock.base

import android.content.Context
import android.net.Uri
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import app.config.AppConfig3
import app.locale.LocaleManager
import com.ht.calclock.importfile.ImportType
import com.ht.calclock.manager.MediaInfo
import com.ht.calclock.room.FileMaskInfo
import com.ht.calclock.ui.dialog.BackupInstructionsDialog
import com.ht.calclock.util.IntentHelper
import com.ht.calclock.worker.FileImportManager
import java.io.File
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.ht.calclock.data.AppConfig
import com.ht.calclock.dialog.UnlockDialog
import com.ht.calclock.util.AppLifecycleTracker

/**
 * 页面基类：前后台切换时的重新解锁、页面边距
 */
open class BaseActivity : PermissionActivity(), AppLifecycleTracker.AppStateListener {

    /** 正在拍照/录像，回到前台时不锁定 */
    private var take = false

    /**
     * 是否参与锁定：返回 true 的页面在应用从后台回来时要求解锁
     */
    open fun isLockObserver(): Boolean = true

    /** Every page takes the language chosen in settings (AppConfig.language). */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(LocaleManager.updateContext(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        savedInstanceState?.getString(KEY_CAPTURE_FILE)?.let { captureFile = File(it) }
        if (savedInstanceState != null) {
            captureType = if (savedInstanceState.getBoolean(KEY_CAPTURE_IMAGE, true)) ImportType.IMAGE else ImportType.VIDEO
        }
        // Only the newest listener is notified, so the newest lock-observing page locks.
        if (isLockObserver()) AppLifecycleTracker.requireInstance(this).addListener(this)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        captureFile?.let { outState.putString(KEY_CAPTURE_FILE, it.absolutePath) }
        outState.putBoolean(KEY_CAPTURE_IMAGE, captureType == ImportType.IMAGE)
    }

    override fun onDestroy() {
        AppLifecycleTracker.getInstance()?.removeListener(this)
        super.onDestroy()
    }

    /** The file the camera app writes into, and the vault type it is imported as. */
    private var captureFile: File? = null
    private var captureType = ImportType.IMAGE

    private val takePictureLauncher = registerForActivityResult(ActivityResultContracts.TakePicture()) { onCaptured(it) }
    private val captureVideoLauncher = registerForActivityResult(ActivityResultContracts.CaptureVideo()) { onCaptured(it) }

    /** Camera capture of a photo, imported into the photo vault once taken. */
    fun takePhoto() = capture(ImportType.IMAGE, ".jpg")

    /** Camera capture of a video, imported into the video vault once recorded. */
    fun takeVideo() = capture(ImportType.VIDEO, ".mp4")

    private fun capture(type: ImportType, suffix: String) {
        checkCameraPermission {
            val dir = File(cacheDir, "capture").apply { mkdirs() }
            val file = File(dir, "${System.currentTimeMillis()}$suffix")
            captureFile = file
            captureType = type
            val uri: Uri = FileProvider.getUriForFile(this, "$packageName${IntentHelper.FILE_PROVIDER_SUFFIX}", file)
            // The camera app runs in the foreground meanwhile, so returning from it must not lock.
            setTake(true)
            if (type == ImportType.IMAGE) takePictureLauncher.launch(uri) else captureVideoLauncher.launch(uri)
        }
    }

    /** A finished capture goes through the app's own import into the type's default album. */
    private fun onCaptured(success: Boolean) {
        setTake(false)
        val file = captureFile ?: return
        captureFile = null
        if (!success || !file.exists() || file.length() == 0L) {
            file.delete()
            return
        }
        val root = if (captureType == ImportType.IMAGE) AppConfig3.photoPath else AppConfig3.videoPath
        val media = MediaInfo(
            id = file.lastModified(),
            displayName = file.name,
            path = file.absolutePath,
            dateTaken = file.lastModified(),
            size = file.length(),
            mimeType = if (captureType == ImportType.IMAGE) "image/jpeg" else "video/mp4",
            lastModified = file.lastModified(),
            uri = Uri.fromFile(file).toString()
        )
        FileImportManager(this).enqueueImport(listOf(media), root + File.separator + AppConfig3.defaultAlbumName, captureType)
    }

    /**
     * Drive backup summary for the current vault type: files waiting to be backed up, and those
     * neither on Drive nor waiting (over the size limit or sync off).
     */
    fun showDriveDialog(context: Context, driveCount: Int, count: Int, waitList: List<FileMaskInfo>) {
        BackupInstructionsDialog(context, waitList.size, (count - driveCount - waitList.size).coerceAtLeast(0)).show()
    }

    fun setTake(take: Boolean) {
        this.take = take
    }

    fun setupPagePadding(view: View) {
        ViewCompat.setOnApplyWindowInsetsListener(view, BaseInsetsListener())
    }

    override fun onBecameBackground() {
        AppConfig.isBecameBackground = true
    }

    /**
     * 从后台回来：除非为外部页面挂起（pending）或忽略本次，否则打开解锁页；
     * 最近任务键（suspended）总会锁定。
     */
    override fun onBecameForeground() {
        val tracker = AppLifecycleTracker.getInstance() ?: return
        if (!AppConfig.isBecameBackground) return
        AppConfig.isBecameBackground = false
        val skip = take || tracker.pending || tracker.ignoreLock || tracker.ignoreNext
        val lock = tracker.suspended || !skip
        tracker.ignoreLock = false
        tracker.ignoreNext = false
        tracker.suspended = false
        if (lock && AppConfig.PSD.isNotEmpty() && !tracker.isUnlockActive) {
            UnlockDialog.startUnlockActivity(this, UnlockDialog.TYPE_BACK_APP)
        }
    }

    companion object {
        private const val KEY_CAPTURE_FILE = "base_capture_file"
        private const val KEY_CAPTURE_IMAGE = "base_capture_image"

        /**
         * 系统栏边距作为页面内边距
         */
        @JvmStatic
        fun applyPagePaddingInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
            val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(bars.left, bars.top, bars.right, bars.bottom)
            return insets
        }
    }
}
