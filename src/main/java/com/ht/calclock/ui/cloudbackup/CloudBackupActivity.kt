package com.ht.calclock.ui.cloudbackup

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.os.Bundle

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
import com.ht.calclock.ui.dialog.ClearHistoryDialog
import com.ht.calclock.ui.dialog.DriveNoPermissionDialog
import com.ht.calclock.ui.dialog.ModifySingleFileSizeDialog
import com.ht.calclock.ui.dialog.PowerSavingDialog
import com.ht.calclock.ui.dialog.QuitDialog
import com.ht.calclock.ui.dialog.WifiTipsDialog
import com.ht.calclock.util.DataRecoveryUtil
import com.ht.calclock.util.FileSizeUtil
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

class CloudBackupActivity : BaseActivity(), GoogleDriveServiceHelper.SyncListener {
    private val binding by lazy {
        ActivityCloudBackupBinding.inflate(layoutInflater, null, false)
    }
    private lateinit var googleDriveServiceHelper: GoogleDriveServiceHelper
    private lateinit var activityResultLauncher: ActivityResultLauncher<Intent>
    var pendingPowerTip = false
    private var lastRefreshTime = 0L
    private var localMaskList: MutableList<FileMaskInfo> = ArrayList()
    private var driveMaskList: MutableList<FileMaskInfo> = ArrayList()

