/*
 * Screen for a signed-in Google Drive backup account. It shows the account email, avatar and
 * storage bar, the sync option toggles with per-type file counts, and one status area (title,
 * subtitle, icon and an animation view) that reports checking, backup, restore and failure states.
 * The work itself is done by the GoogleDriveServiceHelper instance from getInstance. onCreate
 * registers this activity with EventBus and as the helper's SyncListener, and onDestroy undoes
 * both. A check starts in getCloudDataAndCheckSync and its result comes back as a
 * DriveObtainDataEvent; driveObtainDataEvent sorts local files into waiting and skipped lists off
 * the main thread, then driveSyncCheckCoroutine fills the count labels and picks a status. Helper
 * callbacks overwrite the same status views, and the helper's pendingCount, syncState and
 * refreshing fields plus the AppConfig settings are read and written from many handlers here.
 */
package com.ht.calclock.ui.cloudbackup

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.os.Bundle
import java.text.SimpleDateFormat
import com.ht.calclock.drive.ListCountFormatter
import com.ht.calclock.dialog.CountTextUpdater
import com.ht.calclock.util.AppLifecycleTracker
import app.locale.LocaleManager
import android.view.View
import android.os.Build
import android.net.Uri

import androidx.activity.enableEdgeToEdge
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.text.buildSpannedString
import androidx.core.text.color
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope

import coil.load

import com.drake.net.utils.withIO
import com.drake.net.utils.withMain
import com.ht.calclock.R
import com.arialyy.aria.util.NetUtils
import com.ht.calclock.base.BaseActivity
import com.ht.calclock.data.AppConfig
import com.ht.calclock.data.DriveThreeBean
import com.ht.calclock.databinding.ActivityCloudBackupBinding
import com.ht.calclock.drive.GoogleDriveServiceHelper
import com.ht.calclock.room.FileMaskInfo
import com.ht.calclock.ui.dialog.BackupInstructionsDialog
import com.ht.calclock.ui.dialog.DriveNoPermissionDialog
import com.ht.calclock.ui.dialog.DriveSyncConfirmDialog
import com.ht.calclock.ui.dialog.ModifySingleFileSizeDialog
import com.ht.calclock.ui.dialog.PowerSavingDialog
import com.ht.calclock.ui.dialog.QuitDialog
import com.ht.calclock.ui.dialog.WifiTipsDialog
import com.ht.calclock.util.DataRecoveryUtil
import com.ht.calclock.util.FileSizeUtil
import com.ht.calclock.util.InterstitialManager
import com.ht.calclock.util.LogHelper
import com.ht.calclock.util.ToastUtils
import com.ht.calclock.util.isIgnoringBatteryOptimizations
import com.ht.calclock.util.setSingleClickListener
import com.ht.calclock.util.setViewGone
import com.ht.calclock.util.setViewInvisible
import com.ht.calclock.util.setViewVisible

import analytics.EventHelper
import app.config.AppConfig3
import com.ht.calclock.events.AuthorizationPrompt
import com.ht.calclock.events.DriveObtainDataEvent
import com.ht.calclock.events.DriveSyncEvent
import com.ht.calclock.events.InspectionCompletedEvent
import com.ht.calclock.events.LoginAgainEvent
import com.ht.calclock.events.SyncCheckEvent

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Implements the helper's SyncListener so backup, restore and check progress arrive as callbacks.
 * Every callback launches in lifecycleScope and switches to the main thread before touching views,
 * so updates that arrive after destruction are dropped rather than applied to dead views.
 */
class CloudBackupActivity : BaseActivity(), GoogleDriveServiceHelper.SyncListener {
    /**
     * Inflated on first access, which is the setContentView call in onCreate; every view reference
     * in this class goes through this one binding.
     */
    private val binding by lazy {
        ActivityCloudBackupBinding.inflate(layoutInflater, null, false)
    }
    /**
     * Assigned in onCreate before any other use; syncDialog's callback and all listener callbacks
     * read it, so touching it earlier would throw UninitializedPropertyAccessException.
     */
    private lateinit var googleDriveServiceHelper: GoogleDriveServiceHelper
    /**
     * Registered in onCreate because the Activity Result API requires registration before the
     * activity is started; both the refresh button, the permission button and syncDialog launch
     * sign-in through it.
     */
    private lateinit var activityResultLauncher: ActivityResultLauncher<Intent>
    /**
     * Set to true just before the battery-optimization settings screen is opened; onResume reports
     * the success event only while this is true and then clears it, so one trip to settings is
     * reported at most once.
     */
    var pendingPowerTip = false
    /**
     * Wall-clock time in milliseconds of the last throttled storage refresh; only
     * refreshDriveStorageInfo(true) reads or updates it, unthrottled calls leave it alone.
     */
    private var lastRefreshTime = 0L
    /**
     * Local files waiting for upload, appended by driveObtainDataEvent and emptied by
     * getCloudDataAndCheckSync and by logout. The tips dialog uses its size as the local count
     * whenever the helper's syncState is not 2.
     */
    private var localMaskList: MutableList<FileMaskInfo> = ArrayList()
    /**
     * Local files skipped because their type is not synced or they exceed the size limit, appended
     * by driveObtainDataEvent. The tips dialog uses its size as the Drive count whenever syncState
     * is not 2.
     */
    private var driveMaskList: MutableList<FileMaskInfo> = ArrayList()

