/*
 * Provides a base activity that requests file, camera and notification permissions and routes the
 * outcomes to the PermissionHandler callbacks. Runtime prompts go through the ActivityResult
 * launchers registered as fields. Settings screens are started with startActivityForResult under
 * codes 100 to 102 and re-checked in onActivityResult, because those screens report no grant.
 * Flags in AppConfig record when a prompt can no longer appear, so later requests open the
 * settings screen instead. Subclasses share permissionGrantedNextAction and its type as a pending
 * follow-up, which denial paths reset through clearPermissionAction, and file and camera grants
 * log a tips_permission_suc event labelled by the concrete activity type.
 */
package com.ht.calclock.base

import com.ht.calclock.events.FilePermissionGrantedEvent
import org.greenrobot.eventbus.EventBus
import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.Settings
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import permission.PermissionHandler
import com.ht.calclock.MainActivity
import com.ht.calclock.data.AppConfig
import com.ht.calclock.dialog.PermissionCompensationDialog
import com.ht.calclock.note.editor.ui.NoteEditorActivity
import com.ht.calclock.ui.activity.setting.IntruderSelfieActivity
import com.ht.calclock.util.AppLifecycleTracker
import com.ht.calclock.util.areNotificationsEnabled2
import com.ht.calclock.util.hasStorageAccess
import com.ht.calclock.util.isCameraPermissionGranted
import com.ht.calclock.util.isCameraPermissionPermanentlyDenied
import com.ht.calclock.util.isStoragePermissionPermanentlyDenied
import analytics.EventHelper

/**
 * The launchers are registered in property initializers, so they exist before the activity reaches
 * STARTED, which registerForActivityResult requires.
 */
open class PermissionActivity : AppCompatActivity(), PermissionHandler {
    companion object {
        /**
         * 是否为可干预code
         */
        fun isPermissionCode(requestCode: Int): Boolean {
            // True only for 100, 101 and 102, the codes this class passes to
            // startActivityForResult for settings screens.
            return requestCode == CODE_FILE_PERMISSION || requestCode == CODE_NOTIFICATION_PERMISSION || requestCode == CODE_CAMERA_PERMISSION
        }

        /**
         * 授予文件权限
         */
        const val CODE_FILE_PERMISSION = 100
        /**
         * 通知权限
         */
        const val CODE_NOTIFICATION_PERMISSION = 101

        /**
         * 摄像头权限
         */
        const val CODE_CAMERA_PERMISSION = 102
    }

    //权限被授予后进行的后续操作
    var permissionGrantedNextAction = -100

    //權限被授予後進行的後續操作
    var permissionGrantedNextActionType: String = ""

