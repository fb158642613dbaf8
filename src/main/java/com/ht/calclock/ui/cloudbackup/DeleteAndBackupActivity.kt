/*
 * Lets the user restore from or delete the Google Drive backup, with both actions going through
 * the shared GoogleDriveServiceHelper singleton. onCreate registers with EventBus and as a helper
 * SyncListener, and sets the restore and delete rows from the helper's current syncing and
 * pendingCount. It then wires click handlers that check the helper's state before showing
 * confirmation dialogs. Restore progress comes back through the SyncListener callbacks, which
 * switch the restore row between its loading view and its icon. The delete result comes back as a
 * DriveSyncEvent on EventBus, and both registrations are undone in onDestroy.
 */
package com.ht.calclock.ui.cloudbackup

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import com.ht.calclock.Analytics
import com.ht.calclock.R
import com.arialyy.aria.util.NetUtils
import com.ht.calclock.data.AppConfig
import com.ht.calclock.databinding.ActivityDeleteAndBackupBinding
import com.ht.calclock.drive.GoogleDriveServiceHelper
import com.ht.calclock.ui.dialog.DeleteCloudBackupDialog
import com.ht.calclock.ui.dialog.DriveSyncConfirmDialog
import com.ht.calclock.ui.dialog.WifiTipsDialog
import com.ht.calclock.util.DataRecoveryUtil
import com.ht.calclock.util.ToastUtils
import com.ht.calclock.util.setSingleClickListener
import com.ht.calclock.util.setViewGone
import com.ht.calclock.util.setViewInvisible
import com.ht.calclock.util.setViewVisible
import analytics.EventHelper
import com.ht.calclock.events.DriveSyncEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Implements SyncListener only to mirror restore state; the backup-side and error callbacks are
 * empty, so those events leave this screen unchanged.
 */
class DeleteAndBackupActivity : AppCompatActivity(), GoogleDriveServiceHelper.SyncListener {
    companion object {

        /**
         * Starts the screen with no extras; everything it shows is read from the helper singleton
         * in onCreate.
         */
        fun start(context: Context) {
            Intent(context, DeleteAndBackupActivity::class.java).let {
                context.startActivity(it)
            }
        }
    }

    /**
     * Inflated on first access, which is the setContentView call in onCreate; click handlers,
     * listener callbacks and the EventBus handler all reach the views through this one instance.
     */
    val binding: ActivityDeleteAndBackupBinding by lazy {
        ActivityDeleteAndBackupBinding.inflate(layoutInflater, null, false)
    }


    private lateinit var googleDriveServiceHelper: GoogleDriveServiceHelper
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered before the UI is built, so a DriveSyncEvent posted while this screen is open
        // reaches deleteDriveSuccessEvent. EventBus requires the @Subscribe method on this class,
        // or register throws.
        EventBus.getDefault().register(this)

        enableEdgeToEdge()
        setContentView(binding.root)
        // Edge-to-edge draws under the system bars, so the root view is padded by their insets to
        // keep content clear of them. Returning the insets unconsumed lets child views still
        // receive them.
        ViewCompat.setOnApplyWindowInsetsListener(binding.main) {v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }

        googleDriveServiceHelper = GoogleDriveServiceHelper.getInstance(this)
        // The helper is the app-wide instance, so it can outlive this screen. removeListener in
        // onDestroy pairs with this call.
        googleDriveServiceHelper.addListener(this)


        // A reopened screen starts from freshly inflated views, so the delete row's loading state
        // is restored from the helper while it is still syncing.
        if (googleDriveServiceHelper.syncing) {
            binding.deleteIv.setViewInvisible()
            binding.deleteLv.setViewVisible()
        }

        // The click handlers treat pendingCount 2 as a restore in progress, so a reopened screen
        // shows the restore spinner and restoring text. Any other value shows the idle icon and
        // tips.
        if (googleDriveServiceHelper.pendingCount == 2) {
            binding.restoreTipsTv.setText(getString(R.string.restoring_files))
            binding.restoreLv.setViewVisible()
            binding.restoreIv.setViewInvisible()
        } else {
            binding.restoreTipsTv.setText(getString(R.string.restore_from_cloud_backup_tips))
            binding.restoreLv.setViewGone()
            binding.restoreIv.setViewVisible()
        }