    /**
     * Built once on first use and reused, so driveUserRecoverableAuthIOExceptionEvent can test
     * isShowing to avoid stacking dialogs. The callback acts only when the pair's second value is
     * 1, launching the sign-in intent through activityResultLauncher; any other value does nothing
     * here.
     */
    private val syncDialog by lazy {
        DriveNoPermissionDialog(this@CloudBackupActivity) { pair ->
            when (pair.second) {
                1 -> {
                    val signInClient =
                        googleDriveServiceHelper.getSignInClient(this@CloudBackupActivity)
                    activityResultLauncher.launch(signInClient.signInIntent)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered first so that events the helper posts while the rest of onCreate starts work
        // (storage fetch, data fetch) already find this subscriber.
        EventBus.getDefault().register(this)
        enableEdgeToEdge()
        setContentView(binding.root)
        // enableEdgeToEdge lets the content draw under the system bars, so the root is padded by
        // the bar insets; the insets are returned unchanged so child views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(binding.main) { v, windowInsets ->
            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(insets.left, insets.top, insets.right, insets.bottom)
            windowInsets
        }
        // The listener is added right after the helper is obtained, before any call below can
        // start work that reports back through SyncListener.
        googleDriveServiceHelper = GoogleDriveServiceHelper.getInstance(this)
        googleDriveServiceHelper.addListener(this)
        // Results go to onSignInResult, which only acts on RESULT_OK.
        activityResultLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            onSignInResult(result)
        }
        // Asks the helper for fresh storage numbers in the background; updateStorageUi is also
        // called synchronously further down with the cached AppConfig values, so the card is
        // filled at once and redrawn when this callback arrives.
        lifecycleScope.launch {
            googleDriveServiceHelper.getDriveStorageInfo("CloudBackupActivity,onCreate") {
                updateStorageUi()
            }
        }
        with(binding) {
            // The status area is shown only after DataRecoveryUtil.inspectionDone is set;
            // otherwise it stays hidden until inspectionCompletedEvent reveals it.
            if (DataRecoveryUtil.inspectionDone) {
                stateIv.setViewVisible()
                stateTv.setViewVisible()
                LogHelper.debug("_GoogleDriveHelper,isStartSynchronizing,${googleDriveServiceHelper.pendingCount}")
                // The branches read pendingCount as 0 for no running task, 1 for a backup and any
                // other value for a restore; the refresh and interrupt handlers below use the same
                // mapping.
                if (googleDriveServiceHelper.pendingCount == 0) {
                    stateTv.text = getString(R.string.checking_sync)
                    stateSubtitleTv.setViewGone()
                    stateIv.setViewInvisible()
                    stateLv.setAnimation("drive_checking_sync.json")
                    stateLv.setViewVisible()
                    // With no task running, a syncState of 2 is reset to 0, so the refresh button
                    // shows the checking toast until syncState is 2 again.
                    if (googleDriveServiceHelper.syncState == 2) {
                        googleDriveServiceHelper.syncState = 0
                    }
                } else if (googleDriveServiceHelper.pendingCount == 1) {
                    noPermissionBtn.setViewGone()
                    interruptBtn.setViewVisible()
                    stateIv.setViewInvisible()
                    stateTv.text = getString(R.string.backing_up)
                    stateLv.setAnimation("drive_backups.json")
                    stateLv.playAnimation()
                    stateSubtitleTv.setTextColor(
                        ContextCompat.getColor(
                            this@CloudBackupActivity, R.color.color_FF999999
                        )
                    )
                    stateSubtitleTv.setViewVisible()
                    // Shows the helper's phase over stateVersion in the same n/m form the progress
                    // callbacks write, so reopening the screen mid-backup shows progress before
                    // the next callback.
                    stateSubtitleTv.text = "${googleDriveServiceHelper.phase}/${googleDriveServiceHelper.stateVersion}"
                } else {
                    noPermissionBtn.setViewGone()
                    interruptBtn.setViewVisible()
                    stateIv.setViewInvisible()
                    stateTv.text = getString(R.string.restoring_files)
                    stateLv.setAnimation("drive_recovery.json")
                    stateLv.playAnimation()
                    stateSubtitleTv.setTextColor(
                        ContextCompat.getColor(
                            this@CloudBackupActivity, R.color.color_FF999999
                        )
                    )
                    stateSubtitleTv.setViewVisible()
                    // Same n/m progress text as the backup branch, for a restore already running
                    // when the screen opens.
                    stateSubtitleTv.text = "${googleDriveServiceHelper.phase}/${googleDriveServiceHelper.stateVersion}"
                }
            } else {
                stateIv.setViewGone()
                stateTv.setViewGone()
            }
            titleBar.leftTv.text = getString(R.string.cloud_backup)
            titleBar.baseTitleBarCl.setBackgroundResource(R.color.white)
            titleBar.rightIv.setImageResource(R.drawable.ic_right_refresh)
            titleBar.rightIv.setViewVisible()

            // The gradient runs from x = 0 to text size times character count, a rough text width;
            // for example a 14 px size and 20 characters give 280 px. The width is computed from
            // the text the view holds at this moment, and with CLAMP any glyphs past that width
            // keep the end colour.
            val textShader: Shader = LinearGradient(
                0F,
                0F,
                deviceStorage.paint.textSize * deviceStorage.text.length,
                0F,
                Color.parseColor("#FF6FA4FF"),
                Color.parseColor("#FF4677FF"),
                Shader.TileMode.CLAMP
            )
            // The shader is set on the view's own paint, so invalidate is needed for the gradient
            // to be drawn.
            deviceStorage.paint.shader = textShader
            deviceStorage.invalidate()
            //更新邮箱信息
            updateStorageUi()
        }
        // Click handlers are wired before the first data fetch, so a quick tap already finds its
        // listener.
        initClick()
        // Starts the first check; its result arrives later as a DriveObtainDataEvent handled by
        // driveObtainDataEvent.
        getCloudDataAndCheckSync()
        //预埋点
        EventHelper.trackEvent(
            "cloud_has_login_show",
            mapOf("switch_auto" to if (AppConfig.isAutomaticSync) "on" else "off")
        )
        EventHelper.trackEvent(
            "cloud_has_login_show",
            mapOf("switch_wifi" to if (AppConfig.isSyncOnlyWiFi) "on" else "off")
        )
        EventHelper.trackEvent(
            "cloud_has_login_show",
            mapOf("type_pics" to if (AppConfig.drivePicSync) "on" else "off")
        )
        EventHelper.trackEvent(
            "cloud_has_login_show",
            mapOf("type_videos" to if (AppConfig.driveVideoSync) "on" else "off")
        )
        EventHelper.trackEvent(
            "cloud_has_login_show",
            mapOf("type_audios" to if (AppConfig.driveAudioSync) "on" else "off")
        )
        EventHelper.trackEvent(
            "cloud_has_login_show",
            mapOf("type_docs" to if (AppConfig.driveDocSync) "on" else "off")
        )
        EventHelper.trackEvent(
            "cloud_has_login_show",
            mapOf("type_files" to if (AppConfig.driveFileSync) "on" else "off")
        )
        EventHelper.trackEvent(
            "cloud_has_login_show",
            mapOf("type_notes" to if (AppConfig.driveNoteSync) "on" else "off")
        )
        // Maps the singleFileSize index to a label: 0 to 3 map to off, 100, 300 and 500, and every
        // other value, including 4, reports 1000. This matches the order of the labels used for
        // singleFileLimitTv.
        EventHelper.trackEvent(
            "cloud_has_login_show", mapOf(
                "files_limit" to when (AppConfig.singleFileSize) {
                    0 -> "off"
                    1 -> "100"
                    2 -> "300"
                    3 -> "500"
                    else -> "1000"
                }
            )
        )
    }

    //更新邮箱信息
    private fun updateStorageUi() {
        // Draws only from cached AppConfig fields and does no network work; callers refresh those
        // fields first through getDriveStorageInfo, or call it on DriveSyncEvent.
        with(binding) {
            deviceStorage.text = AppConfig.gdEmail
            // Coil shows the default avatar while loading and also when the URL fails to load.
            phone.load(AppConfig.gdPhotoUrl) {
                placeholder(R.drawable.ic_gd_drive_avatar_de)
                error(R.drawable.ic_gd_drive_avatar_de)
            }
            val usedStorage = AppConfig.gdUsedSize
            val totalStorage = AppConfig.gdTotalSize
            val usedStorageFormatted = FileSizeUtil.formatByteSize(usedStorage)
            val totalStorageFormatted = FileSizeUtil.formatByteSize(totalStorage)
            // Used size is shown in the default colour and "/total" in grey, for example "3.2 GB"
            // followed by a grey "/15 GB".
            storageTv.text = buildSpannedString {
                append(usedStorageFormatted)
                color(Color.parseColor("#FF858C97")) {
                    append("/$totalStorageFormatted")
                }
            }
            // 计算使用百分比并更新进度条
            val usagePercentage = ((usedStorage.toFloat() / totalStorage) * 100).toInt()
            // Colour bands: 0 to 74 blue, 75 to 90 yellow, anything else (above 90 or negative)
            // red; so 80 is yellow and 91 is red.
            if (usagePercentage in 0..74) {
                scheduleBar.progressDrawable = AppCompatResources.getDrawable(
                    this@CloudBackupActivity, R.drawable.layer_list_progress_drawable_blue
                )
            } else if (usagePercentage in 75..90) {
                scheduleBar.progressDrawable = AppCompatResources.getDrawable(
                    this@CloudBackupActivity, R.drawable.layer_list_progress_drawable_yel
                )
            } else {
                scheduleBar.progressDrawable = AppCompatResources.getDrawable(
                    this@CloudBackupActivity, R.drawable.layer_list_progress_drawable_red
                )
            }
            // ProgressBar clamps the value to its range, so a value above the maximum simply fills
            // the bar.
            scheduleBar.progress = usagePercentage
        }
    }

    //更新开关状态
    private fun updateSwitchStates() {
        // Called from onResume so every toggle and the limit label reflect AppConfig again after
        // returning from another screen or a settings change elsewhere.
        with(binding) {
            automaticSyncBox.isSelected = AppConfig.isAutomaticSync
            wifiSyncBox.isSelected = AppConfig.isSyncOnlyWiFi
            // singleFileSize must be 0 to 4 because it indexes this five-entry list directly; any
            // other value throws IndexOutOfBoundsException.
            singleFileLimitTv.text = listOf(
                getString(R.string.mask_unlimited),
                "100 MB",
                "300 MB",
                "500 MB",
                "1000 MB"
            )[AppConfig.singleFileSize]
            picSyncBox.isSelected = AppConfig.drivePicSync
            videoSyncBox.isSelected = AppConfig.driveVideoSync
            audioSyncBox.isSelected = AppConfig.driveAudioSync
            docSyncBox.isSelected = AppConfig.driveDocSync
            fileSyncBox.isSelected = AppConfig.driveFileSync
            noteSyncBox.isSelected = AppConfig.driveNoteSync
        }
    }

    private fun initClick() {
        with(binding) {
            titleBar.backIv.setSingleClickListener {
                finish()
            }
            // The dialog callback only acts on API 23 and up, where the
            // request-ignore-battery-optimizations settings action exists; below that nothing
            // happens after the dialog.
            powerSavingOptimizationTv.setSingleClickListener {
                EventHelper.trackEvent("cloud_has_login_click", mapOf(
                    "type" to "tips_bg_prem"
                ))
                PowerSavingDialog(this@CloudBackupActivity, "cloud") {

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // Set before leaving for settings so onResume knows the user came back
                        // from this request and can report the result.
                        pendingPowerTip = true
                        AppLifecycleTracker.getInstance()?.pending = true
                        val intent = Intent()
                        intent.action = "android.settings.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS"
                        intent.data = Uri.parse("package:" + packageName)
                        startActivity(intent)
                    }
                }.show()
            }
            // The refresh button does nothing until the inspection is done, shows a toast and
            // stops while a check is still running (syncState not 2) or a backup (pendingCount 1)
            // or restore (pendingCount 2) is running. Only past those gates does it sign in or
            // restart the check.
            titleBar.rightIv.setSingleClickListener {
                EventHelper.trackEvent("cloud_has_login_click", mapOf(
                    "type" to "backup"
                ))
                if (!DataRecoveryUtil.inspectionDone) {
                    return@setSingleClickListener
                } else {
                    if (googleDriveServiceHelper.syncState != 2) {
                        ToastUtils.showShortResToast(this@CloudBackupActivity, R.string.checking_sync)
                        return@setSingleClickListener
                    }
                    if (googleDriveServiceHelper.pendingCount == 1) {
                        ToastUtils.showShortResToast(this@CloudBackupActivity, R.string.backing_up)
                        return@setSingleClickListener
                    } else if (googleDriveServiceHelper.pendingCount == 2) {
                        ToastUtils.showShortResToast(this@CloudBackupActivity, R.string.restoring_files)
                        return@setSingleClickListener
                    }
                }

                // Without a signed-in account the button starts sign-in instead of a check; the
                // result comes back through onSignInResult.
                if (!googleDriveServiceHelper.isSignedIn) {
                    lifecycleScope.launch {
                        googleDriveServiceHelper.signIn(activityResultLauncher, this@CloudBackupActivity)
                    }
                } else {
                    // With Wi-Fi-only enabled and no Wi-Fi, the check starts only from the
                    // dialog's confirm callback; otherwise it starts at once with the same steps.
                    if (AppConfig.isSyncOnlyWiFi && !NetUtils.isWifi(this@CloudBackupActivity)) {
                        WifiTipsDialog(this@CloudBackupActivity, WifiTipsDialog.TYPE_STAR_TASK_NO_WIFI) {
                            stateTv.text = getString(R.string.checking_sync)
                            stateSubtitleTv.setViewGone()
                            stateIv.setViewInvisible()
                            stateLv.setAnimation("drive_checking_sync.json")
                            stateLv.playAnimation()
                            stateLv.setViewVisible()
                            interruptBtn.setViewGone()

                            // Resetting syncState to 0 before starting makes a second click show
                            // the checking toast until syncState is 2 again. Note the first
                            // argument is 1 here, while getCloudDataAndCheckSync passes 0.
                            googleDriveServiceHelper.syncState = 0
                            googleDriveServiceHelper.startObtainingData(1, true, false)
                        }.show()
                    } else {
                        stateTv.text = getString(R.string.checking_sync)
                        stateSubtitleTv.setViewGone()
                        stateIv.setViewInvisible()
                        stateLv.setAnimation("drive_checking_sync.json")
                        stateLv.playAnimation()
                        stateLv.setViewVisible()
                        interruptBtn.setViewGone()

                        googleDriveServiceHelper.syncState = 0
                        googleDriveServiceHelper.startObtainingData(1, true, false)
                    }
                }
            }
            // The event label and the dialog type are both chosen from pendingCount: 1 gives the
            // backup variants, any other value the restore variants.
            interruptBtn.setSingleClickListener {
                EventHelper.trackEvent(
                    "cloud_has_login_click", mapOf(
                        "type" to "stop_" + if (googleDriveServiceHelper.pendingCount == 1) "backup" else "restore"
                    )
                )
                DriveSyncConfirmDialog(
                    this@CloudBackupActivity,
                    if (googleDriveServiceHelper.pendingCount == 1) DriveSyncConfirmDialog.TYPE_BACKUPS_STOPPED
                    else DriveSyncConfirmDialog.TYPE_RECOVERY_STOPPED
                ) {


                    // Confirming only sets the helper's refreshing flag and switches the status to
                    // aborted with the last sync date right away, without waiting for a helper
                    // callback.
                    googleDriveServiceHelper.refreshing = true
                    binding.stateTv.text = getString(R.string.sync_aborted)
                    binding.stateSubtitleTv.setTextColor(ContextCompat.getColor(this@CloudBackupActivity, R.color.color_FF999999))
                    binding.stateSubtitleTv.text =
                        SimpleDateFormat("MMM d, yyyy", LocaleManager.getLocale(this@CloudBackupActivity))
                            .format(AppConfig.gdLastSyncTime)
                    binding.stateIv.setImageResource(R.drawable.ic_drive_fail)
                    binding.stateSubtitleTv.setViewVisible()
                    binding.stateIv.setViewVisible()
                    binding.stateLv.setViewGone()
                    binding.interruptBtn.setViewGone()
                }.show()
            }
            logOutDriveBtn.setSingleClickListener {
                //点击登出
                EventHelper.trackEvent(
                    "cloud_has_login_click", mapOf(
                        "type" to "log_out"
                    )
                )

                // Inside the confirm callback, stopFileTask is given a completion block that
                // toasts, finishes this screen and opens the login screen; the lines after that
                // call run immediately, not inside the completion block.
                QuitDialog(this@CloudBackupActivity, true) {
                    // Signs out and then returns to login.
                    googleDriveServiceHelper.stopFileTask {
                        val helper = googleDriveServiceHelper
                        // refreshing is set only when a task was still pending, using the same
                        // flag the interrupt button sets.
                        if (helper.pendingCount != 0) {
                            googleDriveServiceHelper.refreshing = true
                        }
                        ToastUtils.showShortResToast(this@CloudBackupActivity, R.string.account_exited)
                        finish()
                        CloudBackupLoginActivity.start(this@CloudBackupActivity)
                    }
                    // Clearing inspectionDone makes the refresh button return early and makes
                    // onCreate hide the status area until an InspectionCompletedEvent arrives.
                    DataRecoveryUtil.inspectionDone = false
                    stateLv.setViewGone()
                    stateIv.setViewGone()
                    stateTv.setViewGone()
                    stateSubtitleTv.setViewGone()
                    interruptBtn.setViewGone()
                    noPermissionBtn.setViewGone()
                    // Both lists are emptied so a later tips dialog does not count files from the
                    // signed-out account.
                    localMaskList.clear()
                    driveMaskList.clear()
                }.show()
            }
            // This button is made visible by failure types 6 and 7 in onSyncError, 6 in
            // onSynchronizationFailed and 4 in onRestoreFailed; it restarts sign-in through the
            // same launcher.
            noPermissionBtn.setSingleClickListener {
                EventHelper.trackEvent(
                    "cloud_has_login_click", mapOf(
                        "type" to "fix_permision"
                    )
                )
                //修复权限点击
                lifecycleScope.launch {
                    googleDriveServiceHelper.signIn(activityResultLauncher, this@CloudBackupActivity)
                }
            }
            // Only the stored setting and the checkbox change; no helper call is made, so the new
            // value takes effect the next time driveSyncCheckCoroutine reads
            // AppConfig.isAutomaticSync.
            automaticSyncCl.setSingleClickListener {
                AppConfig.isAutomaticSync = !AppConfig.isAutomaticSync
                automaticSyncBox.isSelected = AppConfig.isAutomaticSync
            }
            wifiSyncCl.setSingleClickListener {
                LogHelper.debugWithTag(
                    "_GoogleDriveHelper",
                    "wifiSyncCl.click " + !AppConfig.isSyncOnlyWiFi + " " + !NetUtils.isWifi(
                        this@CloudBackupActivity
                    ) + "  " + googleDriveServiceHelper.pendingCount.toString()
                )
                // The warning appears only when Wi-Fi-only is being turned on while off Wi-Fi with
                // a task pending. The setting flips regardless of what the user picks; confirming
                // additionally calls clearData. Example: off, on mobile data, pendingCount 1 gives
                // the dialog and the setting already reads on.
                if (!AppConfig.isSyncOnlyWiFi && !NetUtils.isWifi(this@CloudBackupActivity) && googleDriveServiceHelper.pendingCount != 0) {
                    WifiTipsDialog(this@CloudBackupActivity, WifiTipsDialog.TYPE_HAS_TASK) {
                        googleDriveServiceHelper.clearData()
                    }.show()
                }
                AppConfig.isSyncOnlyWiFi = !AppConfig.isSyncOnlyWiFi
                wifiSyncBox.isSelected = AppConfig.isSyncOnlyWiFi
            }
            singleFileLimitCl.setSingleClickListener {
                // The dialog stores the chosen limit before calling back, so cancelling keeps the
                // old one.
                ModifySingleFileSizeDialog(this@CloudBackupActivity) {
                    // The label is rebuilt from AppConfig after the dialog callback; like the type
                    // toggles, updateList is then called so the helper works with the new limit.
                    singleFileLimitTv.text = listOf(
                        getString(R.string.mask_unlimited),
                        "100 MB",
                        "300 MB",
                        "500 MB",
                        "1000 MB"
                    )[AppConfig.singleFileSize]
                    googleDriveServiceHelper.updateList()
                    ToastUtils.showShortResToast(this@CloudBackupActivity, R.string.single_file_limit_suc)
                }.show()
            }
            deleteOrRestoreCl.setSingleClickListener {
                DeleteAndBackupActivity.start(this@CloudBackupActivity)
            }
            // The counts come from the helper's lists only when syncState is 2, counting entries
            // with a null or empty driveMD5; otherwise they fall back to the sizes of
            // localMaskList and driveMaskList from the last DriveObtainDataEvent.
            tipsIv.setSingleClickListener {
                EventHelper.trackEvent(
                    "cloud_has_login_click", mapOf(
                        "type" to "back_tips"
                    )
                )
                //判断真实的本机文件数量
                val localCount = if (googleDriveServiceHelper.syncState == 2) {
                    googleDriveServiceHelper.toBackupList.filter { it.driveMD5.isNullOrEmpty() }.size
                } else {
                    localMaskList.size
                }
                //判断真实的drive文件数量
                val driveCount = if (googleDriveServiceHelper.syncState == 2) {
                    googleDriveServiceHelper.toDeleteList.filter { it.driveMD5.isNullOrEmpty() }.size
                } else {
                    driveMaskList.size
                }
                BackupInstructionsDialog(
                    this@CloudBackupActivity, localCount, driveCount
                ).show()
            }
            // Each type toggle follows the same steps: flip the AppConfig flag, mirror it on the
            // checkbox, log the click and call updateList so the helper works with the new type
            // set. The same applies to the five handlers below.
            picSyncCl.setSingleClickListener {
                AppConfig.drivePicSync = !AppConfig.drivePicSync
                picSyncBox.isSelected = AppConfig.drivePicSync
                EventHelper.trackEvent(
                    "cloud_has_login_click", mapOf(
                        "type" to "sync_pics"
                    )
                )
                googleDriveServiceHelper.updateList()
            }
            videoSyncCl.setSingleClickListener {
                AppConfig.driveVideoSync = !AppConfig.driveVideoSync
                videoSyncBox.isSelected = AppConfig.driveVideoSync
                EventHelper.trackEvent(
                    "cloud_has_login_click", mapOf(
                        "type" to "sync_videos"
                    )
                )
                googleDriveServiceHelper.updateList()
            }
            audioSyncCl.setSingleClickListener {
                AppConfig.driveAudioSync = !AppConfig.driveAudioSync
                audioSyncBox.isSelected = AppConfig.driveAudioSync
                EventHelper.trackEvent(
                    "cloud_has_login_click", mapOf(
                        "type" to "sync_audios"
                    )
                )
                googleDriveServiceHelper.updateList()
            }
            docSyncCl.setSingleClickListener {
                AppConfig.driveDocSync = !AppConfig.driveDocSync
                docSyncBox.isSelected = AppConfig.driveDocSync
                EventHelper.trackEvent(
                    "cloud_has_login_click", mapOf(
                        "type" to "sync_docs"
                    )
                )
                googleDriveServiceHelper.updateList()
            }
            fileSyncCl.setSingleClickListener {
                AppConfig.driveFileSync = !AppConfig.driveFileSync
                fileSyncBox.isSelected = AppConfig.driveFileSync
                EventHelper.trackEvent(
                    "cloud_has_login_click", mapOf(
                        "type" to "sync_files"
                    )
                )
                googleDriveServiceHelper.updateList()
            }
            noteSyncCl.setSingleClickListener {
                AppConfig.driveNoteSync = !AppConfig.driveNoteSync
                noteSyncBox.isSelected = AppConfig.driveNoteSync
                EventHelper.trackEvent(
                    "cloud_has_login_click", mapOf(
                        "type" to "sync_notes"
                    )
                )
                googleDriveServiceHelper.updateList()
            }
        }
    }

