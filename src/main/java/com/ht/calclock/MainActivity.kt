/*
 * Runs the home screen: it shows per-category vault counts, a phone and drive storage banner and
 * the cloud-sync state in the title bar, and routes taps to the vault, import, browser, download
 * and settings screens. Sync progress arrives through the drive helper's listener callbacks and
 * EventBus events, which all write the helper's shared pendingCount (0 idle, 1 backup, 2 restore)
 * and syncState, and onResume rebuilds the title bar from them. Aria download callbacks and
 * several events only refresh the download badge. Startup work runs after a 600 ms delay: the
 * banner is built, then first-run dialogs chain into checkPermissions and getConfig.
 */
package com.ht.calclock

import com.ht.calclock.Analytics
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.Spannable
import android.graphics.LinearGradient
import android.graphics.Shader
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.drake.brv.BindingAdapter
import com.drake.net.utils.scopeNetLife
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.arialyy.aria.core.Aria
import com.arialyy.aria.core.download.DownloadTaskListener
import com.arialyy.aria.core.task.DownloadTask
import com.ht.calclock.base.BaseActivity
import com.ht.calclock.base.PermissionActivity
import com.ht.calclock.data.AppConfig
import com.ht.calclock.data.HomeBannerBean
import com.ht.calclock.databinding.ItemHomeBannerBinding
import com.ht.calclock.service.CloudSynchronizationService
import com.arialyy.aria.util.NetUtils
import analytics.EventHelper
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.TextPaint
import android.text.format.Formatter
import android.text.style.ForegroundColorSpan
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.work.WorkManager
import coil.load
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.ht.calclock.util.DimensionUtils
import com.ht.calclock.util.TimeZoneHelper
import com.ht.calclock.util.setMargins
import com.ht.calclock.util.setViewGone
import com.ht.calclock.util.setViewVisible
import com.ht.calclock.databinding.ActivityMainBinding
import com.ht.calclock.dialog.NewIntruderPhotoDialog
import com.ht.calclock.dialog.NewUserPermissionDialog
import com.ht.calclock.dialog.PermissionCompensationDialog
import com.ht.calclock.drive.GoogleDriveServiceHelper
import com.ht.calclock.importfile.ImportActivity
import com.ht.calclock.importfile.ImportType
import com.ht.calclock.network.data.AppConfig2
import com.ht.calclock.note.NoteEditorLauncher
import com.ht.calclock.note.NoteIndexActivity
import com.ht.calclock.room.appDb
import com.ht.calclock.service.DownloadService
import com.ht.calclock.ui.activity.AllPreviewsActivity
import com.ht.calclock.ui.activity.RecycleBinActivity
import com.ht.calclock.ui.activity.ReplaceAppIconActivity
import com.ht.calclock.ui.activity.browser.BrowserAc
import com.ht.calclock.ui.activity.browser.bookmark.DownloadManagementActivity
import com.ht.calclock.ui.activity.setting.IntruderSelfieActivity
import com.ht.calclock.ui.activity.setting.SettingsActivity
import com.ht.calclock.ui.cloudbackup.CloudBackupActivity
import com.ht.calclock.ui.cloudbackup.CloudBackupLoginActivity
import com.ht.calclock.ui.cloudbackup.DeleteAndBackupActivity
import com.ht.calclock.ui.dialog.AppUpgradeDialog
import com.ht.calclock.ui.dialog.DriveNoPermissionDialog
import com.ht.calclock.ui.dialog.ImportOptionsDialog
import com.ht.calclock.ui.dialog.QuitDialog
import com.ht.calclock.ui.dialog.RatingDialog
import com.ht.calclock.ui.dialog.SwitchIconsDialog
import com.ht.calclock.ui.dialog.UninstallTipsDialog
import com.ht.calclock.util.AppHelp
import com.ht.calclock.util.AppLifecycleTracker
import com.ht.calclock.util.BrowserHelp
import com.ht.calclock.util.CoroutineUtils
import com.ht.calclock.util.DataRecoveryUtil
import com.ht.calclock.util.FileUtil
import com.ht.calclock.util.InterstitialManager
import com.ht.calclock.util.LogHelper
import com.ht.calclock.util.NoteUtils
import com.ht.calclock.util.areNotificationsEnabled2
import com.ht.calclock.util.hasStorageAccess
import com.ht.calclock.util.isCameraPermissionGranted
import com.ht.calclock.util.RatingHelper
import com.ht.calclock.util.cache.ImageCacheManager
import com.ht.calclock.util.gone
import com.ht.calclock.util.invisible
import com.ht.calclock.util.setOnDoubleClick
import com.ht.calclock.util.visible
import com.ht.calclock.viewmodel.MainViewModel
import com.ht.calclock.events.AuthorizationPrompt
import com.ht.calclock.events.CloudFileRemoved
import com.ht.calclock.events.ConversionFailEvent
import com.ht.calclock.events.ConversionSuccessEvent
import com.ht.calclock.events.CopyImageStateEvent
import com.ht.calclock.events.DeleteEvent
import com.ht.calclock.events.DriveObtainDataEvent
import com.ht.calclock.events.DriveSyncEvent
import com.ht.calclock.events.FileOperationCheckEvent
import com.ht.calclock.events.FilePermissionGrantedEvent
import com.ht.calclock.events.InspectionCompletedEvent
import com.ht.calclock.events.InsufficientMemoryEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.config.AppConfig3 as VaultPaths
import java.io.File

/**
 * Acts as the import-dialog listener, the Aria download listener and the drive-helper sync
 * listener at once. onCreate registers it with Aria, EventBus and the drive helper, and onDestroy
 * undoes all three, so callbacks can arrive on any of these paths while the activity lives.
 */