        binding.titleBar.leftTv.setText(getString(R.string.cloud_backup))

        binding.titleBar.backIv.setSingleClickListener {
            finish()
        }

        // The checks run in a fixed order, and each failure returns early. Inspection must be
        // done, syncState must be 2, no backup (pendingCount 1) or restore (2) may be pending, and
        // the user must be signed in. Only then is a confirmation dialog shown.
        binding.restoreCL.setSingleClickListener {
            Analytics.logEvent("type", "restore", EventHelper, "cloud_has_login_click")

            // Returns without any toast, so a tap before DataRecoveryUtil finishes its inspection
            // has no visible effect.
            if (!DataRecoveryUtil.inspectionDone) {
                // 检查未完成
                return@setSingleClickListener
            }

            val driveHelper = googleDriveServiceHelper
            val syncState = driveHelper.syncState
            if (syncState != 2) {
                ToastUtils.showShortResToast(this, R.string.checking_sync)
                return@setSingleClickListener
            }
            if (driveHelper.pendingCount == 1) {
                ToastUtils.showShortResToast(this, R.string.backing_up)
                return@setSingleClickListener
            }
            if (driveHelper.pendingCount == 2) {
                ToastUtils.showShortResToast(this, R.string.restoring_files)
                return@setSingleClickListener
            }
            // 未云同步
            if (!driveHelper.isSignedIn) {
                // When the user is not signed in, the tap becomes a getDriveStorageInfo call with
                // fromUser = true instead of a restore. The callback is empty, so nothing here
                // reacts to its outcome.
                lifecycleScope.launch {
                    driveHelper.getDriveStorageInfo("恢复", fromUser = true) {}
                }
                return@setSingleClickListener
            }
            // 先弹框确认恢复
            if (AppConfig.isSyncOnlyWiFi && !NetUtils.isWifi(this)) {
                // On Wi-Fi-only sync without Wi-Fi, a second confirmation comes after the
                // restore confirmation. Both must be accepted before the restore starts.
                DriveSyncConfirmDialog(this, DriveSyncConfirmDialog.TYPE_RECOVERY) {
                    WifiTipsDialog(this, WifiTipsDialog.TYPE_RECOVERY) {
                        binding.restoreLv.setViewVisible()
                        binding.restoreIv.setViewInvisible()
                        binding.restoreTipsTv.setText(getString(R.string.restoring_files))
                        // syncState is set to 0 just before startObtainingData, so later taps fail
                        // the syncState check until the helper sets it back to 2. The activity
                        // then finishes, and the restore continues in the helper.
                        googleDriveServiceHelper.syncState = 0
                        googleDriveServiceHelper.startObtainingData(2, true, false)
                        finish()
                    }.show()
                }.show()
            } else {
                // Same steps as the Wi-Fi branch, reached with a single confirmation when
                // Wi-Fi-only sync is off or Wi-Fi is connected.
                DriveSyncConfirmDialog(this, DriveSyncConfirmDialog.TYPE_RECOVERY) {
                    binding.restoreLv.setViewVisible()
                    binding.restoreIv.setViewInvisible()
                    binding.restoreTipsTv.setText(getString(R.string.restoring_files))
                    googleDriveServiceHelper.syncState = 0
                    googleDriveServiceHelper.startObtainingData(2, true, false)
                    finish()
                }.show()
            }
        }