    /**
     * Both accumulated lists are emptied before the new fetch because driveObtainDataEvent only
     * appends to them. The fetch runs on the IO dispatcher and reports back through
     * DriveObtainDataEvent; it is called from onCreate, after a successful re-login and on
     * SyncCheckEvent.
     */
    fun getCloudDataAndCheckSync() {
        localMaskList.clear()
        driveMaskList.clear()
        lifecycleScope.launch {
            withIO {
                googleDriveServiceHelper.startObtainingData(0, false, false)
            }
        }
    }

    /**
     * Splits the local files of one type that are not on Drive yet into those waiting for
     * upload and those skipped because their type is not synced or they exceed the size limit.
     */
    private fun filterWaitingFiles(
        type: String,
        localData: List<FileMaskInfo>,
        driveData: List<DriveThreeBean>,
        waitList: MutableList<FileMaskInfo>,
        sizeLimitList: MutableList<FileMaskInfo>
    ) {
        // A local file counts as already uploaded when its driveMD5 equals the md5 of any Drive
        // item passed in; callers pass only Drive items of the same type, so matching is per type.
        val driveMd5Set = driveData.map { it.md5 }.toSet()
        val notUploadedList = localData.filterNot { driveMd5Set.contains(it.driveMD5) }
        // A type that matches none of the six folder constants is treated as synced, so its files
        // go through the size check below.
        val typeSyncOff = when (type) {
            AppConfig3.photoFolder -> !AppConfig.drivePicSync
            AppConfig3.videoFolder -> !AppConfig.driveVideoSync
            AppConfig3.audioFolder -> !AppConfig.driveAudioSync
            AppConfig3.docsFolder -> !AppConfig.driveDocSync
            AppConfig3.fileFolder -> !AppConfig.driveFileSync
            AppConfig3.notesFolder -> !AppConfig.driveNoteSync
            else -> false
        }
        // With the type's sync turned off, every not-yet-uploaded file of that type lands in the
        // skipped list and the size limit is never consulted.
        if (typeSyncOff) {
            sizeLimitList.addAll(notUploadedList)
            return
        }
        // singleFileSize is the index shown in singleFileLimitTv: unlimited, 100, 300, 500, 1000 MB
        when (AppConfig.singleFileSize) {
            0 -> waitList.addAll(notUploadedList)
            1 -> notUploadedList.forEach {
                if (it.size > 104857600L) sizeLimitList.add(it) else waitList.add(it)
            }
            2 -> notUploadedList.forEach {
                if (it.size > 314572800L) sizeLimitList.add(it) else waitList.add(it)
            }
            3 -> notUploadedList.forEach {
                if (it.size > 524288000L) sizeLimitList.add(it) else waitList.add(it)
            }
            4 -> notUploadedList.forEach {
                if (it.size > 1048576000L) sizeLimitList.add(it) else waitList.add(it)
            }
        }
    }

