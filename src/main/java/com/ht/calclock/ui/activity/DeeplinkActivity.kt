/*
 * Receives files shared from other apps through ACTION_SEND or ACTION_SEND_MULTIPLE and imports
 * them only after the user unlocks. onCreate requires a stored password and shows unlockDialog.
 * Its second callback runs dealIntent, which leads to handleIntent: it fills uriList and mimeType
 * and checks storage access. importSharedFiles then turns the URIs into tasks, asks for
 * confirmation in ImportUriDialog and enqueues work whose progress feeds FileOperationDialog. Each
 * new instance broadcasts CLOSE_ACTION, so an older instance showing an import dialog finishes.
 * skipNextResume connects the permission request to onResume.
 */
package com.ht.calclock.ui.activity

import analytics.EventHelper
import android.annotation.SuppressLint
import android.app.ActivityManager
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.enableEdgeToEdge
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.ht.calclock.R
import com.ht.calclock.base.BaseActivity
import com.ht.calclock.data.AppConfig
import com.ht.calclock.data.ReplaceAppIconBean
import com.ht.calclock.data.UriInfo
import com.ht.calclock.dialog.FileOperationDialog
import com.ht.calclock.dialog.FirstImportSuccessDialog
import com.ht.calclock.dialog.ImportUriDialog
import com.ht.calclock.dialog.PermissionCompensationDialog
import com.ht.calclock.dialog.UnexceptFileUriDialog
import com.ht.calclock.dialog.UnlockDialog
import com.ht.calclock.importfile.ImportType
import com.ht.calclock.util.AppLifecycleTracker
import com.ht.calclock.util.ImportUtils
import com.ht.calclock.util.ToastUtils
import com.ht.calclock.util.hasStorageAccess
import com.ht.calclock.util.hideSoftKeyboard
import com.ht.calclock.util.logd
import com.ht.calclock.worker.FileImportUriManager
import kotlinx.coroutines.launch
import java.io.File

class DeeplinkActivity : BaseActivity() {

    /**
     * Always false; access here is gated by unlockDialog, which is shown from onCreate and
     * onResume.
     */
    override fun isLockObserver(): Boolean {
        return false
    }

    companion object {
        /**
         * Used both as the broadcast sent in onCreate and as the only action broadcastReceiver
         * accepts.
         */
        const val CLOSE_ACTION = "com.ht.calclock.ui.activity.DeeplinkActivity.ACTION_CLOSE"
    }

    /**
     * The dialogs are kept in fields so that broadcastReceiver and dealIntent can check whether
     * any of them is currently shown.
     */
    private var importDialog: ImportUriDialog? = null
    private var fileOperationDialog: FileOperationDialog? = null
    private var firstImportSuccessDialog: FirstImportSuccessDialog? = null
    private var emptyUriDialog: UnexceptFileUriDialog? = null
    /**
     * Cleared at the start of each handleIntent run, then refilled. ACTION_SEND contributes one URI and
     * ACTION_SEND_MULTIPLE a whole list.
     */
    private var uriList = mutableListOf<Uri>()  // 使用可变列表
    /**
     * Taken from the intent's type and passed to ImportUtils.convertUrisToTasks. It is not reset
     * by handleIntent, so a later intent with another action keeps the previous value.
     */
    private var mimeType: String? = null  // 记录 MIME 类型
    /**
     * Set to true just before requestFilePermission. The next onResume with no unlock dialog on
     * screen consumes it, so returning from the permission screen does not ask for the password
     * again.
     */
    private var skipNextResume = false

    /**
     * Lazy, so the dialog is created on first use in onCreate. The first callback finishes the
     * activity, and the second starts the import flow through dealIntent.
     */
    private val unlockDialog by lazy {
        UnlockDialog(this, 1, {
            finish()
        }) {
            dealIntent()
        }
    }