    /**
     * 註冊 ActivityResult API
     */
    private val writePermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        if (isGranted) {
            onFilePermissionGranted()
        } else {
            // The rationale flag is read after the prompt has closed, and false here means the
            // system will not show the prompt again. isNeverAskFilePermission is only written
            // while it is false, so these callbacks latch it and never clear it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!AppConfig.isNeverAskFilePermission) {
                    AppConfig.isNeverAskFilePermission = !shouldShowRequestPermissionRationale(
                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )
                }
            }

            onFilePermissionDenied()
        }
    }

    /**
     * 註冊 ActivityResult API
     */
    private val cameraPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        if (isGranted) {
            onCameraPermissionGranted()
        } else {
            // Same latching as for files, but for isNeverAskCameraPermission, which
            // requestCameraPermission reads to choose the settings screen over the prompt.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!AppConfig.isNeverAskCameraPermission) {
                    AppConfig.isNeverAskCameraPermission = !shouldShowRequestPermissionRationale(
                        Manifest.permission.CAMERA
                    )
                }
            }

            onCameraPermissionDenied()
        }
    }

    /**
     * 註冊 ActivityResult API
     */
    private val notificationPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.POST_NOTIFICATIONS
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            // The lambda ignores isGranted and re-reads POST_NOTIFICATIONS with
            // checkSelfPermission to pick this branch.
            onNotificationPermissionGranted()
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            !notificationRationaleBeforeRequest &&
            !shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)
        ) {
            // The system prompt could not appear, so the settings screen is used instead.
            notificationRationaleBeforeRequest = true
            // Example: the rationale was false before the launch and is still false after the
            // denial. The flag is put back to true, so this branch runs again only after
            // requestNotificationPermission records a fresh false value.
            enableNotification()
        } else {
            // Covers a normal denial where the rationale would still show, and any denial below
            // TIRAMISU.
            onNotificationPermissionDenied()
        }
    }

    /**
     * Holds the rationale state captured just before the notification launch. It defaults to true,
     * so the settings fallback stays off until requestNotificationPermission sets it.
     */
    private var notificationRationaleBeforeRequest = true

    /**
     * 註冊 ActivityResult API
     */
    private val multiplePermissionsLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { permissions ->
        if (permissions.containsKey(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // A missing key skips file handling entirely, so a request without
            // WRITE_EXTERNAL_STORAGE leaves the file callbacks untouched, while a null entry
            // counts as denied.
            val granted = permissions[android.Manifest.permission.WRITE_EXTERNAL_STORAGE] == true

            if (granted) {
                onFilePermissionGranted()
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (!AppConfig.isNeverAskFilePermission) {
                        AppConfig.isNeverAskFilePermission = !shouldShowRequestPermissionRationale(
                            android.Manifest.permission.WRITE_EXTERNAL_STORAGE
                        )
                    }
                }

                onFilePermissionDenied()
            }
        }

        // Handled independently of the file result, so one launch can trigger both a file callback
        // and a camera callback, with the file callback first.
        if (permissions.containsKey(android.Manifest.permission.CAMERA)) {
            val granted = permissions[android.Manifest.permission.CAMERA] == true
            if (granted) {
                onCameraPermissionGranted()
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (!AppConfig.isNeverAskCameraPermission) {
                        AppConfig.isNeverAskCameraPermission = !shouldShowRequestPermissionRationale(
                            Manifest.permission.CAMERA
                        )
                    }
                }

                onCameraPermissionDenied()
            }
        }
    }

    /**
     * 文件权限被拒绝时，执行的操作
     */
    override fun onFilePermissionDenied() {
        // Denial drops the queued follow-up by resetting both fields to -100 and the empty string.
        clearPermissionAction()
    }

    /**
     * Opens the per-app notification settings under code 101, so onActivityResult re-checks the
     * state on return. If starting it throws, the generic app details screen is opened with the
     * same code.
     */
    private fun enableNotification() {
        try {
            val intent = Intent()
            intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
            intent.putExtra(
                "android.provider.extra.APP_PACKAGE",
                packageName
            )
            intent.putExtra(
                "android.provider.extra.CHANNEL_ID",
                applicationInfo.uid
            )

            // 兼容使用不同参数名的系统
            intent.putExtra("app_package", packageName)
            intent.putExtra("app_uid", applicationInfo.uid)

            startActivityForResult(intent, CODE_NOTIFICATION_PERMISSION)
        } catch (e: Exception) {
            e.printStackTrace()
            val intent = Intent()
            intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            intent.data = Uri.fromParts("package", packageName, null)
            startActivityForResult(intent, CODE_NOTIFICATION_PERMISSION)
        }
    }

    /**
     * Set only when the user confirms the camera compensation dialog in onCameraPermissionDenied,
     * after which that dialog is not shown again for this activity instance. Dismissing the dialog
     * leaves the flag false.
     */
    private var cameraPermissionCompensationDialogShowed = false

    fun checkCameraPermission(
        onPermissionCompensationDismiss: () -> Unit = {},
        onGranted: () -> Unit,
    ) {
        // Storage access is checked before the camera. Without it, the dialog leads to requesting
        // both permissions; with it, only the camera is considered.
        val hasStorageAccess = hasStorageAccess()

        if (!hasStorageAccess) {
            PermissionCompensationDialog(
                page = when (this) {
                    is IntruderSelfieActivity -> "intruder"
                    is NoteEditorActivity -> "notes"
                    else -> "import"
                },
                type = 3,
                onDismiss = onPermissionCompensationDismiss,
                onConfirm = {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R && !isStoragePermissionPermanentlyDenied() && !isCameraPermissionPermanentlyDenied()
                    ) {
                        // Below R, both runtime permissions go through one combined prompt, but
                        // only while neither is permanently denied; otherwise each one follows its
                        // own request path.
                        multiplePermissionsLauncher.launch(
                            arrayOf(
                                android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                android.Manifest.permission.CAMERA
                            )
                        )
                    } else {
                        // Below R, requestFilePermission returns true only when it opened the app
                        // details screen, and then the camera request waits. On R and above it
                        // reaches its final return false even after opening a settings screen, so
                        // the camera request starts as well.
                        if (!requestFilePermission()) {
                            requestCameraPermission()
                        }
                    }
                }
            ).show(
                supportFragmentManager,
                "PermissionCompensationDialog"
            )
        } else {
            val isCameraPermanentlyDenied =
                !isCameraPermissionGranted() && isCameraPermissionPermanentlyDenied()

            if (!isCameraPermissionGranted()) {
                if (isCameraPermanentlyDenied) {
                    // A permanent denial first shows the compensation dialog. Confirming it calls
                    // requestCameraPermission, which opens app settings once
                    // isNeverAskCameraPermission has been latched.
                    PermissionCompensationDialog(
                        page = when (this) {
                            is IntruderSelfieActivity -> "intruder"
                            is NoteEditorActivity -> "notes"
                            else -> "import"
                        },
                        type = 3,
                        onDismiss = onPermissionCompensationDismiss,
                        onConfirm = {
                            requestCameraPermission()
                        }
                    ).show(
                        supportFragmentManager,
                        "PermissionCompensationDialog"
                    )
                } else {
                    requestCameraPermission()
                }
            } else {
                // onGranted runs only when the camera is already granted at call time. Grants
                // obtained by the requests above arrive through onCameraPermissionGranted and do
                // not call it.
                onGranted()
            }
        }
    }


    /**
     * 清除权限后的后续动作
     */
    fun clearPermissionAction() {
        // -100 and the empty string mark that no follow-up is pending.
        permissionGrantedNextAction = -100
        permissionGrantedNextActionType = ""
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // super has already run, and codes other than 100 to 102 get no further handling here.
        // Settings screens return no grant result, so each code re-reads the live state.
        when (requestCode) {
            CODE_FILE_PERMISSION -> {
                if (hasStorageAccess()) {
                    onFilePermissionGranted()
                } else {
                    onFilePermissionDenied()
                }
            }

            CODE_NOTIFICATION_PERMISSION -> {
                if (areNotificationsEnabled2()) {
                    onNotificationPermissionGranted()
                } else {
                    onNotificationPermissionDenied()
                }
            }

            CODE_CAMERA_PERMISSION -> {
                if (isCameraPermissionGranted()) {
                    onCameraPermissionGranted()
                } else {
                    // true marks a return from settings, so onCameraPermissionDenied skips the
                    // compensation dialog and clears the pending action.
                    onCameraPermissionDenied(true)
                }
            }
        }
    }

    /**
     * 摄像头权限被拒绝时，执行的操作
     */
    override fun onCameraPermissionDenied(fromSetting: Boolean) {
        // A prompt denial with storage access shows the compensation dialog until the user has
        // confirmed it once. Without storage access, nothing is shown.
        if (!fromSetting && hasStorageAccess()) {
            if (cameraPermissionCompensationDialogShowed) {
                return
            }

            PermissionCompensationDialog(
                page = when (this) {
                    is IntruderSelfieActivity -> "intruder"
                    is NoteEditorActivity -> "notes"
                    else -> "import"
                },
                type = 3,
                onConfirm = {
                    cameraPermissionCompensationDialogShowed = true
                    requestCameraPermission()
                }
            ).show(supportFragmentManager, "PermissionCompensationDialog")
        }

        // Only the settings path clears the pending action; a prompt denial leaves it in place.
        if (fromSetting) {
            clearPermissionAction()
        }
    }

    /**
     * 摄像头权限已经被授予时，执行的操作
     */
    override fun onCameraPermissionGranted() {
        // Logs only the success event. The page label comes from the concrete type:
        // IntruderSelfieActivity gives intruder, NoteEditorActivity gives notes, and any other
        // type gives import.
        EventHelper.trackEvent(
            "tips_permission_suc", mapOf(
                "type" to "camera",
                "page" to when (this) {
                    is IntruderSelfieActivity -> "intruder"
                    is NoteEditorActivity -> "notes"
                    else -> "import"
                }
            )
        )
    }

    /**
     * 文件权限已经被授予时，执行的操作
     */
    override fun onFilePermissionGranted() {
        // super runs the PermissionHandler implementation first, and then
        // FilePermissionGrantedEvent(0) is posted on the default EventBus.
        super.onFilePermissionGranted()
        EventBus.getDefault().post(FilePermissionGrantedEvent(0))

        // Logging is skipped while needRecordNewUserFilePermissionCallBack is true. For
        // MainActivity the page depends on pendingAction: 1 gives import, and any other value
        // gives home.
        if (!AppConfig.needRecordNewUserFilePermissionCallBack) {
            EventHelper.trackEvent(
                "tips_permission_suc", mapOf(
                    "type" to "file",
                    "page" to when (this) {
                        is MainActivity -> when (this.pendingAction) {
                            1 -> "import"
                            else -> "home"
                        }
                        is IntruderSelfieActivity -> "intruder"
                        is NoteEditorActivity -> "notes"
                        else -> "import"
                    }
                )
            )
        }
    }

    fun requestNotificationPermission() {
        // Returns at once when the permission is already granted, so nothing is launched and
        // notificationRationaleBeforeRequest keeps its value.
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.POST_NOTIFICATIONS
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            return
        }
        // isDenied holds the rationale state before the prompt. Below TIRAMISU it is true but is
        // not used.
        val isDenied =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                shouldShowRequestPermissionRationale(
                    Manifest.permission.POST_NOTIFICATIONS
                )
            } else {
                true
            }
        // Below TIRAMISU this does nothing. The system prompt is tried first; if it cannot
        // appear, the notification settings screen is opened from the result callback.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Example: on a first request the rationale is false, so the flag becomes false. If
            // the rationale is still false after a denial, the callback opens the settings screen;
            // if it has turned true, the callback reports a denial.
            notificationRationaleBeforeRequest = isDenied
            notificationPermissionLauncher.launch(
                Manifest.permission.POST_NOTIFICATIONS
            )
        }
    }

    /**
     * 通知权限已经被授予时，执行的操作
     */
    override fun onNotificationPermissionGranted() {
        // Logged with the page home whatever the activity, and only while
        // needRecordNewUserNotificationPermissionCallBack is false.
        if (!AppConfig.needRecordNewUserNotificationPermissionCallBack) {
            EventHelper.trackEvent(
                "tips_permission_suc", mapOf(
                    "type" to "notif",
                    "page" to "home"
                )
            )
        }
    }

    /**
     * 通知权限已经被拒绝时，执行的操作
     */
    override fun onNotificationPermissionDenied() {
    }

    /**
     * Returns true only when the app details settings screen was started. Returns false when the
     * permission is already held, when the prompt was launched, or when starting settings failed.
     */
    fun requestCameraPermission(): Boolean {
        // pending is set on the tracker instance, if there is one, before the granted check, so it
        // is set even when nothing is requested.
        AppLifecycleTracker.getInstance()?.pending = true
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.CAMERA
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            return false // 已经有权限了，无需请求
        }

        val shouldShowRequestPermissionRationale =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                shouldShowRequestPermissionRationale(
                    Manifest.permission.CAMERA
                )
            } else {
                true
            }

        // Settings are used only when the rationale is false now and isNeverAskCameraPermission is
        // latched. A false rationale alone, as on a first request, still launches the prompt.
        val neverAskCameraPermission =
            !shouldShowRequestPermissionRationale && AppConfig.isNeverAskCameraPermission


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && neverAskCameraPermission) {
            try {
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                    data = Uri.parse("package:$packageName")
                    addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                }
                // Code 102 routes the return to onActivityResult, which calls
                // onCameraPermissionDenied(true) if the permission is still missing.
                startActivityForResult(intent, CODE_CAMERA_PERMISSION)
                return true
            } catch (e: Throwable) {
                e.printStackTrace()
                return false
            }
        } else {
            cameraPermissionLauncher.launch(Manifest.permission.CAMERA)
            return false
        }
    }

    fun requestFilePermission(): Boolean {
        // On R and above, storage means all-files access, which is granted only in system
        // settings. The app-specific screen is tried first, then the general list, and a failure
        // of both is swallowed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val isManageExternalStorage = Environment.isExternalStorageManager()
            if (!isManageExternalStorage) {
                try {
                    //尝试跳转至当前app
                    val intent: Intent =
                        Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION).apply {
                            data = Uri.parse("package:$packageName")
                        }
                    startActivityForResult(intent, CODE_FILE_PERMISSION)
                } catch (e: Throwable) {
                    try {
                        //无法跳转至当前app，跳转至所有app
                        startActivityForResult(
                            Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION),
                            CODE_FILE_PERMISSION
                        )
                    } catch (e: Throwable) {
                    }
                }
            }
        } else {
            // Example: never ask was latched earlier and the rationale is false, so isDenied is
            // false; the app details screen opens and the method returns true. In every other case
            // isDenied is true and the system prompt is used.
            val isDenied =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !shouldShowRequestPermissionRationale(
                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ) && AppConfig.isNeverAskFilePermission
                ) {
                    false
                } else {
                    true
                }

            if (ContextCompat.checkSelfPermission(
                    this,
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                return false // 已经有权限了，无需请求
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !isDenied) {
                    try {
                        val intent: Intent =
                            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                                data = Uri.parse("package:$packageName")
                                addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                            }
                        startActivityForResult(intent, CODE_FILE_PERMISSION)
                        return true
                    } catch (e: Throwable) {
                        e.printStackTrace()
                        return false
                    }
                } else {
                    // The prompt result arrives in writePermissionLauncher, and this path falls
                    // through to return false.
                    writePermissionLauncher.launch(
                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )
                }
            }
        }

        // Reached in every case on R and above, and below R after the prompt launch, so on R and
        // above false does not mean that no settings screen was opened.
        return false
    }
}