    /**
     * Switch states are refreshed at once; the battery check runs after a 1.5 s delay in
     * lifecycleScope, so it is cancelled if the activity is destroyed before then.
     */
    override fun onResume() {
        super.onResume()

        //更新开关状态
        updateSwitchStates()
        lifecycleScope.launch {
            delay(1500)
            // The tip stays visible while the app is still under battery optimization; once
            // exempt, the success event is sent only if the user went through the settings
            // request, and pendingPowerTip is cleared in both cases so later resumes do not report
            // again.
            if (!this@CloudBackupActivity.isIgnoringBatteryOptimizations()) {
                binding.powerSavingOptimizationTv.setViewVisible()
            } else {
                if (pendingPowerTip) {
                    EventHelper.trackEvent("tips_perm_bg_work_suc", mapOf(
                        "page" to "cloud"
                    ))
                }
                binding.powerSavingOptimizationTv.setViewGone()
            }
            pendingPowerTip = false
        }
    }

    /**
     * Chosen only when automatic sync is off and no sync time has been recorded, either with files
     * waiting or with nothing left to do; it leaves interruptBtn untouched.
     */
    private fun showAutoSyncOffState() {

        binding.stateTv.text = getString(R.string.not_syncing)

        // Color is set every time because the subtitle view is shared by all states and keeps the last
        // R.color.
        binding.stateSubtitleTv.setTextColor(ContextCompat.getColor(this@CloudBackupActivity,R.color.color_F4B789))
        binding.stateSubtitleTv.text = getString(R.string.auto_sync_is_off)
        binding.stateSubtitleTv.setViewVisible()

        binding.stateIv.setImageResource(R.drawable.ic_drive_warning)
        binding.stateIv.setViewVisible()

        binding.stateLv.setViewGone()
    }

    /**
     * Chosen when automatic sync is on, files are waiting, and Wi-Fi-only blocks them because the
     * device is not on Wi-Fi.
     */
    private fun showBackupFailedState() {

        binding.stateTv.text = getString(R.string.backup_failed)

        binding.stateSubtitleTv.setTextColor(ContextCompat.getColor(this@CloudBackupActivity,R.color.color_FF999999))
        binding.stateSubtitleTv.text = getString(R.string.network_is_unstable)

        binding.stateIv.setImageResource(R.drawable.ic_drive_fail)
        binding.stateSubtitleTv.setViewVisible()
        binding.stateIv.setViewVisible()
        binding.stateLv.setViewGone()
        binding.interruptBtn.setViewGone()
    }