    private val broadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(
            context: Context?, intent: Intent?
        ) {
            // Finishes only if an import-related dialog is visible or active. An instance still
            // waiting at the unlock dialog stays open.
            if (intent?.action == CLOSE_ACTION) {
                var dialogShow = false
                firstImportSuccessDialog?.let {
                    if (it.isAdded && it.isVisible) {
                        dialogShow = true
                    }
                }
                if (importDialog?.isShowing == true || emptyUriDialog?.isShowing == true || dialogShow || fileOperationDialog?.isActive() == true) {
                    finish()
                }
            }
        }
    }

    /**
     * Builds one entry per launcher alias. select is true only when the alias component is
     * explicitly ENABLED, so COMPONENT_ENABLED_STATE_DEFAULT counts as not selected. For example,
     * if only SwitchSplashActivity2 is enabled, the third entry alone has select true.
     */
    private fun buildAppIconBeans(): List<ReplaceAppIconBean> {
        return listOf(
            ReplaceAppIconBean(
                icon = R.mipmap.ic_launcher,
                name = getString(R.string.home_title),
                alias = "com.ht.calclock.ui.activity.SplashActivity",
                select = packageManager.getComponentEnabledSetting(
                    ComponentName(
                        this, "com.ht.calclock.ui.activity.SplashActivity"
                    )
                ) == PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
            ), ReplaceAppIconBean(
                R.mipmap.ic_replace_1,
                getString(R.string.mask_calculator),
                "com.ht.calclock.ui.activity.SwitchSplashActivity",
                packageManager.getComponentEnabledSetting(
                    ComponentName(
                        this, "com.ht.calclock.ui.activity.SwitchSplashActivity"
                    )
                ) == PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
            ), ReplaceAppIconBean(
                R.mipmap.ic_replace_2,
                getString(R.string.mask_calculator),
                "com.ht.calclock.ui.activity.SwitchSplashActivity2",
                packageManager.getComponentEnabledSetting(
                    ComponentName(
                        this, "com.ht.calclock.ui.activity.SwitchSplashActivity2"
                    )
                ) == PackageManager.COMPONENT_ENABLED_STATE_ENABLED),
            ReplaceAppIconBean(
                R.mipmap.ic_replace_3,
                getString(R.string.mask_calculator),
                "com.ht.calclock.ui.activity.SwitchSplashActivity3",
                packageManager.getComponentEnabledSetting(
                    ComponentName(
                        this, "com.ht.calclock.ui.activity.SwitchSplashActivity3"
                    )
                ) == PackageManager.COMPONENT_ENABLED_STATE_ENABLED
            ),
            ReplaceAppIconBean(
                R.mipmap.ic_replace_4,
                getString(R.string.mask_calculator),
                "com.ht.calclock.ui.activity.SwitchSplashActivity4",
                packageManager.getComponentEnabledSetting(
                    ComponentName(
                        this, "com.ht.calclock.ui.activity.SwitchSplashActivity4"
                    )
                ) == PackageManager.COMPONENT_ENABLED_STATE_ENABLED
            ),
            ReplaceAppIconBean(
                R.mipmap.ic_replace_5,
                getString(R.string.mask_calculator),
                "com.ht.calclock.ui.activity.SwitchSplashActivity5",
                packageManager.getComponentEnabledSetting(
                    ComponentName(
                        this, "com.ht.calclock.ui.activity.SwitchSplashActivity5"
                    )
                ) == PackageManager.COMPONENT_ENABLED_STATE_ENABLED
            )
        )
    }

    private fun hasNoUris() = uriList.isEmpty()

    private fun closeActivity() {
        finish()
    }

    @SuppressLint("MissingSuperCall")
    override fun onBackPressed() {
        // finish() runs first, so the activity closes even though the back press is also passed to
        // super.
        finish()
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Any UnlockActivity is closed before this screen sets itself up.
        AppLifecycleTracker.getInstance()?.finishActivitiesOf(UnlockActivity::class.java)
        super.onCreate(savedInstanceState)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // The first selected alias decides the task's icon and label, so the recents entry
            // matches the launcher icon in use. TaskDescription.Builder needs API 33, which is why
            // the inner check exists.
            buildAppIconBeans().firstOrNull { it.select }?.let { bean ->
                if (isTaskRoot && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    try {
                        setTaskDescription(
                            ActivityManager.TaskDescription.Builder().setIcon(bean.icon)
                                .setLabel(bean.name).build()
                        )
                    } catch (e: Throwable) {
                        // Failing to update the task description is ignored
                    }
                }
            }

        }
        // Sent before this instance registers its own receiver, and aimed at instances that
        // already exist.
        sendBroadcast(Intent(CLOSE_ACTION))
        // 使用 ContextCompat 注册广播接收器
        ContextCompat.registerReceiver(
            this,
            broadcastReceiver,
            IntentFilter(CLOSE_ACTION),
            /**flags = */ContextCompat.RECEIVER_EXPORTED
        )

        enableEdgeToEdge()

        // Without a password there is nothing to unlock, so the activity closes before any dialog
        // or content is shown.
        if (AppConfig.PSD.isNullOrEmpty()) {
            finish()
            return
        }

        // Shown after the password check above, so it is only shown when a password is set.
        unlockDialog.show()

        // A plain full-screen view serves as a white backdrop behind the dialogs. Both branches
        // set the same colour.
        val frameLayout = View(this)
        logd("isTaskRoot: ${isTaskRoot}")
        if (isTaskRoot) {
            frameLayout.setBackgroundColor(
                ContextCompat.getColor(this@DeeplinkActivity, R.color.white)
            )
        } else {
            frameLayout.setBackgroundColor(
                ContextCompat.getColor(this@DeeplinkActivity, R.color.white)
            )
        }

        frameLayout.layoutParams =
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
            )
        setContentView(frameLayout)

        // Posted so that the keyboard is hidden after the view is attached.
        frameLayout.post {
            frameLayout.hideSoftKeyboard()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in onCreate.
        unregisterReceiver(this.broadcastReceiver)
    }

    override fun onFilePermissionDenied() {
        super.onFilePermissionDenied()
        ToastUtils.showShortTextToast(this, "Permission denied")
        finish()
    }

    override fun onFilePermissionGranted() {
        super.onFilePermissionGranted()
        // Reuses the uriList and mimeType already filled by handleIntent before the permission
        // request.
        importSharedFiles()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
    }

    override fun onPause() {
        super.onPause()
        unlockDialog.cancelFingerprint()
    }

    override fun onResume() {
        super.onResume()
        // If the dialog is gone because the activity was backgrounded, it is shown again unless
        // skipNextResume marks a return from the permission screen. If the dialog is still up,
        // fingerprint listening restarts, since onPause cancelled it.
        if (!unlockDialog.isShowing) {
            if (skipNextResume) {
                skipNextResume = false
                return
            }
            unlockDialog.show()
        } else {
            unlockDialog.startFingerprint()
        }
    }

    override fun onStop() {
        super.onStop()
    }

    private fun dealIntent() {
        // Prevents rebuilding the import flow when a second unlock succeeds while the import or
        // progress dialog is already open.
        if (importDialog?.isShowing == true || fileOperationDialog?.isShowing == true) {
            return
        }

        firstImportSuccessDialog?.dismiss()
        // Reads getIntent(). onNewIntent only calls super, so this remains the intent the activity
        // was created with.
        val intent = intent ?: return
        handleIntent(intent)
    }

    private fun handleIntent(intent: Intent) = lifecycleScope.launch {
        // Clearing first keeps a repeated unlock from importing the same URIs twice. Intents with
        // any other action leave the list empty.
        uriList.clear()
        intent.let {
            if (it.action == Intent.ACTION_SEND) {
                mimeType = it.type  // 获取 MIME 类型
                val uri = it.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)
                if (uri != null) {
                    uriList.add(uri)
                }
            }

            if (it.action == Intent.ACTION_SEND_MULTIPLE) {
                mimeType = it.type  // 获取 MIME 类型
                it.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM)?.let { uris ->
                    uriList.addAll(uris)
                }
            }
        }

        // With no usable URI, the user sees an error dialog that closes the activity, and the
        // share event is logged with status "err".
        if (hasNoUris()) {
            logd("uriList is empty")
            emptyUriDialog = UnexceptFileUriDialog(this@DeeplinkActivity) {
                finish()
            }
            emptyUriDialog?.show()
            EventHelper.trackEvent(
                "vault_import_share_show",
                mapOf(
                    "status" to "err"
                )
            )
            return@launch
        }

        // Without storage access, the compensation dialog either finishes the activity on dismiss
        // or requests permission. The result arrives in onFilePermissionGranted or
        // onFilePermissionDenied.
        if (!this@DeeplinkActivity.hasStorageAccess()) {
            PermissionCompensationDialog("", 0, onDismiss = {
                finish()
            }) {
                skipNextResume = true
                requestFilePermission()
            }.show(supportFragmentManager, "PermissionCompensationDialog")
        } else {
            importSharedFiles()
        }
    }

    private fun importSharedFiles() {
        // Returns early, for example when the permission callback fires with nothing collected.
        if (uriList.isEmpty()) {
            return
        }

        // Each task holds an infoList of files. The lists are flattened only to describe the share
        // in analytics: "single" for exactly one file, otherwise "multiple", with file_type taken
        // from the first file's extension.
        val tasks = ImportUtils.convertUrisToTasks(mimeType, uriList)

        val convertedTasks = arrayListOf<UriInfo>()
        tasks.forEach {  task ->
            convertedTasks.addAll(task.infoList)
        }

        if (convertedTasks.isNotEmpty()) {
            val type = if (convertedTasks.size == 1) {
                "single"
            } else {
                "multiple"
            }
            val fileType = convertedTasks[0].extension
            EventHelper.trackEvent(
                "vault_import_share_show",
                mapOf(
                    "type" to type,
                    "file_type" to fileType,
                    "status" to "normal"
                )
            )
        }
        if (tasks.isNotEmpty()) {
            // A target folder is remembered only for a single task. With several tasks, completion
            // closes the activity without navigating anywhere.
            val firstTask = if (tasks.size == 1) {
                tasks[0]
            } else {
                null
            }

            val manager = FileImportUriManager(this)
            // The total is the sum over all tasks. For example, tasks with 2 and 3 files give 5.
            fileOperationDialog = FileOperationDialog(
                this@DeeplinkActivity,
                ImportType.OTHER,
                (tasks.sumOf { it.infoList.size }),
                onCancel = {
                    manager.cancelImportWork()
                },

                onBackPress = {
                },
                onComplete = {
                    hasImportUris2 ->
                    if (hasImportUris2) {
                        // The first successful import shows a one-time dialog, and the flag is
                        // stored right after showing it. Later imports close the activity and open
                        // the folder directly.
                        if (!AppConfig.isShowImportSuccessDialog) {
                            firstImportSuccessDialog = FirstImportSuccessDialog {
                                closeActivity()
                                firstTask?.let {
                                    jumpToFolder(File(it.targetDirectory), it.type)
                                }
                            }
                            firstImportSuccessDialog?.show(
                                supportFragmentManager, "FirstImportSuccessDialog"
                            )
                            AppConfig.isShowImportSuccessDialog = true
                        } else {
                            closeActivity()
                            firstTask?.let {
                                jumpToFolder(File(it.targetDirectory), it.type)
                            }
                        }
                    } else {
                        // If nothing was imported, the activity simply closes.
                        closeActivity()
                    }
                },
                autoCancel = true,
                al = tasks
            )

            importDialog = ImportUriDialog(
                this@DeeplinkActivity,
                tasks,
                onConfirm = {
                    manager.enqueueImport(tasks) {
                        fileOperationDialog?.updateSchedule(it)
                    }
                    fileOperationDialog?.show()
                },
            )
            // Cancelling the confirmation dialog ends the activity without importing.
            importDialog?.setOnCancelListener {
                finish()
            }

            importDialog!!.show()
        }
    }

    fun jumpToFolder(folder: File, type: ImportType) {
        // Opens the folder screen with the folder's absolute path, its name and the import type's
        // enum name.
        FolderDetailsActivity.start(this, folder.absolutePath, folder.name, type.name)
    }

}