        // Delete does not check inspection or syncState. It stops with a toast on a pending backup
        // or restore, redirects when the user is not signed in, and returns silently while the
        // helper is syncing.
        binding.deleteCL.setSingleClickListener {
            Analytics.logEvent("type", "del_back", EventHelper, "cloud_has_login_click")

            val driveHelper = googleDriveServiceHelper
            if (driveHelper.pendingCount == 1) {
                ToastUtils.showShortResToast(this, R.string.backing_up)
                return@setSingleClickListener
            }
            if (driveHelper.pendingCount == 2) {
                ToastUtils.showShortResToast(this, R.string.restoring_files)
                return@setSingleClickListener
            }
            // 未云同步
            if (!driveHelper.isSignedIn) {
                lifecycleScope.launch {
                    driveHelper.getDriveStorageInfo("删除", fromUser = true) {}
                }
                return@setSingleClickListener
            }
            if (driveHelper.syncing) {
                return@setSingleClickListener
            }

            // The loading view is shown once deleteCalLockFolder has been called. It stays until a
            // DriveSyncEvent arrives in deleteDriveSuccessEvent.
            DeleteCloudBackupDialog(this) {
                googleDriveServiceHelper.deleteCalLockFolder()
                binding.deleteIv.setViewInvisible()
                binding.deleteLv.setViewVisible()
            }.show()
        }
    }

    /**
     * Both unregistrations are needed because the default EventBus and the helper singleton
     * outlive this screen. Otherwise they would keep calling into a destroyed activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        googleDriveServiceHelper.removeListener(this)
    }

    /**
     * Launching on lifecycleScope runs the view updates on the main thread, whatever thread the
     * helper calls from. Work launched after the activity is destroyed is dropped.
     */
    override fun onRestoredBackupEnd(isEmpty: Boolean) {
        lifecycleScope.launch {
            withContext(Dispatchers.Main) {
                binding.restoreLv.setViewGone()
                binding.restoreIv.setViewVisible()
                binding.restoreTipsTv.setText(getString(R.string.restore_from_cloud_backup_tips))
            }
        }
    }

    /**
     * Backup-side callbacks are empty because this screen only tracks restore state through the
     * listener.
     */
    override fun onSynchronizedBackupEnd(isEmpty: Boolean) {
    }

    override fun onSyncStarted() {
    }

    /**
     * The progress numbers are not shown; each report only sets the loading view and restoring
     * text again.
     */
    override fun onRestoringBackupInProgress(isSuccess: Boolean, progress: Int, totalProgress: Int) {
        lifecycleScope.launch {
            withContext(Dispatchers.Main) {
                binding.restoreLv.setViewVisible()
                binding.restoreIv.setViewInvisible()
                binding.restoreTipsTv.setText(getString(R.string.restoring_files))
            }
        }
    }

    override fun onBackupSynchronizationInProgress(isSuccess: Boolean, progress: Int, totalProgress: Int) {
    }

    override fun onStartBackupSynchronization(progress: Int, totalProgress: Int) {
    }

    /**
     * A failed restore resets the row the same way as a finished one; failureType is not used.
     */
    override fun onRestoreFailed(failureType: Int) {
        lifecycleScope.launch {
            withContext(Dispatchers.Main) {
                binding.restoreLv.setViewGone()
                binding.restoreIv.setViewVisible()
                binding.restoreTipsTv.setText(getString(R.string.restore_from_cloud_backup_tips))
            }
        }
    }

    override fun onFolderSizeError(failureType: Int) {
    }

    /**
     * Shows the same loading state as a progress report when the restore begins.
     */
    override fun onStartRestoringBackups(progress: Int, totalProgress: Int) {
        lifecycleScope.launch {
            withContext(Dispatchers.Main) {
                binding.restoreLv.setViewVisible()
                binding.restoreIv.setViewInvisible()
                binding.restoreTipsTv.setText(getString(R.string.restoring_files))
            }
        }
    }

    /**
     * Errors and resets do not change this screen; the delete outcome arrives through EventBus
     * instead.
     */
    override fun onSyncError(operationType: Int, failureType: Int) {
    }

    override fun onSyncReset() {
    }

    override fun onFileDeleted(type: String) {
    }

    /**
     * 处理删除网盘备份结果事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun deleteDriveSuccessEvent(event: DriveSyncEvent) {
        // Runs for every DriveSyncEvent, not only those caused by this screen's delete. Any event
        // resets the delete row. On success the screen closes; on failure it stays open so the
        // user can tap again.
        lifecycleScope.launch {
            withContext(Dispatchers.Main) {
                binding.restoreTipsTv.setText(getString(R.string.restore_from_cloud_backup_tips))
                binding.deleteIv.setViewVisible()
                binding.deleteLv.setViewGone()
                if (event.success) {
                    ToastUtils.showShortResToast(this@DeleteAndBackupActivity, R.string.mask_cleared)
                    finish()
                } else {
                    ToastUtils.showShortResToast(this@DeleteAndBackupActivity, R.string.delete_failed_unstable_network)
                }
            }
        }
    }


}