    /**
     * Shows the stored gdLastSyncTime as a date with the complete icon; used when nothing is
     * waiting, or when automatic sync is off and a sync time exists.
     */
    private fun showLastSyncDateState() {

        binding.stateTv.text = getString(R.string.last_sync)
        binding.stateSubtitleTv.setTextColor(ContextCompat.getColor(this@CloudBackupActivity,R.color.color_FF999999))
        // Pattern gives abbreviated month, unpadded day and four-digit year, with month names taken
        // from the LocaleManager locale.
        binding.stateSubtitleTv.text = SimpleDateFormat("MMM d, yyyy", LocaleManager.getLocale(this)).format(AppConfig.gdLastSyncTime)
        binding.stateSubtitleTv.setViewVisible()

        binding.stateIv.setImageResource(R.drawable.ic_drive_complete)
        binding.stateIv.setViewVisible()

        binding.stateLv.setViewGone()
    }

    /**
     * The subtitle is hidden here, so its text and colour are left as the previous state set them.
     */
    private fun showNoLocalFilesState() {

        binding.stateTv.text = getString(R.string.no_local_files)
        binding.stateSubtitleTv.setViewGone()

        binding.stateIv.setImageResource(R.drawable.ic_drive_warning)
        binding.stateIv.setViewVisible()

        binding.stateLv.setViewGone()
    }

    /**
     * Chosen when local files exist, nothing is waiting for backup, but the helper's toDeleteList
     * is not empty.
     */
    private fun showNoMatchingFilesState() {

        binding.stateTv.text = getString(R.string.not_syncing)

        binding.stateSubtitleTv.setTextColor(ContextCompat.getColor(this@CloudBackupActivity,R.color.color_FF999999))
        binding.stateSubtitleTv.text = getString(R.string.no_matching_files)
        binding.stateSubtitleTv.setViewVisible()

        binding.stateIv.setImageResource(R.drawable.ic_drive_warning)
        binding.stateIv.setViewVisible()

        binding.stateLv.setViewGone()
    }

    /**
     * Chosen when there are no local files but toRestoreList is not empty, pointing the user to a
     * restore.
     */
    private fun showRestoreHintState() {

        binding.stateTv.text = getString(R.string.no_local_files)

        binding.stateSubtitleTv.setTextColor(ContextCompat.getColor(this@CloudBackupActivity,R.color.color_F4B789))
        binding.stateSubtitleTv.text = getString(R.string.you_can_restore_cloud_backup)
        binding.stateSubtitleTv.setViewVisible()

        binding.stateIv.setImageResource(R.drawable.ic_drive_warning)
        binding.stateIv.setViewVisible()

        binding.stateLv.setViewGone()
    }

    /**
     * Chosen with automatic sync on, nothing pending and no recorded sync time (gdLastSyncTime is
     * 0).
     */
    private fun showSyncCompletedState() {

        binding.stateTv.text = getString(R.string.sync_completed)
        binding.stateSubtitleTv.setTextColor(ContextCompat.getColor(this@CloudBackupActivity,R.color.color_FF999999))
        binding.stateSubtitleTv.text = getString(R.string.No_files_to_back_up)

        binding.stateIv.setImageResource(R.drawable.ic_drive_complete)
        binding.stateSubtitleTv.setViewVisible()
        binding.stateIv.setViewVisible()
        binding.stateLv.setViewGone()
        binding.interruptBtn.setViewGone()
    }

    /**
     * Chosen on the manual-sync path when the cached total is not above the cached used size; with
     * both still 0 this test is also true.
     */
    private fun cloudFullStateUpdate() {

        binding.stateTv.text = getString(R.string.backup_failed)

        binding.stateSubtitleTv.setTextColor(
            ContextCompat.getColor(
                this@CloudBackupActivity,
                R.color.color_FF9B9B
            )
        )
        binding.stateSubtitleTv.text =
            getString(R.string.the_cloud_space_is_full)

        binding.stateIv.apply {
            setImageResource(R.drawable.ic_drive_fail)
        }

        binding.stateSubtitleTv.setViewVisible()
        binding.stateIv.setViewVisible()
        binding.stateLv.setViewGone()
        binding.interruptBtn.setViewGone()
    }

    /**
     * Both callers run it inside withMain, so view updates here are on the main thread. It first
     * redraws the per-type count labels from the helper's lists, then, unless the event's taskId
     * is 2, walks a decision tree over settings and helper lists to choose one status method.
     */
    private suspend fun driveSyncCheckCoroutine(event: DriveObtainDataEvent) {
        val driveHelper = googleDriveServiceHelper
        val list1 = ArrayList<DriveThreeBean>()
        // Six separate passes over cloudFiles split the Drive items by fileType, one list per sync
        // type, in the same order as the count labels below.
        driveHelper.cloudFiles.forEach {
            if (it.fileType == AppConfig3.photoFolder) list1.add(it)
        }
        val list2 = ArrayList<DriveThreeBean>()
        driveHelper.cloudFiles.forEach {
            if (it.fileType == AppConfig3.videoFolder) list2.add(it)
        }
        val list3 = ArrayList<DriveThreeBean>()
        driveHelper.cloudFiles.forEach {
            if (it.fileType == AppConfig3.audioFolder) list3.add(it)
        }
        val list4 = ArrayList<DriveThreeBean>()
        driveHelper.cloudFiles.forEach {
            if (it.fileType == AppConfig3.docsFolder) list4.add(it)
        }
        val list5 = ArrayList<DriveThreeBean>()
        driveHelper.cloudFiles.forEach {
            if (it.fileType == AppConfig3.fileFolder) list5.add(it)
        }
        val list6 = ArrayList<DriveThreeBean>()
        driveHelper.cloudFiles.forEach {
            if (it.fileType == AppConfig3.notesFolder) list6.add(it)
        }
        // For each type the builder receives the formatter's output for that type's Drive items
        // with '/' as separator, and CountTextUpdater combines it with the matching local list
        // into the label.
        CountTextUpdater.updateCount(
            driveHelper.imageFiles,
            StringBuilder().also { ListCountFormatter.appendSizeAndChar(list1, it, '/') },
            binding.picSyncTv
        )
        CountTextUpdater.updateCount(
            driveHelper.videoFiles,
            StringBuilder().also { ListCountFormatter.appendSizeAndChar(list2, it, '/') },
            binding.videoSyncTv
        )
        CountTextUpdater.updateCount(
            driveHelper.audioFiles,
            StringBuilder().also { ListCountFormatter.appendSizeAndChar(list3, it, '/') },
            binding.audioSyncTv
        )
        CountTextUpdater.updateCount(
            driveHelper.documentFiles,
            StringBuilder().also { ListCountFormatter.appendSizeAndChar(list4, it, '/') },
            binding.docSyncTv
        )
        CountTextUpdater.updateCount(
            driveHelper.otherFiles,
            StringBuilder().also { ListCountFormatter.appendSizeAndChar(list5, it, '/') },
            binding.fileSyncTv
        )
        // The notes label is built inline instead: the formatter's output for the Drive notes
        // followed by the number of local notes.
        binding.noteSyncTv.text = StringBuilder().also { ListCountFormatter.appendSizeAndChar(list6, it, '/') }
            .append(driveHelper.noteFiles.size).toString()
        LogHelper.debug("checkSync,DriveObtainDataEvent 显示完成")
        // An event with taskId 2 only refreshes the counts; the status area is left as it is.
        if (event.taskId == 2) {
            return
        }
        // Automatic sync on: with files waiting, a status is set only when Wi-Fi-only blocks them,
        // and otherwise the status is left unchanged. With nothing waiting, the order is: no local
        // files (restore hint if something can be restored), then leftover toDeleteList entries,
        // then completed or last sync date depending on whether a sync time exists.
        if (AppConfig.isAutomaticSync) {
            if (driveHelper.toBackupList.isNotEmpty()) {
                if (AppConfig.isSyncOnlyWiFi && !NetUtils.isWifi(this@CloudBackupActivity))
                    withMain { showBackupFailedState() }
            } else {
                if (driveHelper.localFiles.size == 0) {
                    if (driveHelper.toRestoreList.isNotEmpty()) {
                        withMain { showRestoreHintState() }
                    } else {
                        withMain { showNoLocalFilesState() }
                    }
                } else if (driveHelper.toDeleteList.isNotEmpty()) {
                    withMain { showNoMatchingFilesState() }
                } else {
                    if (AppConfig.gdLastSyncTime == 0L) {
                        withMain { showSyncCompletedState() }
                    } else {
                        withMain { showLastSyncDateState() }
                    }
                }
            }
        } else {
            // Manual sync with needOpenUi set: only the no-local-files state can be shown, and
            // every other case returns without changing the status.
            if (event.needOpenUi) {
                if (driveHelper.localFiles.size == 0) {//检查localFiles
                    withMain { showNoLocalFilesState() }
                }
                return
            }

            // The cloud-full check uses the cached AppConfig sizes and comes before any list test,
            // so a full account hides the other manual-sync states.
            if (AppConfig.gdTotalSize <= AppConfig.gdUsedSize) {
                withMain { cloudFullStateUpdate() }
                return
            }
            // Example: automatic sync off, three local files, two waiting and gdLastSyncTime 0
            // gives showAutoSyncOffState; with a recorded time it gives the last sync date
            // instead. The branch with nothing waiting mirrors the automatic one except its last
            // case.
            if (driveHelper.toBackupList.isNotEmpty()) {
                if (AppConfig.gdLastSyncTime == 0L) {
                    withMain { showAutoSyncOffState() }
                } else {
                    withMain { showLastSyncDateState() }
                }
            } else {
                if (driveHelper.localFiles.size == 0) {
                    if (driveHelper.toRestoreList.isNotEmpty()) {
                        withMain { showRestoreHintState() }
                    }else{
                        withMain { showNoLocalFilesState() }
                    }
                } else if (driveHelper.toDeleteList.isNotEmpty()) {
                    withMain { showNoMatchingFilesState() }
                } else {
                    if (AppConfig.gdLastSyncTime == 0L) {
                        withMain { showAutoSyncOffState() }
                    } else {
                        withMain { showLastSyncDateState() }
                    }
                }
            }
        }
    }

