/*
 * Runs the screen for importing pictures or videos. One container swaps between an index fragment
 * and a folder-detail fragment, driven by the view model's currentFolder value: non-null puts the
 * detail fragment in with a back stack entry, and null pops it. A bottom bar shows when a folder
 * is open or files are selected; it lets the user change the target folder and start the import.
 * Tapping import hands the selected files to FileImportManager and sends its progress to a
 * FileOperationDialog. The activity joins the default EventBus in onCreate and leaves it in
 * onDestroy.
 */
package com.ht.calclock.importfile.media

import analytics.EventHelper
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.fragment.app.commit
import androidx.fragment.app.commitNow
import com.ht.calclock.R
import com.ht.calclock.databinding.ActivityImportMediaBinding
import com.ht.calclock.dialog.FileOperationDialog
import com.ht.calclock.dialog.SelectFolderDialog
import com.ht.calclock.importfile.ImportActivity
import com.ht.calclock.importfile.ImportType
import com.ht.calclock.manager.MediaStoreManager
import com.ht.calclock.ui.activity.FolderDetailsActivity
import com.ht.calclock.util.AppSettings
import com.ht.calclock.util.LogHelper
import com.ht.calclock.util.ToastUtils
import com.ht.calclock.util.addIfAbsent
import com.ht.calclock.util.setOnClick
import com.ht.calclock.worker.FileImportManager
import com.ht.calclock.events.AnalyticsEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ImportMediaActivity : ImportActivity() {

    companion object {
        @JvmStatic
        fun applyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
            // Keyboard insets are added to the bar insets so the padding grows while the keyboard
            // is open; the insets are returned unconsumed so child views still get them.
            val navBarsInsets =
                insets.getInsets(WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.ime())
            v.updatePadding(
                left = navBarsInsets.left,
                top = navBarsInsets.top,
                right = navBarsInsets.right,
                bottom = navBarsInsets.bottom
            )
            return insets
        }

        @JvmStatic
        fun start(context: Context, isVideo: Boolean, defaultFolderPath: String? = null) {
            // The extras are read back by the lazy isVideo and by the view model factory; a null
            // defaultFolderPath is allowed.
            context.startActivity(Intent(context, ImportMediaActivity::class.java).apply {
                putExtra("isVideo", isVideo)
                putExtra("defaultFolderPath", defaultFolderPath)
            })
        }
    }

    /**
     * After the default back handling, clearing currentFolder fires the observer, which recomputes
     * bottom bar visibility and pops the detail fragment only if it is still attached.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        if (viewModel.currentFolder.value != null) {
            viewModel.currentFolder.value = null
        }
    }

    /**
     * Any AnalyticsEvent posted on the default bus closes this screen, delivered on the main
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCloseImport(event: AnalyticsEvent) {
        finish()
    }

    /**
     * Lazy because the intent is only readable once the activity exists; a missing extra means
     * image import.
     */
    private val isVideo by lazy { intent.getBooleanExtra("isVideo", false) }

    /**
     * The view model outlives recreation, so currentFolder still holds the open folder when
     * onCreate takes its restore branch.
     */
    private val viewModel: ImportMediaViewModel by viewModels {
        ImportMediaViewModel.provideFactory(isVideo, intent.getStringExtra("defaultFolderPath"))
    }

    private val binding: ActivityImportMediaBinding by lazy {
        ActivityImportMediaBinding.inflate(layoutInflater)
    }

    /**
     * Both are assigned in every path through onCreate before the observers that use them are
     * registered.
     */
    private lateinit var importMediaIndexFragment: ImportMediaIndexFragment
    private lateinit var importMediaFolderDetailFragment: ImportMediaFolderDetailFragment

    /**
     * Held so the progress callback can reach the dialog; reset to null on dismiss, so later
     * progress is dropped.
     */
    private var importDialog: FileOperationDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // addIfAbsent keeps a second onCreate from registering twice; paired with unregister in
        // onDestroy.
        EventBus.getDefault().addIfAbsent(this)

        ViewCompat.setOnApplyWindowInsetsListener(
            findViewById(R.id.mainRoot)
        ) { v, insets -> applyWindowInsets(v, insets) }
        // On a fresh start only the index fragment is added, synchronously, so it is in place
        // before the observers run; the detail fragment waits until a folder is opened.
        if (savedInstanceState == null) {
            importMediaIndexFragment = ImportMediaIndexFragment()
            importMediaFolderDetailFragment = ImportMediaFolderDetailFragment()
            supportFragmentManager.commitNow(true) {
                this.add(
                    R.id.main,
                    importMediaIndexFragment,
                    "importMediaIndexFragment"
                )
            }
        } else {
            LogHelper.debug("页面重建，${supportFragmentManager.fragments}, ${viewModel.currentFolder.value}")
            // After recreation the FragmentManager may already hold restored fragments, so each is
            // looked up by tag and only created and added when missing.
            val indexFragment = supportFragmentManager.findFragmentByTag("importMediaIndexFragment")
            if (indexFragment is ImportMediaIndexFragment) {
                importMediaIndexFragment = indexFragment
            } else {
                importMediaIndexFragment = ImportMediaIndexFragment()
                LogHelper.debug("页面重建，无importMediaIndexFragment， ${viewModel.currentFolder.value}")
                supportFragmentManager.commitNow(true) {
                    this.add(
                        R.id.main,
                        importMediaIndexFragment,
                        "importMediaIndexFragment"
                    )
                }
            }


            val detailFragment =
                supportFragmentManager.findFragmentByTag("importMediaFolderDetailFragment")
            if (detailFragment is ImportMediaFolderDetailFragment) {
                importMediaFolderDetailFragment = detailFragment
            } else {
                importMediaFolderDetailFragment = ImportMediaFolderDetailFragment()
                LogHelper.debug("页面重建，无ImportMediaFolderDetailFragment， ${viewModel.currentFolder.value}")
                // A missing detail fragment is added again only when a folder was open before
                // recreation.
                if (viewModel.currentFolder.value != null) {
                    supportFragmentManager.commit(true) {
                        this.add(
                            R.id.main,
                            importMediaFolderDetailFragment,
                            "importMediaFolderDetailFragment"
                        )
                    }
                }
            }

            // With no folder open but more than one fragment present, the back stack is popped to
            // drop a leftover detail fragment.
            if (viewModel.currentFolder.value == null && supportFragmentManager.fragments.size > 1) {
                supportFragmentManager.popBackStack()
            }
        }

        // LiveData sends the current value as soon as the observer is registered, so a restored
        // folder also sets the starting layout.
        viewModel.currentFolder.observe(this@ImportMediaActivity) { folder ->
            if (folder != null) {
                val fragment =
                    supportFragmentManager.findFragmentByTag("importMediaFolderDetailFragment")
                // Skipped when the detail fragment is already attached, such as after restore, so
                // it is never added twice.
                if (fragment == null) {
                    supportFragmentManager.commit(true) {
                        this.replace(
                            R.id.main,
                            importMediaFolderDetailFragment,
                            "importMediaFolderDetailFragment"
                        )
                        // The back stack entry lets popBackStack bring the index fragment back.
                        this.addToBackStack(null)
                    }
                }
            } else {
                // Only pops when the detail fragment is shown, so clearing an already empty folder
                // leaves the index fragment alone.
                if (supportFragmentManager.fragments.contains(importMediaFolderDetailFragment)) {
                    supportFragmentManager.popBackStack()
                }
            }
            // Same rule as the count observer: an open folder with 0 selected still shows the bar,
            // and no folder with 0 selected hides it.
            binding.bottomBar.root.isVisible =
                folder != null || (viewModel.selectedCount.value ?: 0) > 0
        }

        viewModel.selectedCount.observe(this@ImportMediaActivity) { count ->
            binding.bottomBar.apply {
                root.isVisible = count > 0 || viewModel.currentFolder.value != null
                // The selected state marks the import button as active only when at least one file
                // is chosen.
                importCount.isSelected = count > 0
                importCount.text = getString(R.string.import_count, count.toString())
            }
        }

        binding.bottomBar.apply {
            folderName.text = viewModel.targetFolder?.name
            importFolder.setOnClick {
                val type = if (viewModel.isVideo) ImportType.VIDEO else ImportType.IMAGE
                // The chosen folder becomes the new target, is saved for this import type through
                // AppSettings, and its name replaces the bar label.
                SelectFolderDialog(viewModel.targetFolder!!, type) { file ->
                    viewModel.targetFolder = file
                    AppSettings.saveImportFolder(type, file)
                    binding.bottomBar.folderName.text = file.name
                }.show(supportFragmentManager, "SelectFolderDialog")
                EventHelper.logEvent(
                    "vault_import_media_click_fuc",
                    mapOf(
                        "type" to "folder",
                        "page" to if (viewModel.isVideo) ImportType.VIDEO.eventName else ImportType.IMAGE.eventName
                    )
                )
            }

            importCount.setOnClick {
                // With an empty selection nothing is queued; only a toast is shown.
                if (viewModel.selectedFiles.isNotEmpty()) {
                    EventHelper.logEvent(
                        "vault_import_media_click_fuc",
                        mapOf(
                            "type" to "import",
                            "num_check" to viewModel.selectedFiles.size.toString(),
                            "page" to if (viewModel.isVideo) ImportType.VIDEO.eventName else ImportType.IMAGE.eventName
                        )
                    )

                    // A new manager is built for each tap, and the dialog's cancel action stops
                    // work through that same instance.
                    val fileImportManager = FileImportManager(this@ImportMediaActivity)
                    val importType = if (viewModel.isVideo) ImportType.VIDEO else ImportType.IMAGE
                    importDialog = FileOperationDialog(
                        activity = this@ImportMediaActivity,
                        type = importType,
                        count = viewModel.selectedFiles.size,
                        onCancel = {
                            fileImportManager.cancelImportWork()
                        },
                        onDismiss = {
                            importDialog = null
                        },
                        onViewFolderClick = {
                            openFolderDetails()
                        }
                    )
                    // toList copies the selection, so later changes to selectedFiles do not change
                    // the queued job; progress goes to whichever dialog is current.
                    fileImportManager.enqueueImport(
                        viewModel.selectedFiles.toList(),
                        viewModel.targetFolder!!.absolutePath,
                        importType
                    ) { progress ->
                        importDialog?.updateSchedule(progress)
                    }

                    // The dialog is shown after the work is queued; its view-folder action leaves
                    // this screen through openFolderDetails.
                    importDialog?.show()

                } else {
                    ToastUtils.showShortTextToast(
                        this@ImportMediaActivity,
                        getString(R.string.please_select_files_first)
                    )
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onResume() {
        super.onResume()
        EventHelper.logEvent(
            "vault_import_index_show",
            mapOf("page" to if (isVideo) "videos" else "pics")
        )
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, including when the user comes back from another screen.
        MediaStoreManager.syncAll()
    }

    /**
     * Opens the details of the current target folder with its path, name and type name, then
     * finishes so Back does not return to the import screen.
     */
    private fun openFolderDetails() {
        FolderDetailsActivity.start(
            this@ImportMediaActivity,
            viewModel.targetFolder!!.absolutePath,
            viewModel.targetFolder!!.name,
            if (viewModel.isVideo) ImportType.VIDEO.name else ImportType.IMAGE.name
        )
        finish()
    }
}