    /**
     * Created once and reused, so repeated AuthorizationPrompt events show the same dialog instead
     * of stacking new ones.
     */
    private val syncDialog by lazy {
        DriveNoPermissionDialog(this@CloudBackupActivity) {
            googleDriveServiceHelper.signIn(activityResultLauncher, this@CloudBackupActivity)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered here and unregistered in onDestroy, together with the helper listener.
        // Subscribers touch binding, so both must end with the activity.
        EventBus.getDefault().register(this)
        enableEdgeToEdge()
        setContentView(binding.root)
        // Edge-to-edge draws behind the system bars, so their insets are applied as padding on the
        // root.
        ViewCompat.setOnApplyWindowInsetsListener(binding.main) { v, windowInsets ->
            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(insets.left, insets.top, insets.right, insets.bottom)
            windowInsets
        }
        googleDriveServiceHelper = GoogleDriveServiceHelper.getInstance(this)
        googleDriveServiceHelper.addListener(this)
        // The AndroidX result API must be registered before the activity is started, so this has
        // to stay in onCreate.
        activityResultLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            onSignInResult(result)
        }
        lifecycleScope.launch {
            googleDriveServiceHelper.getDriveStorageInfo("CloudBackupActivity,onCreate") {
                updateStorageUi()
            }
        }
        with(binding) {
            if (DataRecoveryUtil.inspectionDone) {
                stateIv.setViewVisible()
                stateTv.setViewVisible()
                LogHelper.debug("_GoogleDriveHelper,isStartSynchronizing,${googleDriveServiceHelper.pendingCount}")
                // pendingCount 0 means idle or checking, 1 means a backup is running, and any
                // other value is treated as a restore.
                if (googleDriveServiceHelper.pendingCount == 0) {
                    stateTv.text = getString(R.string.checking_sync)
                    stateSubtitleTv.setViewGone()
                    stateIv.setViewInvisible()
                    stateLv.setAnimation("drive_checking_sync.json")
                    stateLv.setViewVisible()
                    // With nothing pending, a syncState of 2 is reset to 0. The refresh button
                    // then answers with the checking toast until the helper sets it back to 2.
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
                    // Shows progress as phase/stateVersion, for example "3/10".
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

            // The gradient spans textSize × character count, for example 40 px × 20 chars = 800
            // px. It uses the text present before updateStorageUi below puts the email in. CLAMP
            // keeps the end colour past that width.
            val textShader: Shader = LinearGradient(
                0F,
                0F,
                deviceStorage.paint.textSize * deviceStorage.text.length,
                0F,
                Color.parseColor("#FF6FA4FF"),
                Color.parseColor("#FF4677FF"),
                Shader.TileMode.CLAMP
            )
            deviceStorage.paint.shader = textShader
            deviceStorage.invalidate()
            //更新邮箱信息
            updateStorageUi()
        }
        initClick()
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
        // Only indexes 0..3 are named. Any other value is reported as "1000".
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
        with(binding) {
            deviceStorage.text = AppConfig.gdEmail
            phone.load(AppConfig.gdPhotoUrl) {
                placeholder(R.drawable.ic_gd_drive_avatar_de)
                error(R.drawable.ic_gd_drive_avatar_de)
            }
            val usedStorage = AppConfig.gdUsedSize
            val totalStorage = AppConfig.gdTotalSize
            val usedStorageFormatted = FileSizeUtil.formatByteSize(usedStorage)
            val totalStorageFormatted = FileSizeUtil.formatByteSize(totalStorage)
            storageTv.text = buildSpannedString {
                append(usedStorageFormatted)
                color(Color.parseColor("#FF858C97")) {
                    append("/$totalStorageFormatted")
                }
            }
            // 计算使用百分比并更新进度条
            val usagePercentage = ((usedStorage.toFloat() / totalStorage) * 100).toInt()
            // Example: 7.5 GB used of 15 GB gives 50, so blue. The bands are 0..74 blue, 75..90
            // yellow, and anything else red, including negatives. With totalStorage 0, 0/0 is NaN
            // and toInt() gives 0. A positive used size over 0 is Infinity, which toInt() clamps
            // to Int.MAX_VALUE, so the bar goes red.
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
            scheduleBar.progress = usagePercentage
        }
    }

    //更新开关状态
    private fun updateSwitchStates() {
        with(binding) {
            automaticSyncBox.isSelected = AppConfig.isAutomaticSync
            wifiSyncBox.isSelected = AppConfig.isSyncOnlyWiFi
            // AppConfig.singleFileSize must stay in 0..4. The list index throws for any other
            // value.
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
            powerSavingOptimizationTv.setSingleClickListener {
                EventHelper.trackEvent("cloud_has_login_click", mapOf(
                    "type" to "tips_bg_prem"
                ))
                PowerSavingDialog(this@CloudBackupActivity, "cloud") {
                    pendingPowerTip = true
                }.show()
            }
            titleBar.rightIv.setSingleClickListener {
                EventHelper.trackEvent("cloud_has_login_click", mapOf(
                    "type" to "backup"
                ))
                // The refresh is refused until inspection is done, the check has finished
                // (syncState 2), and no backup or restore is pending.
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

                if (!googleDriveServiceHelper.isSignedIn) {
                    lifecycleScope.launch {
                        googleDriveServiceHelper.signIn(activityResultLauncher, this@CloudBackupActivity)
                    }
                } else {
                    // With Wi-Fi-only on and no Wi-Fi, the check starts only after the dialog is
                    // confirmed.
                    if (AppConfig.isSyncOnlyWiFi && !NetUtils.isWifi(this@CloudBackupActivity)) {
                        WifiTipsDialog(this@CloudBackupActivity, 1) {
                            stateTv.text = getString(R.string.checking_sync)
                            stateSubtitleTv.setViewGone()
                            stateIv.setViewInvisible()
                            stateLv.setAnimation("drive_checking_sync.json")
                            stateLv.playAnimation()
                            stateLv.setViewVisible()
                            interruptBtn.setViewGone()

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
            interruptBtn.setSingleClickListener {
                EventHelper.trackEvent(
                    "cloud_has_login_click", mapOf(
                        "type" to "stop_" + if (googleDriveServiceHelper.pendingCount == 1) "backup" else "restore"
                    )
                )
                // The dialog gets 1 for a running backup and 0 for a restore.
                ClearHistoryDialog(
                    this@CloudBackupActivity, if (googleDriveServiceHelper.pendingCount == 1) 1 else 0
                ) {
                    googleDriveServiceHelper.clearData()
                    stateTv.setViewGone()
                    stateIv.setViewGone()
                    stateLv.setViewGone()
                    stateSubtitleTv.setViewGone()
                    interruptBtn.setViewGone()
                }.show()
            }
            logOutDriveBtn.setSingleClickListener {
                //点击登出
                EventHelper.trackEvent(
                    "cloud_has_login_click", mapOf(
                        "type" to "log_out"
                    )
                )

                QuitDialog(this@CloudBackupActivity, true) {
                    googleDriveServiceHelper.stopFileTask()
                    // Clearing inspectionDone makes the refresh button ignore clicks and onCreate
                    // hide the status views.
                    DataRecoveryUtil.inspectionDone = false
                    stateLv.setViewGone()
                    stateIv.setViewGone()
                    stateTv.setViewGone()
                    stateSubtitleTv.setViewGone()
                    interruptBtn.setViewGone()
                    noPermissionBtn.setViewGone()
                    localMaskList.clear()
                    driveMaskList.clear()
                }.show()
            }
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
                // This is evaluated before the toggle, so it fires only when Wi-Fi-only is being
                // switched on while off Wi-Fi with a task pending. The setting flips whether or
                // not the dialog is confirmed.
                if (!AppConfig.isSyncOnlyWiFi && !NetUtils.isWifi(this@CloudBackupActivity) && googleDriveServiceHelper.pendingCount != 0) {
                    WifiTipsDialog(this@CloudBackupActivity, 0) {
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
                    singleFileLimitTv.text = listOf(
                        getString(R.string.mask_unlimited),
                        "100 MB",
                        "300 MB",
                        "500 MB",
                        "1000 MB"
                    )[AppConfig.singleFileSize]
                }.show()
            }
            deleteOrRestoreCl.setSingleClickListener {
                DeleteAndBackupActivity.start(this@CloudBackupActivity)
            }
            tipsIv.setSingleClickListener {
                EventHelper.trackEvent(
                    "cloud_has_login_click", mapOf(
                        "type" to "back_tips"
                    )
                )
                //判断真实的本机文件数量
                val localCount = if (googleDriveServiceHelper.syncState == 2) {
                    // Once syncState is 2, the counts come from the helper's lists. Before that,
                    // they come from the two lists built by filterWaitingFiles.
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
            picSyncCl.setSingleClickListener {
                AppConfig.drivePicSync = !AppConfig.drivePicSync
                picSyncBox.isSelected = AppConfig.drivePicSync
                EventHelper.trackEvent(
                    "cloud_has_login_click", mapOf(
                        "type" to "sync_pics"
                    )
                )
                // Re-running the check rebuilds both lists with the new type setting.
                getCloudDataAndCheckSync()
            }
            videoSyncCl.setSingleClickListener {
                AppConfig.driveVideoSync = !AppConfig.driveVideoSync
                videoSyncBox.isSelected = AppConfig.driveVideoSync
                EventHelper.trackEvent(
                    "cloud_has_login_click", mapOf(
                        "type" to "sync_videos"
                    )
                )
                getCloudDataAndCheckSync()
            }
            audioSyncCl.setSingleClickListener {
                AppConfig.driveAudioSync = !AppConfig.driveAudioSync
                audioSyncBox.isSelected = AppConfig.driveAudioSync
                EventHelper.trackEvent(
                    "cloud_has_login_click", mapOf(
                        "type" to "sync_audios"
                    )
                )
                getCloudDataAndCheckSync()
            }
            docSyncCl.setSingleClickListener {
                AppConfig.driveDocSync = !AppConfig.driveDocSync
                docSyncBox.isSelected = AppConfig.driveDocSync
                EventHelper.trackEvent(
                    "cloud_has_login_click", mapOf(
                        "type" to "sync_docs"
                    )
                )
                getCloudDataAndCheckSync()
            }
            fileSyncCl.setSingleClickListener {
                AppConfig.driveFileSync = !AppConfig.driveFileSync
                fileSyncBox.isSelected = AppConfig.driveFileSync
                EventHelper.trackEvent(
                    "cloud_has_login_click", mapOf(
                        "type" to "sync_files"
                    )
                )
                getCloudDataAndCheckSync()
            }
            noteSyncCl.setSingleClickListener {
                AppConfig.driveNoteSync = !AppConfig.driveNoteSync
                noteSyncBox.isSelected = AppConfig.driveNoteSync
                EventHelper.trackEvent(
                    "cloud_has_login_click", mapOf(
                        "type" to "sync_notes"
                    )
                )
                getCloudDataAndCheckSync()
            }
        }
    }

    fun getCloudDataAndCheckSync() {
        // Both lists are emptied before the helper starts posting DriveObtainDataEvent, so counts
        // from the previous run are not added twice.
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
        // Matching is by hash only. A local file counts as uploaded when its driveMD5 equals the
        // md5 of any Drive entry of this type, whatever its name.
        val driveMd5Set = driveData.map { it.md5 }.toSet()
        val notUploadedList = localData.filterNot { driveMd5Set.contains(it.driveMD5) }
        // Folder types not listed here are never treated as switched off, so their files go
        // straight to the size check.
        val typeSyncOff = when (type) {
            AppConfig3.photoFolder -> !AppConfig.drivePicSync
            AppConfig3.videoFolder -> !AppConfig.driveVideoSync
            AppConfig3.audioFolder -> !AppConfig.driveAudioSync
            AppConfig3.docsFolder -> !AppConfig.driveDocSync
            AppConfig3.fileFolder -> !AppConfig.driveFileSync
            AppConfig3.notesFolder -> !AppConfig.driveNoteSync
            else -> false
        }
        // With the type switched off, every not-uploaded file goes to sizeLimitList, whatever its
        // size.
        if (typeSyncOff) {
            sizeLimitList.addAll(notUploadedList)
            return
        }
        // singleFileSize is the index shown in singleFileLimitTv: unlimited, 100, 300, 500, 1000 MB
        when (AppConfig.singleFileSize) {
            // Index 0 is unlimited. A value outside 0..4 matches no branch, so those files land in
            // neither list.
            0 -> waitList.addAll(notUploadedList)
            1 -> notUploadedList.forEach {
                // 100 × 1024 × 1024 = 104857600 bytes. The test is strictly greater, so a file of
                // exactly that size still waits.
                if (it.size > 104857600L) sizeLimitList.add(it) else waitList.add(it)
            }
            2 -> notUploadedList.forEach {
                // 300 × 1024 × 1024 = 314572800 bytes.
                if (it.size > 314572800L) sizeLimitList.add(it) else waitList.add(it)
            }
            3 -> notUploadedList.forEach {
                // 500 × 1024 × 1024 = 524288000 bytes.
                if (it.size > 524288000L) sizeLimitList.add(it) else waitList.add(it)
            }
            4 -> notUploadedList.forEach {
                // 1000 × 1024 × 1024 = 1048576000 bytes.
                if (it.size > 1048576000L) sizeLimitList.add(it) else waitList.add(it)
            }
        }
    }

    override fun onResume() {
        super.onResume()

        //更新开关状态
        updateSwitchStates()
        lifecycleScope.launch {
            // The battery check runs 1.5 s after resume.
            delay(1500)
            if (!this@CloudBackupActivity.isIgnoringBatteryOptimizations()) {
                binding.powerSavingOptimizationTv.setViewVisible()
            } else {
                // The success event is tracked once, on the first resume after the dialog where
                // the app already ignores battery optimizations. pendingPowerTip is cleared either
                // way.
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

    // 添加一个静态方法用于启动Activity
    companion object {
        fun startActivity(context: Context) {
            val intent = Intent(context, CloudBackupActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        googleDriveServiceHelper.removeListener(this)
    }

    private fun onSignInResult(result: ActivityResult) {
        // Only RESULT_OK is handled. A cancelled or failed sign-in leaves the state unchanged.
        when (result.resultCode) {
            Activity.RESULT_OK -> googleDriveServiceHelper.handleSignInIntent(
                result.data, true
            ) {}
        }
    }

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

    override fun onBackupSynchronizationInProgress(isSuccess: Boolean, progress: Int, totalProgress: Int) {
        lifecycleScope.launch {
            withMain {
                binding.stateSubtitleTv.setViewVisible()
                binding.stateSubtitleTv.text = "$progress/$totalProgress"
            }
        }
    }

    override fun onSynchronizedBackupEnd(isEmpty: Boolean) {
        lifecycleScope.launch {
            withMain {
                with(binding) {
                    interruptBtn.setViewGone()
                    stateLv.setViewGone()
                    stateSubtitleTv.setViewGone()
                    stateIv.setViewVisible()
                }
                if (!isEmpty) {
                    // An empty run changed nothing on Drive, so storage is refreshed only when
                    // files moved. This call bypasses the 5 s throttle.
                    refreshDriveStorageInfo(false)
                }
            }
        }
    }

    override fun onStartRestoringBackups(progress: Int, totalProgress: Int) {
        lifecycleScope.launch {
            withMain {
                with(binding) {
                    noPermissionBtn.setViewGone()
                    interruptBtn.setViewVisible()
                    stateIv.setViewInvisible()
                    stateTv.text = getString(R.string.restoring_files)
                    stateLv.setAnimation("drive_recovery.json")
                    stateLv.playAnimation()
                    stateLv.setViewVisible()
                    stateSubtitleTv.setViewVisible()
                    stateSubtitleTv.text = "$progress/$totalProgress"
                }
            }
        }
    }

    override fun onRestoringBackupInProgress(isSuccess: Boolean, progress: Int, totalProgress: Int) {
        lifecycleScope.launch {
            withMain {
                binding.stateSubtitleTv.setViewVisible()
                binding.stateSubtitleTv.text = "$progress/$totalProgress"
            }
        }
    }

    override fun onRestoredBackupEnd(isEmpty: Boolean) {
        lifecycleScope.launch {
            withMain {
                with(binding) {
                    interruptBtn.setViewGone()
                    stateLv.setViewGone()
                    stateSubtitleTv.setViewGone()
                    stateIv.setViewVisible()
                }
                if (!isEmpty) {
                    refreshDriveStorageInfo(false)
                }
            }
        }
    }

    override fun onCheckStarted() {
        lifecycleScope.launch {
            withMain {
                with(binding) {
                    stateTv.text = getString(R.string.checking_sync)
                    stateTv.setViewVisible()
                    stateSubtitleTv.setViewGone()
                    stateIv.setViewInvisible()
                    stateLv.setAnimation("drive_checking_sync.json")
                    stateLv.playAnimation()
                    stateLv.setViewVisible()
                }
            }
        }
    }

    override fun onSyncError(operationType: Int, failureType: Int) {
        // lifecycleScope runs on the main dispatcher, so views can be touched without withMain.
        // Callbacks after onDestroy do nothing, because the scope is cancelled.
        lifecycleScope.launch {
            with(binding) {
                stateLv.setViewGone()
                interruptBtn.setViewGone()
                stateIv.setViewVisible()
                stateIv.setImageResource(R.drawable.ic_exclamation)
                stateTv.setViewVisible()
                stateTv.text = getString(
                    if (operationType == 1) R.string.backup_failed else R.string.recovery_failed
                )
            }
        }
    }

    override fun onSynchronizationFailed(failureType: Int) {
        lifecycleScope.launch {
            with(binding) {
                stateLv.setViewGone()
                interruptBtn.setViewGone()
                stateIv.setViewVisible()
                stateIv.setImageResource(R.drawable.ic_exclamation)
                stateTv.setViewVisible()
                stateTv.text = getString(R.string.backup_failed)
            }
        }
    }

    override fun onRestoreFailed(failureType: Int) {
        lifecycleScope.launch {
            with(binding) {
                stateLv.setViewGone()
                interruptBtn.setViewGone()
                stateIv.setViewVisible()
                stateIv.setImageResource(R.drawable.ic_exclamation)
                stateTv.setViewVisible()
                stateTv.text = getString(R.string.recovery_failed)
            }
        }
    }

    override fun onFileDeleted(type: String) {
    }

    override fun onSyncStarted() {
        // Throttled, so sync starts within 5 s of each other trigger only one storage request.
        refreshDriveStorageInfo(true)
    }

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
            // Storage is fetched only while signed in. Otherwise the cached values in AppConfig
            // stay on screen.
            if (googleDriveServiceHelper.isSignedIn) {
                googleDriveServiceHelper.getDriveStorageInfo("refreshDriveStorageInfo") {
                    updateStorageUi()
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun inspectionCompletedEvent(eventBus: InspectionCompletedEvent) {
        binding.stateIv.setViewVisible()
        binding.stateTv.setViewVisible()
        // The checking state is shown only when nothing is pending. During a backup or restore,
        // the progress callbacks own these views.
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
        if (event.loginSuc) {
            lifecycleScope.launch {
                withMain {
                    binding.stateLv.setViewVisible()
                    binding.stateIv.setViewInvisible()
                    binding.stateTv.text = getString(R.string.checking_sync)
                    binding.stateTv.setViewVisible()
                    binding.stateSubtitleTv.setViewGone()
                    binding.stateLv.setAnimation("drive_checking_sync.json")
                    // After a new login, the lists are rebuilt from scratch.
                    getCloudDataAndCheckSync()
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun deleteDriveSuccessEvent(event: DriveSyncEvent) {
        // Only reloads the cached values. No request is made here.
        updateStorageUi()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun driveEndRefreshEvent(event: SyncCheckEvent) {
        lifecycleScope.launch {
            withIO {
                getCloudDataAndCheckSync()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun driveObtainDataEvent(event: DriveObtainDataEvent) {
        lifecycleScope.launch {
            withIO {
                // Results accumulate, one pass per type over the helper's lists, until
                // getCloudDataAndCheckSync clears both lists. Waiting files go into localMaskList
                // and skipped files into driveMaskList.
                with(googleDriveServiceHelper) {
                    listOf(
                        AppConfig3.photoFolder to imageFiles, AppConfig3.videoFolder to videoFiles,
                        AppConfig3.audioFolder to audioFiles, AppConfig3.docsFolder to documentFiles,
                        AppConfig3.fileFolder to otherFiles, AppConfig3.notesFolder to noteFiles
                    ).forEach { (type, localData) ->
                        filterWaitingFiles(
                            type, localData, cloudFiles.filter { it.fileType == type }, localMaskList, driveMaskList
                        )
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun driveUserRecoverableAuthIOExceptionEvent(event: AuthorizationPrompt) {
        lifecycleScope.launch {
            syncDialog.show()
        }
    }

}