    // 添加一个静态方法用于启动Activity
    companion object {
        /**
         * Launches the screen with no extras; onCreate reads everything it needs from AppConfig
         * and the helper.
         */
        fun startActivity(context: Context) {
            val intent = Intent(context, CloudBackupActivity::class.java)
            context.startActivity(intent)
        }
    }

    /**
     * Undoes both registrations from onCreate, so EventBus events and helper callbacks stop
     * reaching this instance.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        googleDriveServiceHelper.removeListener(this)
    }

    /**
     * Only RESULT_OK is handled; a cancelled or failed sign-in returns here and changes nothing on
     * screen. The completion block passed to handleSignInIntent is empty.
     */
    private fun onSignInResult(result: ActivityResult) {
        when (result.resultCode) {
            Activity.RESULT_OK -> googleDriveServiceHelper.handleSignInIntent(
                result.data, true
            ) {}
        }
    }

    /**
     * Switches the status area to the backup animation with the first n/m count; it shows the
     * animation view but leaves the subtitle colour as the previous state set it.
     */
    override fun onStartBackupSynchronization(progress: Int, totalProgress: Int) {
        lifecycleScope.launch {
            withMain {
                with(binding) {
                    noPermissionBtn.setViewGone()
                    interruptBtn.setViewVisible()
                    stateIv.setViewInvisible()
                    stateTv.text = getString(R.string.backing_up)
                    stateLv.setAnimation("drive_backups.json")
                    stateLv.playAnimation()
                    stateLv.setViewVisible()
                    stateSubtitleTv.setViewVisible()
                    stateSubtitleTv.text = "$progress/$totalProgress"
                }
            }
        }
    }

    /**
     * isSuccess is not used; every call just rewrites the n/m count, so a failed file only shows
     * up through the failure callbacks.
     */
    override fun onBackupSynchronizationInProgress(isSuccess: Boolean, progress: Int, totalProgress: Int) {
        lifecycleScope.launch {
            withMain {

                binding.noPermissionBtn.setViewGone()
                binding.interruptBtn.setViewVisible()
                binding.stateTv.text = getString(R.string.backing_up)
                binding.stateLv.setAnimation("drive_backups.json")
                binding.stateLv.playAnimation()
                binding.stateSubtitleTv.setTextColor(
                    ContextCompat.getColor(
                        this@CloudBackupActivity,
                        R.color.color_FF999999
                    )
                )
                binding.stateSubtitleTv.text = "$progress/$totalProgress"
                binding.stateSubtitleTv.setViewVisible()
            }
        }
    }

    /**
     * With isEmpty the subtitle reads that there was nothing to back up, otherwise the last sync
     * date. Storage is refreshed without the 5 s throttle because the used space has changed.
     */
    override fun onSynchronizedBackupEnd(isEmpty: Boolean) {
        lifecycleScope.launch {
            withMain {

                binding.noPermissionBtn.setViewGone()
                if (isEmpty) {
                    binding.stateSubtitleTv.text = getString(R.string.No_files_to_back_up)
                } else {
                    val sdf = SimpleDateFormat("MMM d, yyyy", LocaleManager.getLocale(this@CloudBackupActivity))
                    binding.stateSubtitleTv.text = sdf.format(AppConfig.gdLastSyncTime)
                }
                binding.stateTv.text = getString(R.string.sync_completed)
                binding.stateSubtitleTv.setTextColor(
                    ContextCompat.getColor(
                        this@CloudBackupActivity,
                        R.color.color_FF999999
                    )
                )
                binding.stateSubtitleTv.setViewVisible()
                binding.stateIv.setImageResource(R.drawable.ic_drive_complete)
                binding.stateIv.setViewVisible()
                binding.stateLv.setViewGone()
                binding.interruptBtn.setViewGone()
                // Called with false, so this refresh runs even if onSyncStarted refreshed moments
                // ago.
                refreshDriveStorageInfo(false)
            }
        }
    }

    /**
     * Unlike the backup start, this does not make the animation view visible or hide the icon;
     * onRestoringBackupInProgress covers that on its first call.
     */
    override fun onStartRestoringBackups(progress: Int, totalProgress: Int) {
        lifecycleScope.launch {
            withMain {

                binding.noPermissionBtn.setViewGone()
                binding.interruptBtn.setViewVisible()
                binding.stateLv.setAnimation("drive_recovery.json")
                binding.stateLv.playAnimation()
                binding.stateTv.text = getString(R.string.restoring_files)
                binding.stateSubtitleTv.text = "$progress/$totalProgress"
                binding.stateSubtitleTv.setTextColor(
                    ContextCompat.getColor(
                        this@CloudBackupActivity,
                        R.color.color_FF999999
                    )
                )
                binding.stateSubtitleTv.setViewVisible()
            }
        }
    }

    override fun onRestoringBackupInProgress(isSuccess: Boolean, progress: Int, totalProgress: Int) {
        lifecycleScope.launch {
            withMain {

                // The animation is reset only when the view was hidden, so repeated progress calls
                // keep the running animation instead of reloading it each time.
                if (binding.stateLv.visibility != View.VISIBLE) {
                    binding.stateLv.setViewVisible()
                    binding.stateIv.setViewInvisible()
                    binding.stateLv.setAnimation("drive_recovery.json")
                }
                binding.noPermissionBtn.setViewGone()
                binding.interruptBtn.setViewVisible()
                binding.stateTv.text = getString(R.string.restoring_files)
                binding.stateSubtitleTv.setTextColor(
                    ContextCompat.getColor(
                        this@CloudBackupActivity,
                        R.color.color_FF999999
                    )
                )
                binding.stateSubtitleTv.setViewVisible()
                binding.stateSubtitleTv.text = "$progress/$totalProgress"
            }
        }
    }

    /**
     * An empty restore is shown as a failure: with no local files at all the subtitle says there
     * is no cloud backup, otherwise that there was nothing to restore. A non-empty restore shows
     * completion with the last sync date; no storage refresh follows a restore.
     */
    override fun onRestoredBackupEnd(isEmpty: Boolean) {
        lifecycleScope.launch {
            withMain {

                binding.noPermissionBtn.setViewGone()
                if (isEmpty) {
                    if (googleDriveServiceHelper.localFiles.isEmpty()) {
                        binding.stateSubtitleTv.text = getString(R.string.no_cloud_backup_files)
                        binding.stateTv.text = getString(R.string.restore_failed)
                        binding.stateSubtitleTv.setTextColor(
                            ContextCompat.getColor(
                                this@CloudBackupActivity,
                                R.color.color_F4B789
                            )
                        )
                        binding.stateSubtitleTv.setViewVisible()
                        binding.stateIv.setImageResource(R.drawable.ic_drive_fail)
                        binding.stateIv.setViewVisible()
                        binding.stateLv.setViewGone()
                        binding.interruptBtn.setViewGone()
                    } else {
                        binding.stateSubtitleTv.text = getString(R.string.no_files_to_restore)
                        binding.stateTv.text = getString(R.string.restore_failed)
                        binding.stateSubtitleTv.setTextColor(
                            ContextCompat.getColor(
                                this@CloudBackupActivity,
                                R.color.color_F4B789
                            )
                        )
                        binding.stateSubtitleTv.setViewVisible()
                        binding.stateIv.setImageResource(R.drawable.ic_drive_fail)
                        binding.stateIv.setViewVisible()
                        binding.stateLv.setViewGone()
                        binding.interruptBtn.setViewGone()
                    }
                } else {
                    binding.stateSubtitleTv.text =
                        SimpleDateFormat(
                            "MMM d, yyyy",
                            LocaleManager.getLocale(this@CloudBackupActivity)
                        )
                            .format(
                                AppConfig.gdLastSyncTime
                            )
                    binding.stateTv.text = getString(R.string.sync_completed)
                    binding.stateSubtitleTv.setTextColor(
                        ContextCompat.getColor(
                            this@CloudBackupActivity,
                            R.color.color_FF999999
                        )
                    )
                    binding.stateSubtitleTv.setViewVisible()
                    binding.stateIv.setImageResource(R.drawable.ic_drive_complete)
                    binding.stateIv.setViewVisible()
                    binding.stateLv.setViewGone()
                    binding.interruptBtn.setViewGone()

                }
            }
        }
    }