class MainActivity : BaseActivity(), ImportOptionsDialog.ItemSelectionListener, DownloadTaskListener,
    GoogleDriveServiceHelper.SyncListener {

    private val viewModel: MainViewModel by viewModels()
    private val binding by lazy { ActivityMainBinding.inflate(layoutInflater) }
    val reviewManager: ReviewManager by lazy { ReviewManagerFactory.create(this) }
    /**
     * Assigned only inside the delayed startup block of onCreate, so code that runs earlier cannot
     * use it. onResume checks isInitialized first, and each reader checks modelCount before it
     * reads a position.
     */
    private lateinit var adapter: BindingAdapter
    /**
     * Read only by the cloud-button handler: when non-empty, it replaces "has_login" as the
     * reported type of a signed-in, idle cloud tap.
     */
    var cloudSource = ""
    /**
     * Timestamp of the last refreshDriveStorageInfo call that passed its five-second throttle. It
     * starts at 0, so the first throttled call always passes.
     */
    private var lastIntervalTime = 0L
    /**
     * Flipped by toggleTextRunnable on each run; its value picks the search hint shown next, not
     * the one currently on screen.
     */
    var showPrivateBrowser = false
    /**
     * Cleared by the first onResume, which is the only resume that waits 1200 ms before updating
     * the screen.
     */
    var firstResume = true
    /**
     * The pending delayed retry from onRetryTask. It runs in its own IO scope rather than the
     * lifecycle scope, so it is cancelled by hand on each new retry and in onDestroy.
     */
    var retryJob: Job? = null
    /**
     * Names the sync task a retry should repeat: "check", "backup", "autoBackup" or "restore".
     * onRetryTask writes it. The restore-end path resets it to "check", and so does the
     * restore-failure path for any failureType other than 1.
     */
    var lastTaskType = "check"
    /**
     * Set by handlePendingAction to 1 for an import request and to 0 for any other source.
     */
    var pendingAction = -1
    var ready = true
    /**
     * True when onCreate receives a saved state bundle, meaning the system is rebuilding the
     * activity.
     */
    var recreated: Boolean = false
    private var permissionJob: Job? = null
    /**
     * The next onRestart clears it, so it suppresses exactly one back-home ad post.
     */
    private var skipNextRestart = false // 用于在权限申请完成后设置标志
    /**
     * Created on first use. Its callback continues the first-run chain: it shows the home guide if
     * that has not been shown yet, and otherwise runs the permission check and the remote-config
     * step. The authorization-prompt handler also reads isShowing so that it does not stack its
     * own dialog over this one.
     */
    private val syncDialog by lazy {
        SwitchIconsDialog(this) {
            if (!AppConfig.isHomeGuide) {
                showHomeGuide()
            } else {
                checkPermissions()
                getConfig()
            }
        }
    }
    /**
     * Passes this activity as the selection listener, so a chosen option reaches onItemSelected
     * and then handlePendingAction with source "import".
     */
    private val importOptionsDialog by lazy { ImportOptionsDialog("home", false, this) }
    /**
     * Shown by onBackPressed. Its confirm callback finishes the activity, and because
     * onBackPressed does not call super, back presses leave the screen only through this callback.
     */
    private val exitDialog by lazy { QuitDialog(this, false) { finish() } }
    /**
     * A second value of 1 from the dialog starts Google sign-in through activityLauncher. The
     * RESULT_OK data from that launcher is then passed to handleSignInIntent in onCreate's result
     * callback.
     */
    private val guideDialog by lazy {
        DriveNoPermissionDialog(this) {
            if (it.second == 1) {
                val client = googleDriveServiceHelper.getSignInClient(this)
                activityLauncher.launch(client.signInIntent)
            }
        }
    }

    // 在类中定义一个 Handler 对象
    private val handler = Handler(Looper.getMainLooper())
    // 定义一个 Runnable 对象
    private val toggleTextRunnable = object : Runnable {
        // First posted 100 ms after initHomeTitle, it then reposts itself every 3000 ms until
        // onDestroy removes it. showPrivateBrowser starts false, so the first run shows the
        // download hint and sets the flag; three seconds later the private-browser hint appears,
        // and the two keep alternating.
        override fun run() {
            if (showPrivateBrowser) {
                binding.searchTv.text = getString(R.string.private_browser)
            } else {
                binding.searchTv.text = getString(R.string.download_video)
            }
            showPrivateBrowser = !showPrivateBrowser
            // 3秒后再次执行
            handler.postDelayed(this, 3000)
        }
    }
    /**
     * Posted 500 ms after onRestart; onActivityResult removes it when the return comes from a
     * permission request.
     */
    private val backHomeRunnable = Runnable { backHomeAd() }

    private lateinit var googleDriveServiceHelper: GoogleDriveServiceHelper
    /**
     * Registered during onCreate because the Activity Result API requires registration before the
     * activity reaches STARTED. It is launched from guideDialog and from authorization prompts.
     */
    private lateinit var activityLauncher: ActivityResultLauncher<Intent>

    /**
     * Registration with Aria, EventBus and the drive helper happens before any delayed work, so
     * listener callbacks can arrive before the banner adapter exists. The banner, download setup,
     * first-run dialogs and title are built 600 ms later in a lifecycle coroutine, while click
     * handlers are attached at once.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        Aria.download(this).register()
        recreated = savedInstanceState != null

        LogHelper.info("是否被重建，$recreated")
        enableEdgeToEdge()
        EventBus.getDefault().register(this)
        setContentView(binding.root)

        // With edge-to-edge drawing, the root view pads itself by the system-bar insets so content
        // stays clear of the status and navigation bars. The insets are returned, which passes
        // them on to children.
        ViewCompat.setOnApplyWindowInsetsListener(binding.main) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }

        // getInstance returns a shared helper whose pendingCount and syncState this activity reads
        // and writes. removeListener in onDestroy balances addListener.
        googleDriveServiceHelper = GoogleDriveServiceHelper.getInstance(this)
        googleDriveServiceHelper.addListener(this)
        activityLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) {
            // Only a RESULT_OK sign-in or consent result is handed on; a cancelled one is dropped
            // and nothing else is reset.
            if (it.resultCode == RESULT_OK) {
                val data = it.data
                if (::googleDriveServiceHelper.isInitialized) {
                    googleDriveServiceHelper.handleSignInIntent(data, true) { success ->
                        LogHelper.info("登录动作执行，$success")
                    }
                }
            }
        }
        lifecycleScope.launch {
            // Startup setup waits 600 ms and the first onResume waits 1200 ms, so the banner
            // adapter is normally built before onResume touches it.
            delay(600)
            com.drake.net.utils.withMain {
                binding.run {
                titleBar.baseTitleBarCl.setBackgroundResource(R.color.transparent)
                // Snaps the horizontal list to one banner card per fling.
                val pagerSnapHelper = PagerSnapHelper()
                pagerSnapHelper.attachToRecyclerView(topRv)
                topRv.linear(RecyclerView.HORIZONTAL).setup {
                    addType<HomeBannerBean>(R.layout.item_home_banner)
                    onBind {
                        val cellModel = getModel<Any>()
                        val itemDataBinding = getBinding<ItemHomeBannerBinding>()
                        val dataBean = cellModel as HomeBannerBean
                        // The first card gets only a left margin and later cards get both. With 12
                        // dp, card 0 has 12 dp on the left and 0 on the right, and card 1 has 12
                        // dp on each side, so the last card ends 12 dp from the edge.
                        if (layoutPosition == 0) {
                            itemDataBinding.rootBannerCl.setMargins(
                                DimensionUtils.dpToPixels(12).toInt(),
                                0,
                                0,
                                0
                            )
                        } else {
                            itemDataBinding.rootBannerCl.setMargins(
                                DimensionUtils.dpToPixels(12).toInt(),
                                0,
                                DimensionUtils.dpToPixels(12).toInt(),
                                0
                            )
                        }
                        itemDataBinding.deviceStorage.text = dataBean.name
                        var physicalStr = ""
                        val surplusSizeStr: String
                        // An Int icon marks the device card built in the adapter setup below; any
                        // other icon, such as the empty string or a photo URL, marks the drive
                        // card. The device card shows total minus used over total, and the drive
                        // card shows used over total with a different size formatter. Example:
                        // total 64 GB and used 48 GB give a device text of roughly 16 GB/64 GB.
                        if (dataBean.icon is Int) {
                            itemDataBinding.top.setBackgroundResource(R.drawable.ic_home_phone_bg)
                            itemDataBinding.phone.setImageResource(R.drawable.ic_home_phone)
                            physicalStr = Formatter.formatFileSize(this@MainActivity, dataBean.totalSize - dataBean.usedSize)
                            surplusSizeStr = Formatter.formatFileSize(this@MainActivity, dataBean.totalSize)
                        } else {
                            itemDataBinding.top.setBackgroundResource(R.drawable.ic_gd_drive_bg)
                            itemDataBinding.phone.load(dataBean.icon) {
                                placeholder(R.drawable.ic_gd_drive_avatar_de)
                                error(R.drawable.ic_gd_drive_avatar_de)
                            }
                            physicalStr = TimeZoneHelper.formatByteSize(dataBean.usedSize)
                            surplusSizeStr = TimeZoneHelper.formatByteSize(dataBean.totalSize)
                        }

                        // Arguments evaluate left to right, so the span start is read before the
                        // "/total" text is appended and the end is read after it. Only the
                        // "/total" part therefore gets the span color.
                        itemDataBinding.storageTv.text =
                            SpannedString(SpannableStringBuilder().apply {
                                append(physicalStr)
                                setSpan(
                                    ForegroundColorSpan(Color.parseColor("#FF858C97")),
                                    this.length,
                                    this.append("/$surplusSizeStr").length,
                                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                                )
                            })
                        // The bar measures the same quantity as the text: the free share on the
                        // device card and the used share on the drive card. Example: total 100 and
                        // used 80 give 20 on the device card and 80 on the drive card.
                        val physicalSint = if (dataBean.icon is Int) {
                            dataBean.totalSize - dataBean.usedSize
                        } else {
                            dataBean.usedSize
                        }
                        // A zero total makes the float division produce NaN when the numerator is
                        // also zero, which toInt turns into 0 (blue, empty bar). With a positive
                        // numerator it produces Infinity, which toInt clamps to Int.MAX_VALUE
                        // (red). The placeholder drive bean, with 0 and 0, takes the NaN path.
                        val progressFloat: Float = physicalSint.toFloat() / dataBean.totalSize * 100
                        val progressInt = progressFloat.toInt()
                        // The bands are 0 to 74 blue, 75 to 90 yellow, and anything else red,
                        // including negatives and values above 90. Example: 80 percent selects
                        // yellow.
                        if (progressInt in 0..74) {//藍色
                            itemDataBinding.scheduleBar.progressDrawable = AppCompatResources.getDrawable(
                                this@MainActivity,
                                R.drawable.layer_list_progress_drawable_blue
                            )
                        } else if (progressInt in 75..90) {
                            itemDataBinding.scheduleBar.progressDrawable = AppCompatResources.getDrawable(
                                this@MainActivity,
                                R.drawable.layer_list_progress_drawable_yel
                            )
                        } else {
                            itemDataBinding.scheduleBar.progressDrawable = AppCompatResources.getDrawable(
                                this@MainActivity,
                                R.drawable.layer_list_progress_drawable_red
                            )
                        }
                        itemDataBinding.scheduleBar.progress = progressInt

                        val textPaint: TextPaint = itemDataBinding.deviceStorage.paint
                        val textSize = textPaint.textSize
                        // The gradient width is estimated as text size times character count; past
                        // that width, CLAMP keeps painting the end color.
                        val textLength = textSize * itemDataBinding.deviceStorage.text.length
                        val textShader = LinearGradient(
                            0F,
                            0F,
                            textLength,
                            0F,
                            Color.parseColor("#FF6FA4FF"),
                            Color.parseColor("#FF4677FF"),
                            Shader.TileMode.CLAMP
                        )
                        itemDataBinding.deviceStorage.paint.shader = textShader
                        itemDataBinding.deviceStorage.invalidate()
                    }
                }.apply {
                    // Kept in the field so event handlers and onResume can update cards later.
                    // Position 0 is the drive card, with an empty name and an empty-string icon
                    // until drive data arrives. Position 1 is the device card, which
                    // showStorageUsage fills.
                    this@MainActivity.adapter = this
                    val homeBannerList = arrayListOf<HomeBannerBean>()
                    homeBannerList.add(HomeBannerBean("", "", 0, 0))
                    homeBannerList.add(
                        HomeBannerBean(
                            getString(R.string.device_storage),
                            R.drawable.ic_home_phone,
                            0,
                            0
                        )
                    )
                    models = homeBannerList
                }
                }
            }
            // initDownload runs after the banner is set up but before the first-run branch.
            initDownload()
            // The first-run chain has three stages: the replace-icon dialog first, the home guide
            // next, and only after both the recovery, permission and config steps. Later stages
            // are reached either from these dialogs' callbacks or on a later launch.
            val config = AppConfig
            if (!config.isShowReplaceIconDialog) {
                // The dialog shows only if the activity is already resumed, but
                // isShowReplaceIconDialog is set either way. A launch that is not resumed at this
                // point therefore moves past this stage without the dialog.
                if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                    syncDialog.show()
                }
                Analytics.logEvent("cold_creat_pwd_suc")
                config.isShowReplaceIconDialog = true
            } else if (!config.isHomeGuide) {
                showHomeGuide()
            } else {
                // Recovery runs here before checkPermissions, which repeats recoverFiles when
                // storage access is held.
                DataRecoveryUtil.recoverFiles(this@MainActivity)
                checkPermissions()
                getConfig()
            }
            initHomeTitle()
        }
        // Click handlers are attached at once, before the delayed startup block runs.
        initClick()
    }

    /**
     * needInterval applies a five-second throttle: with lastIntervalTime at 10000, a call at 13000
     * returns early, while a call at 15000 passes and stores 15000. With isBackups, the drive
     * helper is asked for drive storage first and local storage is reloaded in its callback;
     * nothing happens when the helper is not signed in. Without isBackups, only local storage is
     * reloaded.
     */
    private fun refreshDriveStorageInfo(needInterval: Boolean, isBackups: Boolean) {
        if (needInterval) {
            val currentTime = System.currentTimeMillis()
            if (currentTime - lastIntervalTime >= 5000) {
                lastIntervalTime = currentTime
            } else {
                return
            }
        }
        if (isBackups) {
            if (googleDriveServiceHelper.isSignedIn) {
                lifecycleScope.launch {
                    googleDriveServiceHelper.getDriveStorageInfo("main,refreshDriveStorageInfo") {
                        getMemorySituation()
                    }
                }
            }
        } else {
            getMemorySituation()
        }
    }

    private fun showUninstallList() {
        // getUninstallList is called a second time for the log line; the dialog shows only for a
        // non-empty list.
        val uninstallList = AppHelp.getUninstallList()
        LogHelper.debug("getUninstallList," + AppHelp.getUninstallList())
        if (!uninstallList.isNullOrEmpty()) {
            UninstallTipsDialog(uninstallList, this).show()
        }
    }

    /**
     * On API levels below 23, it posts FilePermissionGrantedEvent itself when storage is
     * accessible, so the same setup runs as after a runtime grant. isHomeGuide is set before the
     * overlay shows, so the guide is marked as shown before the user interacts with it. Tapping
     * the guide view dismisses it and continues to checkPermissions and getConfig.
     */
    private fun showHomeGuide() {
        if (Build.VERSION.SDK_INT < 23 && this.hasStorageAccess()) {
            LogHelper.info("6.0以下进来")
            EventBus.getDefault().post(FilePermissionGrantedEvent(0))
        }
        AppConfig.isHomeGuide = true
        Analytics.logEvent("cold_home_help_show")
        com.qw.curtain.lib.Curtain(this)
            .withShape(binding.homeAddIv, com.qw.curtain.lib.shape.RoundShape(999.0f))
            .setTopView(R.layout.guide_home_import)
            .addOnTopViewClickListener(R.id.guideCl) { _, guide ->
                guide.dismissGuide()
                checkPermissions()
                getConfig()
            }
            .show()
    }

    /**
     * On the first call (isShowedPermissionDialog false), it forwards access already held, then
     * shows the new-user permission dialog if the activity is resumed and marks it shown only in
     * that case, so a non-resumed call tries again next time. Later calls offer the compensation
     * dialog while storage or notification access is missing. When storage access is held, they
     * also prepare the cache, folders, database backup, recovery and the example note.
     */
    private fun checkPermissions() {
        val config = AppConfig
        if (!config.isShowedPermissionDialog) {
            // A new user's access already held is handed on as the runtime grant is; later starts
            // run the same setup in the branch below.
            if (this.hasStorageAccess()) EventBus.getDefault().post(FilePermissionGrantedEvent(0))
            if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                // The dialog's action requests notification and file access and sets both
                // needRecord flags. The next onResume reads those flags once to report whichever
                // permissions were granted by then.
                val dialog = NewUserPermissionDialog {
                    AppLifecycleTracker.getInstance()?.ignoreLock = true
                    requestNotificationPermission()
                    requestFilePermission()
                    AppConfig.needRecordNewUserFilePermissionCallBack = true
                    AppConfig.needRecordNewUserNotificationPermissionCallBack = true
                }
                dialog.showIfPermissionMissing(this, supportFragmentManager, "NewUserPermissionDialog")
                config.isShowedPermissionDialog = true
            }
        } else {
            if ((!this.hasStorageAccess() || !this.areNotificationsEnabled2())
                && lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)
            ) {
                PermissionCompensationDialog("home", 2) {
                    AppLifecycleTracker.getInstance()?.ignoreLock = true
                    requestNotificationPermission()
                    requestFilePermission()
                }.show(supportFragmentManager, "PermissionCompensationDialog")
            }
            if (this.hasStorageAccess()) {
                ImageCacheManager.initCache(this)
                for (filePath in VaultPaths.allFolderPaths) {
                    FileUtil.createDirectory(filePath)
                }
                DataRecoveryUtil.startDbBackup(this)
                DataRecoveryUtil.recoverFiles(this)
                DataRecoveryUtil.handleExternalStorage(this)
                NoteUtils.checkExampleNote(this)
            }
        }
    }

    /**
     * Runs on the main thread, hides the progress view and shows the cloud icon again. The check
     * started below uses the same arguments as the restore-end and restore-failure paths.
     */
    override fun onSynchronizedBackupEnd(isEmpty: Boolean) {
        lifecycleScope.launch {
            com.drake.net.utils.withMain {
                binding.titleBar.homeStateLv.gone()
                binding.titleBar.rightIv2.visible()
                // The run is over: the next backup or restore may start and the service stops.
                googleDriveServiceHelper.pendingCount = 0
                CloudSynchronizationService().sendCloseNotification(this@MainActivity)
                // A run that uploaded nothing must not cancel the check that follows it.
                if (!isEmpty) {
                    googleDriveServiceHelper.startObtainingData(0, false, true)
                }
            }
        }
    }

    /**
     * Setting syncState to 2 is what allows a later onRetryTask, or a cloud-button tap, to start
     * a new check.
     */
    override fun onSyncError(operationType: Int, failureType: Int) {
        googleDriveServiceHelper.syncState = 2
    }

    /**
     * Each restore progress tick repeats the start handling, so the speed cap, the notification,
     * pendingCount 2 and a storage refresh are reapplied. The storage refresh is limited by the
     * five-second throttle.
     */
    override fun onRestoringBackupInProgress(isSuccess: Boolean, progress: Int, totalProgress: Int) {
        onStartRestoringBackups(progress, totalProgress)
    }

    /**
     * Besides the speed cap and the progress view, this sets canBackupDB, which gates getItemCount
     * and the download badge count, so the counts start updating once a restore begins.
     */
    override fun onStartRestoringBackups(progress: Int, totalProgress: Int) {
        lifecycleScope.launch {
            com.drake.net.utils.withMain {
                val downloadConfig = Aria.get(this@MainActivity).downloadConfig
                // Throttle downloads to 100 kb/s while a restore is running
                if (downloadConfig.maxSpeed != 100){
                    Aria.get(this@MainActivity).downloadConfig.maxSpeed = 100
                    LogHelper.debugWithTag(
                        googleDriveServiceHelper.logTag,
                        "恢复中，设置下载最大速度为100kb/s")
                }else{
                    LogHelper.debugWithTag(
                        googleDriveServiceHelper.logTag,
                        "恢复中，当前下载最大速度为100kb/s")
                }
                CloudSynchronizationService().sendShowNotification(this@MainActivity)
                binding.titleBar.rightIv2.invisible()
                binding.titleBar.homeStateLv.visible()
                // A non-zero pendingCount keeps the progress view shown on resume until the end or failure
                // path resets it to 0.
                googleDriveServiceHelper.pendingCount = 2
                if (!AppConfig.canBackupDB) {
                    AppConfig.canBackupDB = true
                }
                // A throttled refresh of local storage only; drive storage is not queried during a
                // restore.
                refreshDriveStorageInfo(true, false)
            }
        }
    }

    /**
     * Unlike the restore path, no download speed cap is applied here, and the storage refresh also
     * queries the drive.
     */
    override fun onStartBackupSynchronization(progress: Int, totalProgress: Int) {
        lifecycleScope.launch {
            com.drake.net.utils.withMain {
                CloudSynchronizationService().sendShowNotification(this@MainActivity)
                binding.titleBar.rightIv2.invisible()
                binding.titleBar.homeStateLv.visible()
                // pendingCount is set to 1 before refreshDriveStorageInfo runs below.
                googleDriveServiceHelper.pendingCount = 1
                refreshDriveStorageInfo(true, true)
            }
        }
    }

    /**
     * The fail icon stays until onResume or a drive event replaces it. Unlike onRestoreFailed,
     * this leaves lastTaskType and any download speed cap untouched.
     */
    override fun onSynchronizationFailed(failureType: Int) {
        lifecycleScope.launch {
            binding.titleBar.homeStateLv.gone()
            binding.titleBar.rightIv2.visible()
            binding.titleBar.rightIv2.setImageResource(R.drawable.ic_home_top_drive_fail)
            googleDriveServiceHelper.pendingCount = 0
            CloudSynchronizationService().sendCloseNotification(this@MainActivity)
        }
    }

    /**
     * failureType 1 keeps lastTaskType, so a later onRetryTask can repeat the failed task. Any
     * other type sets it to "check", and a retry then starts nothing.
     */
    override fun onRestoreFailed(failureType: Int) {
        lifecycleScope.launch {
            if (failureType != 1) {
                lastTaskType = "check"
            }
            val downloadConfig = Aria.get(this@MainActivity).downloadConfig
            // 100 means the download speed was throttled while restoring; 0 lifts the limit
            if (downloadConfig.maxSpeed == 100){
                Aria.get(this@MainActivity).downloadConfig.maxSpeed = 0
                LogHelper.debugWithTag(
                    googleDriveServiceHelper.logTag,
                    "恢复异常，设置下载最大速度为不限制")
            }else{
                LogHelper.debugWithTag(
                    googleDriveServiceHelper.logTag,
                    "恢复异常，当前下载最大速度为不限制")
            }
            CloudSynchronizationService().sendCloseNotification(this@MainActivity)
            // phase and stateVersion are reset to 0 along with pendingCount, and the speed cap is
            // lifted, before a fresh check starts at the end.
            googleDriveServiceHelper.phase = 0
            googleDriveServiceHelper.stateVersion = 0
            binding.titleBar.rightIv2.visible()
            // The fail icon marks a full drive: a total of 15 GB with 15 GB used selects it, and
            // so do both sizes still at 0. Any free space selects the signed-in icon.
            if(AppConfig.gdTotalSize <= AppConfig.gdUsedSize){
                binding.titleBar.rightIv2.setImageResource(R.drawable.ic_home_top_drive_fail)
            }else{
                binding.titleBar.rightIv2.setImageResource(R.drawable.ic_home_top_drive_login)
            }
            binding.titleBar.homeStateLv.gone()
            // Setting pendingCount back to 0 lets onResume show the drive icon again instead
            // of the progress view, and the next backup or restore start.
            googleDriveServiceHelper.pendingCount = 0
            refreshDriveStorageInfo(false, false)
            googleDriveServiceHelper.startObtainingData(0, false, true)
        }
    }

    override fun onBackupSynchronizationInProgress(isSuccess: Boolean, progress: Int, totalProgress: Int) {
        lifecycleScope.launch {
            com.drake.net.utils.withMain {
                binding.titleBar.rightIv2.invisible()
                binding.titleBar.homeStateLv.visible()
            }
        }
    }

    /**
     * Mirrors onRestoreFailed, except that lastTaskType is always reset and the vault counts are
     * reloaded when the restore brought files back (isEmpty false).
     */
    override fun onRestoredBackupEnd(isEmpty: Boolean) {
        lifecycleScope.launch {
            LogHelper.debugWithTag(
                googleDriveServiceHelper.logTag,
                "恢复结束，isEmpty,$isEmpty"
            )
            lastTaskType = "check"
            val downloadConfig = Aria.get(this@MainActivity).downloadConfig
            // 100 means the download speed was throttled while restoring; 0 lifts the limit
            if (downloadConfig.maxSpeed == 100){
                Aria.get(this@MainActivity).downloadConfig.maxSpeed = 0
                LogHelper.debugWithTag(
                    googleDriveServiceHelper.logTag,
                    "恢复结束，设置下载最大速度为不限制")
            }else{
                LogHelper.debugWithTag(
                    googleDriveServiceHelper.logTag,
                    "恢复结束，当前下载最大速度为不限制")
            }
            CloudSynchronizationService().sendCloseNotification(this@MainActivity)
            googleDriveServiceHelper.phase = 0
            googleDriveServiceHelper.stateVersion = 0
            binding.titleBar.rightIv2.visible()
            if(AppConfig.gdTotalSize <= AppConfig.gdUsedSize){
                binding.titleBar.rightIv2.setImageResource(R.drawable.ic_home_top_drive_fail)
            }else{
                binding.titleBar.rightIv2.setImageResource(R.drawable.ic_home_top_drive_login)
            }
            binding.titleBar.homeStateLv.gone()
            // Setting pendingCount back to 0 lets onResume show the drive icon again instead
            // of the progress view, and the next backup or restore start.
            googleDriveServiceHelper.pendingCount = 0
            refreshDriveStorageInfo(false, false)
            googleDriveServiceHelper.startObtainingData(0, false, true)
            if (!isEmpty) {
                getItemCount()
            }
        }
    }

    /**
     * A finished check sets canBackupDB, which lets getItemCount and the badge count run. It then
     * reloads local storage without the throttle.
     */
    override fun onCheckCompleted() {
        val appCfg = AppConfig
        if (!appCfg.canBackupDB) {
            appCfg.canBackupDB = true
        }
        refreshDriveStorageInfo(false, false)
    }

    override fun onCheckStarted() {
    }

    /**
     * The state-changing download callbacks (start, resume, stop, cancel, complete, fail) refresh
     * the download badge. The pre, wait, running and no-breakpoint callbacks do nothing.
     */
    override fun onNoSupportBreakPoint(task: DownloadTask?) {
    }

    override fun onPre(task: DownloadTask?) {
    }

    override fun onTaskCancel(task: DownloadTask?) {
        refreshDownloadDot()
    }

    override fun onTaskComplete(task: DownloadTask?) {
        refreshDownloadDot()
    }

    override fun onTaskFail(task: DownloadTask?, e: Exception?) {
        refreshDownloadDot()
    }

    override fun onTaskPre(task: DownloadTask?) {
    }

    override fun onTaskResume(task: DownloadTask?) {
        refreshDownloadDot()
    }

    override fun onTaskRunning(task: DownloadTask?) {
    }

    override fun onTaskStart(task: DownloadTask?) {
        refreshDownloadDot()
    }

    override fun onTaskStop(task: DownloadTask?) {
        refreshDownloadDot()
    }

    override fun onWait(task: DownloadTask?) {
    }

    /**
     * Schedules one retry 30 seconds later. The incoming type updates lastTaskType first: "check"
     * never overwrites it, "autoBackup" does not replace a pending "backup" or "restore", and any
     * other type replaces it. Example: lastTaskType "restore" with type "autoBackup" leaves
     * "restore", so the retry runs a restore check.
     */
    fun onRetryTask(type: String) {
        LogHelper.log(googleDriveServiceHelper.logTag, "onRetryTask, 任务重试来源：$type  上次任务来源：$lastTaskType")
        // Without a signed-in Google account, nothing is scheduled and lastTaskType is left
        // unchanged.
        if (GoogleSignIn.getLastSignedInAccount(this@MainActivity) == null) {
            LogHelper.log(googleDriveServiceHelper.logTag, "onRetryTask, 任务重试 未检查到有登录 不执行重试任务")
            return
        }
        if (type != "check") {
            when (type) {
                "autoBackup" -> {
                    if (lastTaskType != "backup" && lastTaskType != "restore") {
                        lastTaskType = type
                    }
                }
                else -> {
                    lastTaskType = type
                }
            }
        }
        LogHelper.log(googleDriveServiceHelper.logTag, "onRetryTask, 任务重试 取消上次任务重试")
        // Only one retry is pending at a time, and each call restarts the wait. Calls at 0 s and
        // 20 s produce a single retry at 50 s.
        retryJob?.cancel()
        // The job runs in a standalone IO scope that the activity lifecycle does not cancel. It
        // therefore checks isFinishing and the foreground activity itself after the delay, and
        // onDestroy cancels it.
        retryJob = CoroutineScope(Dispatchers.IO).launch {
            LogHelper.log(googleDriveServiceHelper.logTag, "onRetryTask, 任务重试 开始等待30秒")
            delay(30000L)
            if (isFinishing) {
                LogHelper.log(googleDriveServiceHelper.logTag, "onRetryTask, main被销毁")
                return@launch
            }
            // No retry runs while the app has no foreground activity, or while the cloud backup
            // screen or the delete-and-restore screen is on top.
            if (AppLifecycleTracker.getInstance()?.topActivity == null) {
                LogHelper.log(googleDriveServiceHelper.logTag, "onRetryTask, 前台没有ac")
                return@launch
            }
            if (AppLifecycleTracker.getInstance()?.topActivity is CloudBackupActivity) {
                LogHelper.log(googleDriveServiceHelper.logTag, "onRetryTask, 任务重试 当前在备份页面 不执行重试任务")
                return@launch
            }
            if (AppLifecycleTracker.getInstance()?.topActivity is DeleteAndBackupActivity) {
                LogHelper.log(googleDriveServiceHelper.logTag, "onRetryTask, 任务重试 当前在删除恢复页面 不执行重试任务")
                return@launch
            }
            // syncState 2 is the only state that lets a retry start. onSyncError sets it, and any
            // other value is treated as a check still in progress.
            if (googleDriveServiceHelper.syncState != 2) {
                LogHelper.log(googleDriveServiceHelper.logTag, "onRetryTask, 任务重试 正在check中 不执行重试任务")
                return@launch
            }
            // pendingCount 1 means a backup is running and 2 means a restore is running. Both block
            // the retry, and hasDrivePermission is checked last.
            if (googleDriveServiceHelper.pendingCount == 1) {
                LogHelper.log(googleDriveServiceHelper.logTag, "onRetryTask, 任务重试 正在备份中 不执行重试任务")
                return@launch
            }
            if (googleDriveServiceHelper.pendingCount == 2) {
                LogHelper.log(googleDriveServiceHelper.logTag, "onRetryTask, 任务重试 正在恢复中 不执行重试任务")
                return@launch
            }
            if (!googleDriveServiceHelper.isSignedIn) {
                LogHelper.log(googleDriveServiceHelper.logTag, "onRetryTask, 任务重试 没有权限 不执行重试任务")
                return@launch
            }
            // syncState is reset to 0 before each startObtainingData. A "check" entry gives up without
            // starting anything, and an unknown type falls through silently.
            when (lastTaskType) {
                "backup" -> {
                    LogHelper.log(googleDriveServiceHelper.logTag, "onRetryTask, 任务重试 进行备份check")
                    googleDriveServiceHelper.syncState = 0
                    googleDriveServiceHelper.startObtainingData(1, true, false)
                }
                "autoBackup" -> {
                    LogHelper.log(googleDriveServiceHelper.logTag, "onRetryTask, 任务重试 自动check备份")
                    googleDriveServiceHelper.syncState = 0
                    googleDriveServiceHelper.startObtainingData(0, false, false)
                }
                "check" -> {
                    LogHelper.log(googleDriveServiceHelper.logTag, "onRetryTask, 任务重试 单纯check放弃任务")
                }
                "restore" -> {
                    LogHelper.log(googleDriveServiceHelper.logTag, "onRetryTask, 任务重试 进行恢复check")
                    googleDriveServiceHelper.syncState = 0
                    googleDriveServiceHelper.startObtainingData(2, true, false)
                }
            }
        }
    }

    override fun onCameraPermissionGranted() {
        super.onCameraPermissionGranted()
        afterPermissionGranted()
    }

    /**
     * The example-note check runs only after a file grant, not after a camera grant.
     */
    override fun onFilePermissionGranted() {
        super.onFilePermissionGranted()
        LogHelper.debug("onFilePermissionGranted===")
        afterPermissionGranted()
        NoteUtils.checkExampleNote(this)
    }

    /**
     * Cancels any earlier pending run so that overlapping grants act once. launchWhenResumed
     * suspends until the activity is resumed, then the code waits 500 ms. Actions 0 and 1, photo
     * and video capture in handlePendingAction, need both storage and camera access; other actions
     * need storage only. clearPermissionAction runs whether or not the action ran, so a stored
     * action is dropped if the permissions are still missing.
     */
    private fun afterPermissionGranted() {
        permissionJob?.cancel()
        permissionJob = lifecycleScope.launchWhenResumed {
            delay(500)
            if (permissionGrantedNextAction == 0 || permissionGrantedNextAction == 1) {
                if (this@MainActivity.hasStorageAccess() && this@MainActivity.isCameraPermissionGranted()) {
                    handlePendingAction(
                        permissionGrantedNextActionType,
                        permissionGrantedNextAction
                    )
                }
            } else {
                if (this@MainActivity.hasStorageAccess()) {
                    handlePendingAction(
                        permissionGrantedNextActionType,
                        permissionGrantedNextAction
                    )
                }
            }
            clearPermissionAction()
        }
    }

    /**
     * onActivityResult arrives just before onResume, after onRestart has already posted
     * backHomeRunnable for this return. Removing the runnable within its 500 ms delay stops the
     * ad, and skipNextRestart then makes the next onRestart skip posting once.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (PermissionActivity.isPermissionCode(requestCode)) {
            skipNextRestart = true
            handler.removeCallbacks(backHomeRunnable)
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onRestart() {
        super.onRestart()
        if (!skipNextRestart) {
            handler.postDelayed(backHomeRunnable, 500)
        } else {
            skipNextRestart = false
        }
    }

    /**
     * Cleanup runs after super.onDestroy. When the file table holds rows in statuses 3 to 6,
     * DownloadService is asked to resume them. The retry job, the Aria registration, the text
     * toggle and the EventBus registration are then released.
     */
    override fun onDestroy() {
        super.onDestroy()
        googleDriveServiceHelper.removeListener(this)
        if (appDb.getFileDao().getFilesWithStatus3or4or5or6() != 0) {
            DownloadService.resumeDownloads(this, null, true)
        }
        retryJob?.cancel()
        Aria.download(this).unRegister()
        handler.removeCallbacks(toggleTextRunnable)
        EventBus.getDefault().unregister(this)
    }

    /**
     * Skipped when no Google account is signed in. Otherwise, the helper updates file states from
     * all drive-time rows, passing true where the inspection handler passes false.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun deleteLocalTaskEvent(event: DeleteEvent) {
        if (GoogleSignIn.getLastSignedInAccount(this@MainActivity) == null) {
            return
        }
        CoroutineUtils.execute {
            googleDriveServiceHelper.updateFileStates(
                appDb.getFileDao().getAllDriveTimeData(), true
            )
        }
    }

    /**
     * restoreData's callback reloads the counts and the badge and starts the cache, database
     * backup and recovery. The folder creation below is issued right after the restoreData call,
     * not from that callback.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun successfullyObtainedFilePermissionsEvent(event: FilePermissionGrantedEvent) {
        viewModel.restoreData(this) {
            getItemCount()
            refreshDownloadDot()
            ImageCacheManager.initCache(this@MainActivity)
            DataRecoveryUtil.startDbBackup(this@MainActivity)
            DataRecoveryUtil.recoverFiles(this@MainActivity)
            DataRecoveryUtil.handleExternalStorage(this@MainActivity)
        }
        // Every vault folder except the note and settings folders gets the default album inside
        // it: the photo folder becomes the photo folder plus the default album name, while the
        // note folder is created as is.
        for (filePath in VaultPaths.allFolderPaths) {
            var dirPath = filePath
            if (filePath != VaultPaths.notePath && filePath != VaultPaths.settingsPath) {
                dirPath = filePath + File.separator + VaultPaths.defaultAlbumName
            }
            FileUtil.createDirectory(dirPath)
        }
    }

    /**
     * Signed in: shows the drive banner and fills card 0 from the stored drive values. Signed out:
     * shows the static storage card and the default cloud icon. Unlike onResume and the inspection
     * handler, this path does not check switch_cloud.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun deleteDriveSuccessEvent(event: DriveSyncEvent) {
        if (GoogleSignIn.getLastSignedInAccount(this@MainActivity) != null) {
            binding.titleBar.homeStateLv.gone()
            binding.titleBar.rightIv2.visible()
            binding.titleBar.rightIv2.setImageResource(R.drawable.ic_home_top_drive_login)
            binding.top.invisible()
            binding.topRv.visible()
            if (adapter.modelCount != 0) {
                val item = adapter.getModel<Any>(0) as HomeBannerBean
                item.totalSize = AppConfig.gdTotalSize
                item.usedSize = AppConfig.gdUsedSize
                item.name = AppConfig.gdEmail
                item.icon = AppConfig.gdPhotoUrl
                adapter.notifyDataSetChanged()
            }
        } else {
            binding.top.visible()
            binding.topRv.gone()
            binding.titleBar.homeStateLv.gone()
            binding.titleBar.rightIv2.visible()
            binding.titleBar.rightIv2.setImageResource(R.drawable.ic_home_top_drive_default)
        }
    }

    /**
     * The signed-in branch also requires the cached remote config to enable the cloud switch. It
     * refreshes folder status, updates file states when canBackupDB is set and drive-time rows
     * exist, and fills card 0. Otherwise, the static card shows, and the cloud icon is visible
     * only when switch_cloud is true.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun inspectionCompletedEvent(eventBus: InspectionCompletedEvent) {
        val cachedConfig = AppHelp.getCachedConfig()
        if (cachedConfig != null && cachedConfig.switch_cloud &&
            GoogleSignIn.getLastSignedInAccount(this@MainActivity) != null
        ) {
            LogHelper.debug("_GoogleDriveHelper,InspectionCompletedEvent, 刷新本地drive和文件夹使用空间大小数据")
            googleDriveServiceHelper.refreshFolderStatus()
            val config = AppConfig
            // The drive-time rows are queried twice: once for the emptiness check and again inside
            // the coroutine.
            if (config.canBackupDB && appDb.getFileDao().getAllDriveTimeData().isNotEmpty()) {
                lifecycleScope.launch {
                    googleDriveServiceHelper.updateFileStates(
                        appDb.getFileDao().getAllDriveTimeData(), false
                    )
                }
            }
            binding.titleBar.homeStateLv.gone()
            binding.titleBar.rightIv2.visible()
            if (config.gdTotalSize <= config.gdUsedSize) {
                binding.titleBar.rightIv2.setImageResource(R.drawable.ic_home_top_drive_fail)
            } else {
                binding.titleBar.rightIv2.setImageResource(R.drawable.ic_home_top_drive_login)
            }
            binding.top.invisible()
            binding.topRv.visible()
            if (adapter.modelCount != 0) {
                val item = adapter.getModel<Any>(0) as HomeBannerBean
                item.totalSize = config.gdTotalSize
                item.usedSize = config.gdUsedSize
                item.name = config.gdEmail
                item.icon = config.gdPhotoUrl
                adapter.notifyDataSetChanged()
            }
            return
        }
        binding.top.visible()
        binding.topRv.gone()
        binding.titleBar.homeStateLv.gone()
        if (AppHelp.getCachedConfig()?.switch_cloud == true) {
            binding.titleBar.rightIv2.visible()
        } else {
            binding.titleBar.rightIv2.gone()
        }
        binding.titleBar.rightIv2.setImageResource(R.drawable.ic_home_top_drive_default)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun removeUnusedCloudFile(e: CloudFileRemoved) {
        lifecycleScope.launch {
            googleDriveServiceHelper.deleteUnusedFileFromCloud()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun driveUserRecoverableAuthIOExceptionEvent(event: AuthorizationPrompt) {
        // The consent intent, when present, is launched first and the fail icon is shown. After
        // one second, the guide dialog is offered only if the prompt came from this activity,
        // InterstitialManager reports no impressed ad, and the sync dialog is closed. needRun is
        // copied to the dialog before it shows.
        lifecycleScope.launch {
            event.intent?.let { activityLauncher.launch(it) }
            LogHelper.debug("_GoogleDriveHelper,activity," + event.activity::class.java.simpleName)
            com.drake.net.utils.withMain {
                // 显示 Drive 失败图标，隐藏状态动画
                binding.titleBar.rightIv2.setImageResource(R.drawable.ic_home_top_drive_fail)
                binding.titleBar.rightIv2.visible()
                binding.titleBar.homeStateLv.gone()
            }
            delay(1000)

            if (event.activity !is MainActivity) return@launch

            if (InterstitialManager.getInstance().isAdImpressed()) {
                return@launch
            }

            if (syncDialog.isShowing) return@launch

            guideDialog.needRun = event.needRun
            guideDialog.show()
        }
    }

    /**
     * Storage is reloaded on IO first; everything else acts only when syncState is 2. Task 2 is a
     * restore: when signed in, the check result is tracked and cloudSyncNotifyTask runs. Other
     * tasks branch on isAutomaticSync, and most leaf branches only track an analytics result and
     * write a log line.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun driveObtainDataEvent(event: DriveObtainDataEvent) {
        lifecycleScope.launch {
            com.drake.net.utils.withIO {
                getMemorySituation()
            }
            LogHelper.debug(
                "_GoogleDriveHelper,checkSync,Main，DriveObtainDataEvent 获取drive数据状态 " + googleDriveServiceHelper.syncState
            )
            if (googleDriveServiceHelper.syncState == 2) {
                LogHelper.debug("_GoogleDriveHelper,checkSync,Main, 通知数据：$event")
                if (event.taskId == 2) {
                    LogHelper.debug("_GoogleDriveHelper,checkSync,Main, 恢复任务开始")
                    if (googleDriveServiceHelper.isSignedIn) {
                        if (googleDriveServiceHelper.toRestoreList.isNotEmpty()) {
                            EventHelper.trackEvent(
                                "cloud_sync_check_result",
                                mapOf("type" to "restore_require")
                            )
                        } else {
                            EventHelper.trackEvent(
                                "cloud_sync_check_result",
                                mapOf("type" to "restore_no")
                            )
                        }

                        // 恢复任务开始
                        com.drake.net.utils.withMain { cloudSyncNotifyTask() }
                    }
                } else if (AppConfig.isAutomaticSync) {
                    val listValue = googleDriveServiceHelper.toBackupList
                    if (listValue.isNotEmpty()) {
                        // With automatic sync on and files waiting for backup, needOpenUi starts
                        // silentCloudSyncTask. Without it, nothing starts when Wi-Fi-only is set
                        // and there is no Wi-Fi; in any other case, silentCloudSyncRetryTask
                        // starts. Both starts also require isSignedIn.
                        if (event.needOpenUi) {
                            LogHelper.debug("_GoogleDriveHelper,checkSync,Main,自动同步 待备份列表不为空 自动开始备份任务")
                            if (googleDriveServiceHelper.isSignedIn) {
                                com.drake.net.utils.withMain { silentCloudSyncTask() }
                            }
                        } else if (AppConfig.isSyncOnlyWiFi && !NetUtils.isWifi(this@MainActivity)) {
                            LogHelper.debug("_GoogleDriveHelper,checkSync,Main,自动同步 待备份列表不为空 仅wifi 且是移动网络")
                            // 仅wifi 且是移动网络 什么也不做
                        } else {
                            LogHelper.debug("_GoogleDriveHelper,checkSync,Main,自动同步 待备份列表不为空 自动开始备份任务")
                            if (googleDriveServiceHelper.isSignedIn) {
                                com.drake.net.utils.withMain { silentCloudSyncRetryTask() }
                            }
                        }
                    } else {
                        // With nothing to back up, the tracked type is undo_zero when no local
                        // files exist, undo_no_match when toDeleteList has entries, and
                        // undo_no_files otherwise.
                        if (googleDriveServiceHelper.localFiles.isEmpty()) {
                            EventHelper.trackEvent(
                                "cloud_sync_backup_result",
                                mapOf("type" to "undo_zero")
                            )

                            if (googleDriveServiceHelper.toRestoreList.isNotEmpty()) {
                                LogHelper.debug("_GoogleDriveHelper,checkSync,Main,自动同步 待备份列表为空 待恢复列表不为空 本地没有数据 显示可待恢复")

                            } else {
                                LogHelper.debug("_GoogleDriveHelper,checkSync,Main,自动同步 待备份列表为空 本地数据 云端数据都为空 显示没有本地文件，不显示副标题")
                            }
                        }
                        else if (googleDriveServiceHelper.toDeleteList?.isNotEmpty() == true) {
                            EventHelper.trackEvent(
                                "cloud_sync_backup_result",
                                mapOf("type" to "undo_no_match")
                            )

                            LogHelper.debug("_GoogleDriveHelper,checkSync,Main,自动同步 待备份列表为空 限制列表不为空 本地有数据 显示未匹配")

                        } else {
                            EventHelper.trackEvent(
                                "cloud_sync_backup_result",
                                mapOf("type" to "undo_no_files")
                            )

                            if (AppConfig.gdLastSyncTime == 0L) {
                                LogHelper.debug("_GoogleDriveHelper,checkSync,Main,自动同步 待备份列表为空 限制列表为空 本地有数据 没有上次同步时间 显示备份成功 没有可备份文件")
                            } else {
                                LogHelper.debug("_GoogleDriveHelper,checkSync,Main,自动同步 待备份列表为空 限制列表为空 本地有数据 有上次同步时间 显示上次同步时间")
                            }
                        }
                    }
                } else {
                    // With automatic sync off and needOpenUi set, forcedCloudSyncTask starts only
                    // when local files exist; an empty vault tracks undo_zero instead.
                    if (event.needOpenUi) {
                        if (googleDriveServiceHelper.localFiles.isEmpty()) {
                            EventHelper.trackEvent(
                                "cloud_sync_backup_result",
                                mapOf("type" to "undo_zero")
                            )

                            LogHelper.debug("_GoogleDriveHelper,checkSync,Main,未开启自动同步 手动点击备份，待备份列表为空 本地没有数据 待恢复列表为空 显示没有本地文件 不显示副标题")
                        } else {
                            LogHelper.debug("_GoogleDriveHelper,checkSync,Main,未开启自动同步 手动点击备份，手动任务开始")
                            com.drake.net.utils.withMain { forcedCloudSyncTask() }
                        }
                    } else if (AppConfig.gdTotalSize > AppConfig.gdUsedSize) {
                        // Without needOpenUi and with free drive space, the outcome is only
                        // tracked: undo_auto_off when files are waiting, otherwise the same
                        // undo_zero, undo_no_match or undo_no_files choice as above.
                        if (googleDriveServiceHelper.toBackupList.isNotEmpty()) {
                            EventHelper.trackEvent(
                                "cloud_sync_backup_result",
                                mapOf("type" to "undo_auto_off")
                            )
                            if (AppConfig.gdLastSyncTime == 0L) {
                                LogHelper.debug("_GoogleDriveHelper,checkSync,Main,未开启自动同步 未手动点击备份，待备份列表不为空 本地没有同步时间 显示未开启自动同步")
                            } else {
                                LogHelper.debug("_GoogleDriveHelper,checkSync,Main,未开启自动同步 未手动点击备份，待备份列表不为空 本地有同步时间 显示同步时间")
                            }
                        } else {
                            if (googleDriveServiceHelper.localFiles.isEmpty()) {
                                EventHelper.trackEvent(
                                    "cloud_sync_backup_result",
                                    mapOf("type" to "undo_zero")
                                )
                                if (googleDriveServiceHelper.toRestoreList.isNotEmpty()) {
                                    LogHelper.debug("_GoogleDriveHelper,checkSync,Main,未开启自动同步 未手动点击备份，待备份列表为空 本地没有数据 待恢复列表不为空 显示可待恢复")

                                } else {
                                    LogHelper.debug("_GoogleDriveHelper,checkSync,Main,未开启自动同步 未手动点击备份，待备份列表为空 本地没有数据 待恢复列表为空 显示没有本地文件 不显示副标题")
                                }
                            } else {
                                if (googleDriveServiceHelper.toDeleteList?.isNotEmpty() == true) {
                                    EventHelper.trackEvent(
                                        "cloud_sync_backup_result",
                                        mapOf("type" to "undo_no_match")
                                    )

                                    LogHelper.debug("_GoogleDriveHelper,checkSync,Main,未开启自动同步 未手动点击备份，待备份列表为空 本地有数据 限制列表不为空 显示未匹配")

                                } else {
                                    EventHelper.trackEvent(
                                        "cloud_sync_backup_result",
                                        mapOf("type" to "undo_no_files")
                                    )

                                    if (AppConfig.gdLastSyncTime == 0L) {
                                        LogHelper.debug("_GoogleDriveHelper,checkSync,Main,未开启自动同步 未手动点击备份，待备份列表为空 本地没有同步时间 显示未开启自动同步")
                                    } else {
                                        LogHelper.debug("_GoogleDriveHelper,checkSync,Main,未开启自动同步 未手动点击备份，待备份列表为空 本地有同步时间 显示上次同步时间")
                                    }
                                }
                            }
                        }
                    } else {
                        // A full drive, where the total is not above the used size, reports the
                        // full-space failure and switches the title bar to the fail icon.
                        com.drake.net.utils.withMain {
                            Analytics.track(
                                "type",
                                "fail_api_space_full",
                                EventHelper,
                                "cloud_sync_backup_result"
                            )
                            binding.titleBar.rightIv2.setImageResource(R.drawable.ic_home_top_drive_fail)
                            binding.titleBar.rightIv2.setViewVisible()
                            binding.titleBar.homeStateLv.setViewGone()
                        }
                        LogHelper.debug("_GoogleDriveHelper,checkSync,Main,云端满了")
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun fileOperationCheckEvent(event: FileOperationCheckEvent) {
        // getItemCount launches its own work on the main dispatcher, so the IO wrapper only
        // changes where that launch call is made.
        CoroutineUtils.execute {
            com.drake.net.utils.withIO {
                getItemCount()
            }
        }
    }

    /**
     * Rebuilds the title bar and banner from the sign-in state and pendingCount, and reloads
     * storage, counts and the badge. It also recreates missing folders, reports new-user
     * permission results once, and runs the update and rating checks.
     */
    override fun onResume() {
        super.onResume()
        lifecycleScope.launch {
            if (firstResume) {
                firstResume = false
                // Waiting only on the first resume leaves time for onCreate's 600 ms startup block
                // to run.
                delay(1200)
            }
            val cachedConfig = AppHelp.getCachedConfig()
            // The drive view needs the cached config's cloud switch, an initialized helper and a
            // signed-in account; otherwise, the static storage card is shown.
            if (cachedConfig != null && cachedConfig.switch_cloud &&
                this@MainActivity::googleDriveServiceHelper.isInitialized &&
                GoogleSignIn.getLastSignedInAccount(this@MainActivity) != null
            ) {
                binding.titleBar.homeStateLv.gone()
                binding.titleBar.rightIv2.visible()
                binding.titleBar.rightIv2.setPadding(0, 0, 0, 0)
                // Any non-zero pendingCount shows the progress view in place of the cloud icon.
                if (googleDriveServiceHelper.pendingCount != 0) {
                    binding.titleBar.rightIv2.invisible()
                    binding.titleBar.homeStateLv.visible()
                } else {
                    // When idle, any leftover restore speed cap is lifted; while a task runs, the
                    // cap is left in place.
                    if (Aria.get(this@MainActivity).downloadConfig.maxSpeed != 0) {
                        Aria.get(this@MainActivity).downloadConfig.setMaxSpeed(0)
                    }
                    if (AppConfig.gdTotalSize <= AppConfig.gdUsedSize) {
                        binding.titleBar.rightIv2.setImageResource(R.drawable.ic_home_top_drive_fail)
                    } else {
                        binding.titleBar.rightIv2.setImageResource(R.drawable.ic_home_top_drive_login)
                    }
                }
                binding.top.invisible()
                binding.topRv.visible()
                if (this@MainActivity::adapter.isInitialized) {
                    adapter.apply {
                        if (modelCount == 0) {
                            return@apply
                        }
                        val item = getModel<Any>(0) as HomeBannerBean
                        item.totalSize = AppConfig.gdTotalSize
                        item.usedSize = AppConfig.gdUsedSize
                        item.name = AppConfig.gdEmail
                        item.icon = AppConfig.gdPhotoUrl
                        notifyDataSetChanged()
                    }
                }
                // The drive storage refresh is throttled, so resume cycles within five seconds of
                // each other skip it.
                lifecycleScope.launch {
                    refreshDriveStorageInfo(true, true)
                }
            } else {
                if (Aria.get(this@MainActivity).downloadConfig.maxSpeed != 0) {
                    Aria.get(this@MainActivity).downloadConfig.setMaxSpeed(0)
                }
                binding.top.visible()
                binding.topRv.gone()
                binding.titleBar.homeStateLv.gone()
                if (AppHelp.getCachedConfig()?.switch_cloud == true) {
                    binding.titleBar.rightIv2.visible()
                } else {
                    binding.titleBar.rightIv2.gone()
                }
                binding.titleBar.rightIv2.setImageResource(R.drawable.ic_home_top_drive_default)
            }

            refreshSearchEngineIcon()
            getMemorySituation()
            getItemCount()
            refreshDownloadDot()

            NewIntruderPhotoDialog().show(supportFragmentManager, null)

            if (this@MainActivity.hasStorageAccess()) {
                val list = VaultPaths.allFolderPaths
                for (filePath in list) {
                    FileUtil.createDirectory(filePath)
                }
            }

            val config = AppConfig
            // Each flag is cleared before the check, so the result is reported on one resume only,
            // whether or not the permission was granted.
            if (config.needRecordNewUserFilePermissionCallBack) {
                config.needRecordNewUserFilePermissionCallBack = false
                if (this@MainActivity.hasStorageAccess()) {
                    AnalyticsEvents.report("type", "file", Analytics, "cold_tips_permission_suc")
                }
            }
            if (config.needRecordNewUserNotificationPermissionCallBack) {
                config.needRecordNewUserNotificationPermissionCallBack = false
                if (this@MainActivity.areNotificationsEnabled2()) {
                    AnalyticsEvents.report("type", "notif", Analytics, "cold_tips_permission_suc")
                }
            }
            binding.setEmailCL.isVisible = config.userEmail.isBlank()

            // The resume backup, update check and rating prompt run in a network scope. getConfig
            // also calls checkAppUpdate and showRatingIfNeeded, so both can run twice near
            // startup.
            this@MainActivity.scopeNetLife {
                ResumeBackupCoroutine(this@MainActivity).execute()
                AppHelp.getCachedConfig()?.let {
                    checkAppUpdate(it)
                    showRatingIfNeeded(it)
                }
            }
        }
    }

    /**
     * Hides the back button and shows settings, paints the title with the same gradient scheme as
     * the banner names, and shows the email red dot until it has been clicked. It then starts the
     * search hint toggle.
     */
    private fun initHomeTitle() {
        binding.titleBar.rightIv.visible()
        binding.titleBar.backIv.gone()
        binding.titleBar.leftTv.text = getString(R.string.home_title)
        val start = "#FF6FA4FF"
        val end = "#FF4677FF"
        val textShader: Shader = LinearGradient(
            0f,
            0f,
            binding.titleBar.leftTv.paint.textSize * binding.titleBar.leftTv.text.length,
            0f,
            Color.parseColor(start),
            Color.parseColor(end), Shader.TileMode.CLAMP
        )
        binding.titleBar.leftTv.paint.shader = textShader
        binding.titleBar.leftTv.invalidate()
        binding.setEmailRed.isVisible = !AppConfig.setEmailDotClicked
        handler.postDelayed(toggleTextRunnable, 100)
    }

    private fun initDownload() {
        val config = AppConfig
        // On first run only, stores the download defaults: no Wi-Fi restriction and three
        // concurrent tasks. The Aria setup below reads them on every start.
        if (!config.isDownloadSetting) {
            config.isDownloadSetting = true
            config.isDownloadOnlyThroughWiFi = false
            config.downLoadMaxTask = 3
        }
        // Aria gets the stored task limit, 3 retries 2000 ms apart, a 5000 ms connect timeout and
        // a max speed of 0, the same unthrottled value set after restores.
        Aria.get(this).downloadConfig
            .setMaxTaskNum(config.downLoadMaxTask)
            .setReTryNum(3)
            .setConnectTimeOut(5000)
            .setReTryInterval(2000)
            .setConvertSpeed(true)
            .setMaxSpeed(0)
        lifecycleScope.launch {
            delay(1000)
            resetIncompleteDownloads()
        }
        // Any import, delete, export or move work id left in config is cancelled and cleared; a
        // stored id that is not a valid UUID string makes UUID.fromString throw. The mask lists
        // are then reconciled against the file system and emptied.
        CoroutineUtils.execute {
            LogHelper.debug("文件操作，回调 再次")
            val workManager = WorkManager.getInstance(this@MainActivity)
            if (AppConfig.importTaskUUid.isNotEmpty()) {
                workManager.cancelWorkById(java.util.UUID.fromString(AppConfig.importTaskUUid))
                AppConfig.importTaskUUid = ""
            }
            if (AppConfig.importUriTaskUUid.isNotEmpty()) {
                workManager.cancelWorkById(java.util.UUID.fromString(AppConfig.importUriTaskUUid))
                AppConfig.importUriTaskUUid = ""
            }
            if (AppConfig.deleteTaskUUid.isNotEmpty()) {
                workManager.cancelWorkById(java.util.UUID.fromString(AppConfig.deleteTaskUUid))
                AppConfig.deleteTaskUUid = ""
            }
            if (AppConfig.exportTaskUUid.isNotEmpty()) {
                workManager.cancelWorkById(java.util.UUID.fromString(AppConfig.exportTaskUUid))
                AppConfig.exportTaskUUid = ""
            }
            if (AppConfig.moveTaskUUid.isNotEmpty()) {
                workManager.cancelWorkById(java.util.UUID.fromString(AppConfig.moveTaskUUid))
                AppConfig.moveTaskUUid = ""
            }
            run {
                // Export masks whose file no longer exists lose their database row, deleted by id
                // (0 when null) and by entity; entries whose file exists keep theirs.
                if (AppConfig.exportFileMasks.isNotEmpty()) {
                    for (localFile in AppConfig.exportFileMasks) {
                        if (!File(localFile.currentPath).exists()) {
                            appDb.fileDao.deleteById(localFile.id ?: 0)
                            appDb.fileDao.delete(localFile)
                        }
                    }
                    AppConfig.setExportListNull()
                }
            }

            run {
                // Delete masks are flagged as deleted. For source 2, a missing, hidden file loses
                // its row only when deleteDriveTime is 0 and is otherwise left unwritten, while a
                // present or shown file has the flag written. For other sources, the row is
                // removed only for a missing file with deleteDriveTime 0, and the flag is not
                // written otherwise.
                if (AppConfig.deleteFileMasks.isNotEmpty()) {
                    for (localFile in AppConfig.deleteFileMasks) {
                        localFile.isDelete = true
                        if (localFile.source == 2) {
                            if (!File(localFile.currentPath).exists() && localFile.isNoShow) {
                                if (localFile.deleteDriveTime == 0L) {
                                    appDb.fileDao.deleteById(localFile.id ?: 0)
                                    appDb.fileDao.delete(localFile)
                                }
                            } else {
                                appDb.fileDao.update(localFile)
                            }
                        } else {
                            if (!File(localFile.currentPath).exists() && localFile.deleteDriveTime == 0L) {
                                appDb.fileDao.deleteById(localFile.id ?: 0)
                                appDb.fileDao.delete(localFile)
                            }
                        }
                    }
                    AppConfig.setDeleteListNull()
                }
            }
        }
    }

    private fun refreshSearchEngineIcon() {
        val engineData = BrowserHelp.getInstance().getSearchEngine()
        binding.searchIv.setImageResource(engineData.icon)
    }

    /**
     * Queries storage on IO and displays the result on main; a null result leaves the display
     * unchanged.
     */
    private fun getMemorySituation() {
        lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                val queryStorageStats = TimeZoneHelper.queryStorageStats(this@MainActivity)
                withContext(Dispatchers.Main) {
                    showStorageUsage(queryStorageStats)
                }
            }
        }
    }

    /**
     * Both branches show the first value minus the second over the first. When signed in, the
     * values go to device card 1, which computes the same difference; when signed out, they fill
     * the static card. Example: 128 GB and 32 GB give 96 GB/128 GB and a progress of 75, which
     * selects yellow.
     */
    private fun showStorageUsage(pair: Pair<Long, Long>?) {

        /**
         * 存储使用情况
         */
        pair?.also {
            googleDriveServiceHelper.apply {
                val lastSignedInAccount = GoogleSignIn.getLastSignedInAccount(this@MainActivity)
                if (lastSignedInAccount != null) {
                    adapter.apply {
                        // When signed in, sizes go into the banner bean at position 1, and only
                        // when the banner holds two cards.
                        if (modelCount == 2) {
                            val bean = getModel<HomeBannerBean>(1)
                            bean.totalSize = it.first
                            bean.usedSize = it.second
                            notifyDataSetChanged()
                        }
                    }
                } else {
                    // 已用/总
                    val usedStr = Formatter.formatFileSize(
                        this@MainActivity,
                        it.first - it.second,
                    )
                    val totalStr = Formatter.formatFileSize(
                        this@MainActivity,
                        it.first,
                    )
                    binding.storageTv.text = SpannableStringBuilder().apply {
                        append(usedStr)
                        val colorSpan = ForegroundColorSpan(Color.parseColor("#FF858C97"))
                        val finalText = "/$totalStr"
                        append(finalText)
                        // The span start is computed after appending, from the appended text's
                        // length, so the span covers just the "/total" part.
                        val spanStartIndex = length - finalText.length
                        setSpan(
                            colorSpan,
                            spanStartIndex,
                            length,
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE,
                        )
                    }.let { SpannedString(it) }

                    // A first value of 0 with a zero difference gives NaN, which becomes progress
                    // 0 and the blue band.
                    val progress =
                        ((it.first - it.second).toFloat() / it.first * 100).toInt()
                    // Same bands as the banner card: below 75 is blue, 75 to 90 is yellow, and
                    // everything else is red.
                    when (progress) {
                        in 0..<75 -> {
                            binding.scheduleBar.progressDrawable =
                                AppCompatResources.getDrawable(
                                    this@MainActivity,
                                    R.drawable.layer_list_progress_drawable_blue,
                                )
                        }

                        in 75..<91 -> {
                            binding.scheduleBar.progressDrawable =
                                AppCompatResources.getDrawable(
                                    this@MainActivity,
                                    R.drawable.layer_list_progress_drawable_yel,
                                )
                        }

                        else -> {
                            binding.scheduleBar.progressDrawable =
                                AppCompatResources.getDrawable(
                                    this@MainActivity,
                                    R.drawable.layer_list_progress_drawable_red,
                                )
                        }
                    }
                    binding.scheduleBar.progress = progress
                }
            }
        }
    }

    /**
     * Nothing is counted until canBackupDB is set. The seven counts are read on the main
     * dispatcher, written to the tiles, and sent as one home_vault_show event with each count
     * prefixed by num_.
     */
    private fun getItemCount() {
        if (!AppConfig.canBackupDB) return

        lifecycleScope.launch {
            withContext(Dispatchers.Main) {
                binding.apply {
                    val picCount = appDb.fileDao.getMediaTypeItemCount(ImportType.IMAGE)
                    val videoCount = appDb.fileDao.getMediaTypeItemCount(ImportType.VIDEO)
                    val audioCount = appDb.fileDao.getMediaTypeItemCount(ImportType.AUDIO)
                    val docCount = appDb.fileDao.getMediaTypeItemCount(ImportType.DOCUMENT)
                    val fileCount = appDb.fileDao.getMediaTypeItemCount(ImportType.OTHER)
                    val noteCount = appDb.fileDao.getMediaTypeItemCount(ImportType.NOTE)
                    val binCount = appDb.fileDao.getRecycleBinItemCount()
                    picQuantityTv.text = "$picCount"
                    videoQuantityTv.text = "$videoCount"
                    // The document count goes to docsQuantityTv and the OTHER count to
                    // filesQuantityTv; the bin count fills both bin labels.
                    docsQuantityTv.text = "$docCount"
                    audiosQuantityTv.text = "$audioCount"
                    filesQuantityTv.text = "$fileCount"
                    notesQuantityTv.text = "$noteCount"
                    recycleQuantityTv.text = "$binCount"
                    recycleQuantityTemporaryTv.text = "$binCount"
                    EventHelper.trackEvent(
                        "home_vault_show",
                        mapOf(
                            "num_pics" to "num_$picCount",
                            "num_videos" to "num_$videoCount",
                            "num_audios" to "num_$audioCount",
                            "num_docs" to "num_$docCount",
                            "num_files" to "num_$fileCount",
                            "num_recycle" to "num_$binCount",
                            "num_notes" to "num_$noteCount",
                        ),
                    )
                }
            }
        }
    }

    /**
     * After 200 ms, shows the uninstall tips and then runs the update and rating checks from the
     * cached config; with no cached config, only the uninstall step runs.
     */
    private fun getConfig() {
        LogHelper.debug("getConfig," + AppHelp.getCachedConfig())
        lifecycleScope.launch {
            delay(200)
            showUninstallList()
            AppHelp.getCachedConfig()?.let {
                checkAppUpdate(it)
                showRatingIfNeeded(it)
            }
        }
    }

    private fun checkAppUpdate(appConfig: AppConfig2) {
        val appInfo = appConfig.app_info ?: return
        // The update dialog shows only when the config's up_code is above 140.
        if (appInfo.up_code > 140) {
            AppUpgradeDialog(appInfo, this).show()
        }
    }

    /**
     * RatingHelper decides whether to show the dialog; the dialog's listener is a
     * ReviewRatingListener bound to this activity.
     */
    private fun showRatingIfNeeded(appConfig: AppConfig2) {
        if (RatingHelper.getInstance().shouldRequestRating(this, appConfig)) {
            RatingDialog.create(this).setListener(ReviewRatingListener(this)).show()
            Analytics.logEvent("tips_praise_guide_show")
        }
    }

    /**
     * All handlers use setOnDoubleClick. Every vault tile except the recycle bin goes through
     * handlePendingAction with source "check", which applies the storage-access gate; the recycle,
     * browser and downloader handlers check storage themselves.
     */
    private fun initClick() {
        binding.titleBar.rightIv.setOnDoubleClick {
            AnalyticsEvents.report("type", "sets", Analytics, "home_other_click")
            startActivity(Intent(this@MainActivity, SettingsActivity::class.java))
        }

        // With no account this opens login. Otherwise the storage refresh is throttled, and a
        // syncState of 2 is reset to 0 before the backup screen opens.
        val onCloudClick: () -> Unit = {
            if (!this.hasStorageAccess()) {
                // Without storage access, the cloud button only offers the permission dialog.
                PermissionCompensationDialog("home", 0) {
                    requestFilePermission()
                }.show(supportFragmentManager, "PermissionCompensationDialog")
            } else {
                if (GoogleSignIn.getLastSignedInAccount(this@MainActivity) != null) {
                    lifecycleScope.launch {
                        refreshDriveStorageInfo(true, true)
                    }
                    // The reported type follows pendingCount: idle taps report err_permission,
                    // cloudSource or has_login, and both backup and restore report sync. Every
                    // signed-in tap then refreshes folder status and opens the backup screen.
                    if (googleDriveServiceHelper.pendingCount == 0) {
                        if (!googleDriveServiceHelper.isSignedIn) {
                            AnalyticsEvents.report("type", "err_permission", Analytics, "home_cloud_click")
                        } else {
                            if (cloudSource.isNotEmpty()) {
                                AnalyticsEvents.report("type", cloudSource, Analytics, "home_cloud_click")
                            } else {
                                AnalyticsEvents.report("type", "has_login", Analytics, "home_cloud_click")
                            }
                        }
                        // Resetting syncState from 2 to 0 happens only when idle, before the
                        // backup screen opens.
                        if (googleDriveServiceHelper.syncState == 2) {
                            googleDriveServiceHelper.syncState = 0
                        }
                    } else if (googleDriveServiceHelper.pendingCount == 1) {
                        AnalyticsEvents.report("type", "sync", Analytics, "home_cloud_click")
                    } else if (googleDriveServiceHelper.pendingCount == 2) {
                        AnalyticsEvents.report("type", "sync", Analytics, "home_cloud_click")
                    }
                    googleDriveServiceHelper.refreshFolderStatus()
                    CloudBackupActivity.startActivity(this@MainActivity)
                } else {
                    CloudBackupLoginActivity.start(this@MainActivity)
                    AnalyticsEvents.report("type", "un_login", Analytics, "home_cloud_click")
                }
            }
        }

        binding.titleBar.rightIv2.setOnDoubleClick(onCloudClick)
        // The progress view shares the cloud button's handler.
        binding.titleBar.homeStateLv.setOnDoubleClick(onCloudClick)

        binding.homeAddIv.setOnDoubleClick {
            // The isVisible check keeps a fast second tap from adding the dialog fragment twice.
            if (!importOptionsDialog.isVisible) {
                importOptionsDialog.show(supportFragmentManager, null)
            }
        }

        // The action numbers match handlePendingAction: 7 photos, 8 videos, 6 documents, 5 audio,
        // 4 other files, 9 notes.
        binding.itemPicCL.setOnDoubleClick {
            AnalyticsEvents.report("type", "pics", Analytics, "home_vault_click")
            handlePendingAction("check", 7)
        }

        binding.itemVideoCL.setOnDoubleClick {
            AnalyticsEvents.report("type", "videos", Analytics, "home_vault_click")
            handlePendingAction("check", 8)
        }

        binding.itemDocsCL.setOnDoubleClick {
            AnalyticsEvents.report("type", "docs", Analytics, "home_vault_click")
            handlePendingAction("check", 6)
        }

        binding.itemAudioCL.setOnDoubleClick {
            AnalyticsEvents.report("type", "audios", Analytics, "home_vault_click")
            handlePendingAction("check", 5)
        }

        binding.itemFilesCL.setOnDoubleClick {
            AnalyticsEvents.report("type", "files", Analytics, "home_vault_click")
            handlePendingAction("check", 4)
        }

        binding.itemNotesCL.setOnDoubleClick {
            AnalyticsEvents.report("type", "notes", Analytics, "home_vault_click")
            handlePendingAction("check", 9)
        }

        // This tile only reports an empty type; it opens nothing.
        binding.itemRecycleTemporaryCL.setOnDoubleClick {
            AnalyticsEvents.report("type", "", Analytics, "home_vault_click")
        }

        binding.itemRecycleCL.setOnDoubleClick {
            AnalyticsEvents.report("type", "recycle", Analytics, "home_vault_click")
            if (!this.hasStorageAccess()) {
                PermissionCompensationDialog("home", 0) {
                    requestFilePermission()
                }.show(supportFragmentManager, "PermissionCompensationDialog")
            } else {
                startActivity(Intent(this, RecycleBinActivity::class.java))
            }
        }

        binding.setEmailCL.setOnDoubleClick {
            EmailCardClick(binding, this).invoke(binding.setEmailCL)
        }

        binding.replaceAppIconCL.setOnDoubleClick {
            AnalyticsEvents.report("type", "replace_icon", Analytics, "home_other_click")
            ReplaceAppIconActivity.launch(this@MainActivity)
        }

        binding.intruderSelfieCL.setOnDoubleClick {
            AnalyticsEvents.report("type", "intruder", Analytics, "home_other_click")
            startActivity(Intent(this@MainActivity, IntruderSelfieActivity::class.java))
        }

        binding.searchView.setOnDoubleClick {
            AnalyticsEvents.report("type", "browser", Analytics, "home_other_click")
            if (!this.hasStorageAccess()) {
                PermissionCompensationDialog("home", 0) {
                    requestFilePermission()
                }.show(supportFragmentManager, "PermissionCompensationDialog")
            } else {
                BrowserAc.launchHome(this)
            }
        }

        binding.downloadView.setOnDoubleClick {
            AnalyticsEvents.report("type", "downloader", Analytics, "home_other_click")
            if (!this.hasStorageAccess()) {
                PermissionCompensationDialog("home", 0) {
                    requestFilePermission()
                }.show(supportFragmentManager, "PermissionCompensationDialog")
            } else {
                // The first tap records that the downloads screen has been seen, so
                // refreshDownloadDot switches from the red dot to the count.
                if (!AppConfig.isShowDownloadManagementDot) {
                    AppConfig.isShowDownloadManagementDot = true
                    refreshDownloadDot()
                }
                binding.downloadRed.gone()
                DownloadManagementActivity.start(this, false)
            }
        }
    }

    /**
     * super is not called, so leaving the home screen by back goes through the exit dialog, which
     * is given the drive helper before it shows.
     */
    override fun onBackPressed() {
        Analytics.logEvent("home_exit_tips_show")
        if (!exitDialog.isShowing) {
            exitDialog.updateDriveFile(googleDriveServiceHelper)
            exitDialog.show()
        }
    }

    /**
     * Stores the action for afterPermissionGranted, then either runs it or asks for file access.
     * Capture actions 0 and 1 skip the storage check here, and afterPermissionGranted requires
     * both storage and camera for them. Other actions without storage access show the compensation
     * dialog tagged "import" or "home", and only a later grant resumes them.
     */
    private fun handlePendingAction(source: String, action: Int) {
        permissionGrantedNextAction = action
        permissionGrantedNextActionType = source
        pendingAction = if (source == "import") 1 else 0
        if (action != 0 && action != 1 && !this.hasStorageAccess()) {
            PermissionCompensationDialog(if (source == "import") "import" else "home", 0) {
                requestFilePermission()
            }.show(supportFragmentManager, "PermissionCompensationDialog")
        } else {
            when (action) {
                0 -> takePhoto()

                1 -> takeVideo()

                7 -> {
                    // A category folder without any subdirectory is given the default album before
                    // the screen opens.
                    val targetDirs = VaultPaths.photoPath
                    if (!FileUtil.hasSubDirectory(targetDirs)) {
                        FileUtil.createDirectory(targetDirs + File.separator + VaultPaths.defaultAlbumName)
                    }
                    if (source == "import") {
                        ImportActivity.openImport(this, ImportType.IMAGE)
                    } else {
                        AllPreviewsActivity.start(this, ImportType.IMAGE)
                    }
                }

                8 -> {
                    val targetDirs = VaultPaths.videoPath
                    if (!FileUtil.hasSubDirectory(targetDirs)) {
                        FileUtil.createDirectory(targetDirs + File.separator + VaultPaths.defaultAlbumName)
                    }
                    if (source == "import") {
                        ImportActivity.openImport(this, ImportType.VIDEO)
                    } else {
                        AllPreviewsActivity.start(this, ImportType.VIDEO)
                    }
                }

                6 -> {
                    val targetDirs = VaultPaths.docsPath
                    if (!FileUtil.hasSubDirectory(targetDirs)) {
                        FileUtil.createDirectory(targetDirs + File.separator + VaultPaths.defaultAlbumName)
                    }
                    if (source == "import") {
                        ImportActivity.openImport(this, ImportType.DOCUMENT)
                    } else {
                        AllPreviewsActivity.start(this, ImportType.DOCUMENT)
                    }
                }

                5 -> {
                    val targetDirs = VaultPaths.audioPath
                    if (!FileUtil.hasSubDirectory(targetDirs)) {
                        FileUtil.createDirectory(targetDirs + File.separator + VaultPaths.defaultAlbumName)
                    }
                    if (source == "import") {
                        ImportActivity.openImport(this, ImportType.AUDIO)
                    } else {
                        AllPreviewsActivity.start(this, ImportType.AUDIO)
                    }
                }

                4 -> {
                    val targetDirs = VaultPaths.exportPath
                    if (!FileUtil.hasSubDirectory(targetDirs)) {
                        FileUtil.createDirectory(targetDirs + File.separator + VaultPaths.defaultAlbumName)
                    }
                    if (source == "import") {
                        ImportActivity.openImport(this, ImportType.OTHER)
                    } else {
                        AllPreviewsActivity.start(this, ImportType.OTHER)
                    }
                }

                // Notes need no folder: an import opens a new note editor, and other sources open
                // the note list.
                9 -> {
                    if (source == "import") {
                        startActivity(NoteEditorLauncher.createIntent(this@MainActivity))
                    } else {
                        // 跳转到记事本页面
                        startActivity(Intent(this, NoteIndexActivity::class.java))
                    }
                }
            }
        }
    }

    /**
     * Until the downloads screen has been visited, the red dot shows and the count is hidden.
     * After that, the count is read 500 ms later, and only once canBackupDB is set.
     */
    private fun refreshDownloadDot() {
        if (!AppConfig.isShowDownloadManagementDot) {
            binding.downloadRed.visible()
            binding.downCountTv.gone()
            return
        } else {
            if (!AppConfig.canBackupDB) return
        }
        binding.downCountTv.postDelayed({
            // 把未完成的数量放到这个布局
            updateDownloadCount()
        }, 500)
    }

    /**
     * The image-copy, low-memory and conversion events only refresh the download badge.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun copyImageStateEvent(eventBus: CopyImageStateEvent?) {
        refreshDownloadDot()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun insufficientMemoryEvent(eventBus: InsufficientMemoryEvent?) {
        refreshDownloadDot()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun conversionFailEvent(eventBus: ConversionFailEvent) {
        refreshDownloadDot()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun conversionSuccessEvent(eventBus: ConversionSuccessEvent) {
        refreshDownloadDot()
    }

    /**
     * The badge shows unfinished downloads: 0 hides the count, 1 to 9 shows the digit, and
     * anything else shows N, so 12 shows N.
     */
    private fun updateDownloadCount() {
        val count = appDb.getFileDao().searchIncompleteQuantity()
        if (count == 0) {
            binding.downCountTv.gone()
        } else if (count in 1..9) {
            binding.downCountTv.visible()
            binding.downCountTv.text = count.toString()
        } else {
            binding.downCountTv.visible()
            binding.downCountTv.text = "N"
        }
    }

    // 回到首页时展示插屏广告
    private fun backHomeAd() {
        // The ad is tried only while the activity is resumed, so a posted run that fires after
        // pausing shows nothing.
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            InterstitialManager.getInstance().tryShow(this, "ad_insert_show_backhome")
        }
    }

    /**
     * Import choices use the same action numbers as the home tiles.
     */
    override fun onItemSelected(type: Int) {
        handlePendingAction("import", type)
    }

    companion object {
        /**
         * Starts the activity with a plain intent that carries no extras or flags.
         */
        fun startMainActivity(context: Context) {
            context.startActivity(Intent(context, MainActivity::class.java))
        }
    }
}