    /**
     * Same checking layout as onCreate and the refresh button, including hiding interruptBtn,
     * since no task can be interrupted during a check.
     */
    override fun onCheckStarted() {
        lifecycleScope.launch {
            withMain {

                binding.stateTv.text =
                    getString(R.string.checking_sync)
                binding.stateSubtitleTv.setViewGone()
                binding.stateIv.setViewInvisible()
                binding.stateLv.setAnimation("drive_checking_sync.json")
                binding.stateLv.playAnimation()
                binding.stateLv.setViewVisible()
                binding.interruptBtn.setViewGone()
            }
        }
    }

    /** A check that posts no DriveObtainDataEvent (a refresh after a run) still ends in a state. */
    override fun onCheckCompleted() {
        lifecycleScope.launch {
            // The event is built here rather than posted, so it only feeds driveSyncCheckCoroutine
            // and does not touch localMaskList or driveMaskList.
            withMain { driveSyncCheckCoroutine(DriveObtainDataEvent(0, false)) }
        }
    }

    /**
     * Two independent switches: failureType sets subtitle, colour, icon and the permission button,
     * and operationType sets the title (0 sync, 1 backup, 2 restore failed). Example:
     * operationType 1 with failureType 3 shows backup failed with the red cloud-full subtitle. A
     * failureType not listed leaves the previous subtitle but still shows it.
     */
    override fun onSyncError(operationType: Int, failureType: Int) {
        lifecycleScope.launch {
            withMain {

                when (failureType) {
                    1 -> {
                        binding.noPermissionBtn.setViewGone()
                        binding.stateSubtitleTv.setTextColor(
                            ContextCompat.getColor(
                                this@CloudBackupActivity,
                                R.color.color_FF999999
                            )
                        )
                        binding.stateSubtitleTv.text = getString(R.string.network_is_unstable)
                        binding.stateIv.setImageResource(R.drawable.ic_drive_fail)
                    }

                    4 -> {
                        binding.noPermissionBtn.setViewGone()
                        binding.stateSubtitleTv.setTextColor(
                            ContextCompat.getColor(
                                this@CloudBackupActivity,
                                R.color.color_FF9B9B
                            )
                        )
                        binding.stateSubtitleTv.text = getString(R.string.cloud_error_1)
                        binding.stateIv.setImageResource(R.drawable.ic_drive_fail)
                    }

                    5 -> {
                        binding.noPermissionBtn.setViewGone()
                        binding.stateSubtitleTv.setTextColor(
                            ContextCompat.getColor(
                                this@CloudBackupActivity,
                                R.color.color_FF9B9B
                            )
                        )
                        binding.stateSubtitleTv.text = getString(R.string.cloud_error_2)
                        binding.stateIv.setImageResource(R.drawable.ic_drive_fail)
                    }

                    3 -> {
                        binding.noPermissionBtn.setViewGone()
                        binding.stateSubtitleTv.setTextColor(
                            ContextCompat.getColor(
                                this@CloudBackupActivity,
                                R.color.color_FF9B9B
                            )
                        )
                        binding.stateSubtitleTv.text = getString(R.string.the_cloud_space_is_full)
                        binding.stateIv.setImageResource(R.drawable.ic_drive_fail)
                    }

                    6 -> {
                        // Types 6 and 7 render the same way: permission text in the orange colour
                        // and the permission button visible so the user can sign in again.
                        binding.noPermissionBtn.setViewVisible()
                        binding.stateSubtitleTv.setTextColor(
                            ContextCompat.getColor(
                                this@CloudBackupActivity,
                                R.color.color_F4B789
                            )
                        )
                        binding.stateSubtitleTv.text = getString(R.string.no_drive_permission)
                        binding.stateIv.setImageResource(R.drawable.ic_drive_fail)
                    }

                    7 -> {
                        binding.noPermissionBtn.setViewVisible()
                        binding.stateSubtitleTv.setTextColor(
                            ContextCompat.getColor(
                                this@CloudBackupActivity,
                                R.color.color_F4B789
                            )
                        )
                        binding.stateSubtitleTv.text = getString(R.string.no_drive_permission)
                        binding.stateIv.setImageResource(R.drawable.ic_drive_fail)
                    }
                }

                when (operationType) {
                    0 -> {
                        binding.stateTv.text = getString(R.string.sync_failed)
                    }

                    1 -> {
                        binding.stateTv.text = getString(R.string.backup_failed)

                    }

                    2 -> {
                        binding.stateTv.text = getString(R.string.restore_failed)

                    }
                }

                binding.stateSubtitleTv.setViewVisible()
                binding.stateIv.setViewVisible()
                binding.stateLv.setViewGone()
                binding.interruptBtn.setViewGone()
                // Unthrottled storage refresh, so a cloud-full failure is reflected in the storage
                // bar.
                refreshDriveStorageInfo(false)
            }
        }
    }

    /**
     * Every listed type titles the status as backup failed except 2, which shows sync aborted with
     * the last sync date and does not change the permission button. Any other type leaves title,
     * subtitle and icon as they were and only applies the shared visibility steps below.
     */
    override fun onSynchronizationFailed(failureType: Int) {
        lifecycleScope.launch {
            withMain {


                when (failureType) {
                    6 -> {
                        binding.noPermissionBtn.setViewVisible()
                        binding.stateTv.text =
                            getString(R.string.backup_failed)
                        binding.stateSubtitleTv.setTextColor(
                            ContextCompat.getColor(
                                this@CloudBackupActivity,
                                R.color.color_F4B789
                            )
                        )
                        binding.stateSubtitleTv.text =
                            getString(R.string.no_drive_permission)
                        binding.stateIv.setImageResource(R.drawable.ic_drive_fail)
                    }

                    3 -> {
                        binding.noPermissionBtn.setViewGone()
                        binding.stateTv.text =
                            getString(R.string.backup_failed)
                        binding.stateSubtitleTv.setTextColor(
                            ContextCompat.getColor(
                                this@CloudBackupActivity,
                                R.color.color_FF9B9B
                            )
                        )
                        binding.stateSubtitleTv.text =
                            getString(R.string.the_cloud_space_is_full)
                        binding.stateIv.setImageResource(R.drawable.ic_drive_fail)
                    }

                    4 -> {
                        binding.noPermissionBtn.setViewGone()
                        binding.stateTv.text =
                            getString(R.string.backup_failed)
                        binding.stateSubtitleTv.setTextColor(
                            ContextCompat.getColor(
                                this@CloudBackupActivity,
                                R.color.color_FF9B9B
                            )
                        )
                        binding.stateSubtitleTv.text =
                            getString(R.string.cloud_error_1)
                        binding.stateIv.setImageResource(R.drawable.ic_drive_fail)
                    }

                    5 -> {
                        binding.noPermissionBtn.setViewGone()
                        binding.stateTv.text =
                            getString(R.string.backup_failed)
                        binding.stateSubtitleTv.setTextColor(
                            ContextCompat.getColor(
                                this@CloudBackupActivity,
                                R.color.color_FF9B9B
                            )
                        )
                        binding.stateSubtitleTv.text =
                            getString(R.string.cloud_error_2)
                        binding.stateIv.setImageResource(R.drawable.ic_drive_fail)
                    }

                    1 -> {
                        binding.noPermissionBtn.setViewGone()
                        binding.stateTv.text =
                            getString(R.string.backup_failed)
                        binding.stateSubtitleTv.setTextColor(
                            ContextCompat.getColor(
                                this@CloudBackupActivity,
                                R.color.color_FF999999
                            )
                        )
                        binding.stateSubtitleTv.text =
                            getString(R.string.network_is_unstable)
                        binding.stateIv.setImageResource(R.drawable.ic_drive_fail)
                    }

                    2 -> {
                        binding.stateTv.text =
                            getString(R.string.sync_aborted)
                        binding.stateSubtitleTv.setTextColor(
                            ContextCompat.getColor(
                                this@CloudBackupActivity,
                                R.color.color_FF999999
                            )
                        )
                        binding.stateSubtitleTv.text =
                            SimpleDateFormat(
                                "MMM d, yyyy",
                                LocaleManager.getLocale(this@CloudBackupActivity)
                            ).format(
                                AppConfig.gdLastSyncTime
                            )
                        binding.stateIv.setImageResource(R.drawable.ic_drive_fail)
                    }

                    else -> {
                    }
                }
                // These visibility steps run for every failureType, including unlisted ones.
                binding.stateSubtitleTv.setViewVisible()
                binding.stateIv.setViewVisible()
                binding.stateLv.setViewGone()
                binding.interruptBtn.setViewGone()

                refreshDriveStorageInfo(false)
            }
        }
    }

    /**
     * Restore failures use their own numbering: 3 means device storage is full and 4 is the
     * permission case, unlike 3 and 6 in onSynchronizationFailed. No storage refresh follows.
     */
    override fun onRestoreFailed(failureType: Int) {
        lifecycleScope.launch {
            withMain {

                when (failureType) {
                    1 -> {
                        binding.noPermissionBtn.setViewGone()
                        binding.stateTv.text = getString(R.string.restore_failed)
                        binding.stateSubtitleTv.setTextColor(
                            ContextCompat.getColor(
                                this@CloudBackupActivity,
                                R.color.color_FF999999
                            )
                        )
                        binding.stateSubtitleTv.text = getString(R.string.network_is_unstable)
                        binding.stateIv.setImageResource(R.drawable.ic_drive_fail)

                    }

                    2 -> {
                        binding.noPermissionBtn.setViewGone()
                        binding.stateTv.text = getString(R.string.sync_aborted)
                        binding.stateSubtitleTv.setTextColor(
                            ContextCompat.getColor(
                                this@CloudBackupActivity,
                                R.color.color_FF999999
                            )
                        )
                        binding.stateSubtitleTv.text =
                            SimpleDateFormat(
                                "MMM d, yyyy",
                                LocaleManager.getLocale(this@CloudBackupActivity)
                            )
                                .format(
                                    AppConfig.gdLastSyncTime
                                )
                        binding.stateIv.setImageResource(R.drawable.ic_drive_fail)
                    }

                    3 -> {
                        binding.noPermissionBtn.setViewGone()
                        binding.stateTv.text = getString(R.string.restore_failed)
                        binding.stateSubtitleTv.setTextColor(
                            ContextCompat.getColor(
                                this@CloudBackupActivity,
                                R.color.color_FF9B9B
                            )
                        )
                        binding.stateSubtitleTv.text = getString(R.string.device_storage_is_full)
                        binding.stateIv.setImageResource(R.drawable.ic_drive_fail)

                    }

                    4 -> {
                        binding.noPermissionBtn.setViewVisible()
                        binding.stateTv.text = getString(R.string.restore_failed)
                        binding.stateSubtitleTv.setTextColor(
                            ContextCompat.getColor(
                                this@CloudBackupActivity,
                                R.color.color_F4B789
                            )
                        )
                        binding.stateSubtitleTv.text = getString(R.string.no_drive_permission)
                        binding.stateIv.setImageResource(R.drawable.ic_drive_fail)
                    }
                }
                binding.stateSubtitleTv.setViewVisible()
                binding.stateIv.setViewVisible()
                binding.stateLv.setViewGone()
                binding.interruptBtn.setViewGone()
            }
        }
    }

    override fun onFileDeleted(type: String) {
    }

    /**
     * Uses the throttled refresh, so a burst of sync starts fetches storage at most once per 5 s.
     */
    override fun onSyncStarted() {
        refreshDriveStorageInfo(true)
    }

    /**
     * Example: a throttled refresh at 10000 ms sets lastRefreshTime; another at 13000 ms returns
     * early, and one at 15000 ms runs, since 5000 is not below 5000. Unthrottled calls skip the
     * check and do not move lastRefreshTime. Nothing is fetched while signed out.
     */
    private fun refreshDriveStorageInfo(needInterval: Boolean) {
        // Skip the refresh if the last one was less than 5 seconds ago.
        if (needInterval) {
            val currentTime = System.currentTimeMillis()
            if (currentTime - lastRefreshTime < 5000) {
                return
            }
            lastRefreshTime = currentTime
        }

        lifecycleScope.launch {
            if (googleDriveServiceHelper.isSignedIn) {
                googleDriveServiceHelper.getDriveStorageInfo("refreshDriveStorageInfo") {
                    updateStorageUi()
                }
            }
        }
    }

    /**
     * Reveals the status area once the inspection finishes; only when no task is pending does it
     * switch to the checking layout. Otherwise the views become visible with whatever content they
     * last held.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun inspectionCompletedEvent(eventBus: InspectionCompletedEvent) {
        binding.stateIv.setViewVisible()
        binding.stateTv.setViewVisible()
        if (googleDriveServiceHelper.pendingCount == 0) {
            binding.stateTv.text = getString(R.string.checking_sync)
            binding.stateSubtitleTv.setViewGone()
            binding.stateIv.setViewInvisible()
            binding.stateLv.setAnimation("drive_checking_sync.json")
            binding.stateLv.setViewVisible()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun loginSuccessfulEvent(event: LoginAgainEvent) {
        // Only a successful login resets the status to checking and starts a new fetch; a failed
        // one is ignored.
        if (event.loginSuc) {
            lifecycleScope.launch {
                withMain {
                    binding.noPermissionBtn.setViewGone()
                    binding.stateLv.setViewVisible()
                    binding.stateIv.setViewInvisible()
                    binding.stateTv.text = getString(R.string.checking_sync)
                    binding.stateTv.setViewVisible()
                    binding.stateSubtitleTv.setViewGone()
                    binding.stateLv.setAnimation("drive_checking_sync.json")
                    getCloudDataAndCheckSync()
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun deleteDriveSuccessEvent(event: DriveSyncEvent) {
        // Redraws from the cached AppConfig values only; no new storage fetch is made.
        updateStorageUi()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun driveEndRefreshEvent(event: SyncCheckEvent) {
        lifecycleScope.launch {
            withMain {
                // Starts a fresh fetch, emptying both lists first, which is the only path here
                // that resets them between checks other than login and logout.
                getCloudDataAndCheckSync()
            }
        }
    }

    /**
     * lifecycleScope runs on the main thread, so the file split runs in withIO while the lists are
     * appended and driveSyncCheckCoroutine runs back on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun driveObtainDataEvent(event: DriveObtainDataEvent) {
        lifecycleScope.launch {
            val waitList = ArrayList<FileMaskInfo>()
            val sizeLimitList = ArrayList<FileMaskInfo>()
            withIO {
                // Results accumulate, one pass per type over the helper's lists, until
                // getCloudDataAndCheckSync clears both lists. Waiting files go into localMaskList
                // and skipped files into driveMaskList.
                with(googleDriveServiceHelper) {
                    // Each folder constant is paired with the helper's local list of that type,
                    // and cloudFiles is filtered to the same type, so filterWaitingFiles always
                    // compares like with like.
                    listOf(
                        AppConfig3.photoFolder to imageFiles, AppConfig3.videoFolder to videoFiles,
                        AppConfig3.audioFolder to audioFiles, AppConfig3.docsFolder to documentFiles,
                        AppConfig3.fileFolder to otherFiles, AppConfig3.notesFolder to noteFiles
                    ).forEach { (type, localData) ->
                        filterWaitingFiles(
                            type, localData, cloudFiles.filter { it.fileType == type }, waitList, sizeLimitList
                        )
                    }
                }
            }
            // Appended, not replaced, so two events without a getCloudDataAndCheckSync in between
            // count the same files twice.
            localMaskList.addAll(waitList)
            driveMaskList.addAll(sizeLimitList)
            LogHelper.debug("checkSync,DriveObtainDataEvent 开始")
            val driveHelper = googleDriveServiceHelper
            LogHelper.debug(
                "checkSync,DriveObtainDataEvent 获取drive数据状态 " + driveHelper.syncState
            )
            withMain {
                driveSyncCheckCoroutine(event)
            }
            // These sizes are read after the withMain call returns.
            LogHelper.debug(
                "checkSync,DriveObtainDataEvent 完成 dataToBeSynchronizedList," + driveHelper.toBackupList.size + " sizeLimitList," +
                        driveHelper.toDeleteList.size
            )
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun driveUserRecoverableAuthIOExceptionEvent(event: AuthorizationPrompt) {
        lifecycleScope.launch {
            LogHelper.debug("_GoogleDriveHelper,activity," + event.activity.javaClass.simpleName)
            if (event.activity !is CloudBackupActivity) return@launch
            if (InterstitialManager.getInstance().isAdImpressed()) return@launch
            if (!syncDialog.isShowing) {
                // The flag is copied from the event before show so the dialog opens with the
                // newest prompt's value.
                syncDialog.flag = event.flag
                syncDialog.show()
            }
        }
    }

}
