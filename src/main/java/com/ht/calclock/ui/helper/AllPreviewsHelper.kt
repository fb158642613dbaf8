/*
 * Builds the list of hidden files for one media type and connects its batch bar, per-item popup
 * menu and the share and open-with flows to AllPreviewsViewModel. Construction inflates the
 * binding, then init runs setupList, bindClickListeners and observeData in that order, because the
 * last two read the lateinit adapter. Data flows in from viewModel.pages into adapter.models, and
 * every batch or menu action hands its work to a dialog whose callback calls viewModel.refresh
 * with a tag. Selection lives in each item's isSelected flag and in adapter.toggleMode, which
 * updateBatchBar mirrors into the bottom bar. Share and open-with finish asynchronously and read
 * the flags skipShareIntent and suppressOpen, which dialog callbacks may set meanwhile.
 */
package com.ht.calclock.ui.helper

import analytics.EventHelper
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.PopupMenu
import androidx.lifecycle.LifecycleOwner
import com.drake.brv.BindingAdapter
import com.drake.brv.utils.divider
import com.drake.brv.utils.grid
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.ht.calclock.R
import com.ht.calclock.databinding.HelperAllPreviewsBinding
import com.ht.calclock.drive.GoogleDriveServiceHelper
import com.ht.calclock.importfile.ImportType
import com.ht.calclock.room.FileMaskInfo
import com.ht.calclock.ui.dialog.DeleteDialog
import com.ht.calclock.ui.dialog.FileRenamingDialog
import com.ht.calclock.ui.dialog.MaskFileDialog
import com.ht.calclock.ui.dialog.OpenWithDialog
import com.ht.calclock.ui.dialog.ShareWaitingDialog
import com.ht.calclock.ui.dialog.SuccessPromptDialog
import com.ht.calclock.ui.dialog.TransferDialog
import com.ht.calclock.util.CoroutineFlows
import com.ht.calclock.util.DimensionUtils
import com.ht.calclock.util.IntentHelper
import com.ht.calclock.util.InterstitialManager
import com.ht.calclock.util.LogHelper
import com.ht.calclock.util.TimeZoneHelper
import com.ht.calclock.util.ToastUtils
import com.ht.calclock.util.setMargins
import com.ht.calclock.util.setSingleClickListener
import com.ht.calclock.util.setViewGone
import com.ht.calclock.util.setViewVisible
import com.ht.calclock.viewmodel.AllPreviewsViewModel
import com.noober.background.drawable.DrawableCreator
import java.io.File

/**
 * 「全部」预览列表：列表展示、批量操作与文件的打开/分享
 */
class AllPreviewsHelper(
    val context: Context,
    private val owner: LifecycleOwner,
    val viewModel: AllPreviewsViewModel,
) {

    /**
     * Inflated with a null parent, so whoever hosts this helper must attach binding.root to a
     * container; first accessed by setupList during init.
     */
    val binding: HelperAllPreviewsBinding by lazy {
        HelperAllPreviewsBinding.inflate(LayoutInflater.from(context), null, false)
    }

    /**
     * Assigned only in setupList, which init runs first; every cast of adapter.models to
     * List<FileMaskInfo> relies on FileMaskInfo being the only type added in either setup branch.
     */
    private lateinit var adapter: BindingAdapter
    private var popupMenu: PopupMenu? = null
    var openWithDialog: OpenWithDialog? = null
    /**
     * Set true when the open-with dialog reports a code other than 0; openWithCopyFile reads it
     * only after its work completes, so a cancel during that work still stops the chooser.
     */
    var suppressOpen = false
    private var shareWaitingDialog: ShareWaitingDialog? = null
    /**
     * Reset to false before each share; the ShareWaitingDialog callback sets it true, and
     * shareFiles then skips the share intent but still shows the interstitial and refreshes.
     */
    var skipShareIntent = false
    /**
     * Starts as null so the first updateBatchBar call never matches: if toggleMode is false on the
     * first bind, null != false, so the bar is set GONE and the collapse animation runs once.
     */
    private var batchBarShown: Boolean? = null

    /**
     * Evaluated once on first use, so the event name follows the mediaType the view model had at
     * that moment.
     */
    val listEventName: String by lazy {
        when (viewModel.mediaType) {
            ImportType.IMAGE -> "vault_pics_list_show"
            ImportType.VIDEO -> "vault_videos_list_show"
            ImportType.AUDIO -> "vault_audios_list_show"
            ImportType.DOCUMENT -> "vault_docs_list_show"
            else -> "vault_files_list_show"
        }
    }

    private var storage = GoogleDriveServiceHelper.getInstance(context)

    /**
     * Order matters: the adapter must exist before click listeners or LiveData observers can call
     * methods that read it.
     */
    init {
        setupList()
        bindClickListeners()
        observeData()
    }

    /** 取当前列表中被选中的项数 */
    fun getSelectedCount(): Int = (adapter.models as List<FileMaskInfo>).count { it.isSelected }

    fun getAdapterItemCount(): Int = adapter.modelCount

    private fun setupList() {
        val b = binding
        // Images and videos get a grid; the remaining types get a linear list with 12dp margins,
        // 12dp padding, a white rounded background and a horizontal divider.
        adapter = when (viewModel.mediaType) {
            ImportType.IMAGE, ImportType.VIDEO -> {
                b.allPreviewsList.grid(3, 1).setup {
                    addType<FileMaskInfo>(PictureLayoutPicker)
                    onLongClick(R.id.item, block = PictureLongClickHandler(this, this@AllPreviewsHelper))
                    onFastClick(R.id.checkIv, R.id.item, block = PictureFastClickHandler(this, this@AllPreviewsHelper))
                    onToggle(PictureSelectionNoop)
                    val bindPicture = PictureViewBinder(this, this@AllPreviewsHelper)
                    // updateBatchBar runs after each row bind so the bar follows toggleMode
                    // changes made by the click handlers; the batchBarShown guard keeps repeated
                    // binds from re-animating.
                    onBind { bindPicture(this); updateBatchBar() }
                }
            }
            ImportType.AUDIO, ImportType.DOCUMENT, ImportType.OTHER, ImportType.UNKNOWN, ImportType.NOTE -> {
                binding.allPreviewsList.setMargins(
                    DimensionUtils.dpToPixels(12).toInt(), 0,
                    DimensionUtils.dpToPixels(12).toInt(), 0
                )
                binding.allPreviewsList.setPadding(
                    DimensionUtils.dpToPixels(12).toInt(), 0,
                    DimensionUtils.dpToPixels(12).toInt(), 0
                )
                binding.allPreviewsList.background = DrawableCreator.Builder()
                    .setSolidColor(Color.parseColor("#ffffff"))
                    .setCornersRadius(DimensionUtils.dpToPixels(12))
                    .build()
                b.allPreviewsList.linear().divider(R.drawable.divider_horizontal).setup {
                    addType<FileMaskInfo>(OtherLayoutPicker)
                    onLongClick(R.id.item, block = OtherLongClickHandler(this, this@AllPreviewsHelper))
                    // moreIv opens the menu whatever the value of toggleMode; outside toggle mode
                    // a tap on the row opens the file.
                    onClick(R.id.checkIv, R.id.item, R.id.moreIv, block = AllPreviewsItemClickListener(this, this@AllPreviewsHelper))
                    // Empty handler: entering or leaving toggle mode triggers no per-row work
                    // here; check states change through isSelected and the notify calls in
                    // observeData.
                    onToggle { _, _, _ -> }
                    val bindOther = OtherFileBindHandler(this, this@AllPreviewsHelper)
                    onBind { bindOther(this); updateBatchBar() }
                    // Receives partial binds, such as the notifyItemRangeChanged calls in
                    // observeData that pass payload 0.
                    onPayload(OtherFilePayloadBindHandler(this, this@AllPreviewsHelper))
                }
            }
        }
    }

    private fun bindClickListeners() {
        val b = binding
        b.shareItem.setSingleClickListener {
            EventHelper.trackEvent(
                "vault_batch_list_click",
                mapOf("page" to viewModel.mediaDirName, "type" to "share")
            )
            // Each batch button works on the items whose isSelected is true at click time; an
            // empty selection shows a toast and stops before any dialog opens.
            val dataList = (adapter.models as List<FileMaskInfo>).filter { it.isSelected }
            if (dataList.isEmpty()) {
                ToastUtils.showLongTextToastOnApp(context.getString(R.string.mask_gose_wrong))
                return@setSingleClickListener
            }
            // Sharing proceeds only when canShareFiles returns true for every selected path passed
            // in; otherwise this click does nothing further here.
            if (TimeZoneHelper.canShareFiles(
                    context, viewModel.mediaType, *dataList.map { it.currentPath }.toTypedArray()
                )
            ) {
                skipShareIntent = false
                // Dismissing the waiting dialog sets skipShareIntent, so the pending shareFiles
                // work still completes without opening the chooser, and clears the reference so
                // shareFiles's dismiss call does nothing.
                shareWaitingDialog = ShareWaitingDialog {
                    skipShareIntent = true
                    shareWaitingDialog = null
                }
                // The context is cast to AppCompatActivity here and to Activity in shareFiles, so
                // the helper must be built with an activity context.
                shareWaitingDialog?.show((context as AppCompatActivity).supportFragmentManager, null)
                shareFiles(*dataList.toTypedArray())
            }
        }
        b.itemUnMask.setSingleClickListener {
            EventHelper.trackEvent(
                "vault_batch_list_click",
                mapOf("page" to viewModel.mediaDirName, "type" to "export")
            )
            val dataList = (adapter.models as List<FileMaskInfo>).filter { it.isSelected }
            if (dataList.isEmpty()) {
                ToastUtils.showLongTextToastOnApp(context.getString(R.string.mask_gose_wrong))
                return@setSingleClickListener
            }
            unhideFiles(dataList)
        }
        b.itemDelete.setSingleClickListener {
            EventHelper.trackEvent(
                "vault_batch_list_click",
                mapOf("page" to viewModel.mediaDirName, "type" to "del")
            )
            val dataList = (adapter.models as List<FileMaskInfo>).filter { it.isSelected }
            if (dataList.isEmpty()) {
                ToastUtils.showLongTextToastOnApp(context.getString(R.string.mask_gose_wrong))
                return@setSingleClickListener
            }
            deleteFiles(dataList)
        }
        b.itemTransfer.setSingleClickListener {
            EventHelper.trackEvent(
                "vault_batch_list_click",
                mapOf("page" to viewModel.mediaDirName, "type" to "move")
            )
            val dataList = (adapter.models as List<FileMaskInfo>).filter { it.isSelected }
            if (dataList.isEmpty()) {
                ToastUtils.showLongTextToastOnApp(context.getString(R.string.mask_gose_wrong))
                return@setSingleClickListener
            }
            moveFiles(dataList)
        }
    }

    /** 重新加载数据 */
    fun reload() {
        // Results arrive through the pages observer registered in observeData, not as a return
        // value.
        viewModel.refresh("reload")
    }

    private fun observeData() {
        // Refresh is requested before the observers are registered; LiveData hands the latest
        // value to an observer when it attaches, so a result posted in between is not lost.
        viewModel.refresh("reload")
        viewModel.loading.observe(owner) { loading ->
            if (loading) binding.state.showLoading()
            else binding.state.showContent()
        }
        // Only the third element of the page data is used: a null or empty list shows the empty
        // state with a hint chosen by mediaType, and otherwise the list becomes the adapter's
        // models.
        viewModel.pages.observe(owner) { data ->
            if (data.third.isNullOrEmpty()) {
                binding.state.showEmpty()
                binding.emptyTv.text = context.getString(
                    when (viewModel.mediaType) {
                        ImportType.IMAGE -> R.string.tips_import_photos
                        ImportType.VIDEO -> R.string.tips_import_video
                        ImportType.AUDIO -> R.string.tips_import_audio
                        ImportType.DOCUMENT -> R.string.tips_import_docs
                        else -> R.string.tips_import_file
                    }
                )
                binding.emptyTv.setViewVisible()
                // A fresh ArrayList keeps models mutable, which updateItem needs for its cast to
                // MutableList.
                adapter.models = (ArrayList<FileMaskInfo>())
            } else {
                binding.emptyTv.setViewGone()
                binding.state.showContent()
                adapter.models = (data.third)
            }
            EventHelper.trackEvent(
                listEventName,
                mapOf("page" to "all", "num_files" to data.third.size.toString())
            )
        }
        // true selects every item and false clears all; payload 0 requests a partial rebind, and
        // pageCount ends as modelCount or 0, for example 7 with seven items and mode true.
        viewModel.selectionMode.observe(owner) { mode ->
            (adapter.models as List<FileMaskInfo>).forEach { it.isSelected = mode }
            adapter.notifyItemRangeChanged(0, adapter.modelCount, 0)
            viewModel.pageCount.value = (adapter.models as List<FileMaskInfo>).count { it.isSelected }
        }
        // Leaves toggle mode, clears all flags, rebinds every row, then lets updateBatchBar hide
        // the bar.
        viewModel.clearSelection.observe(owner) {
            adapter.toggle(false)
            (adapter.models as List<FileMaskInfo>).forEach { it.isSelected = false }
            adapter.notifyItemRangeChanged(0, adapter.modelCount, 0)
            // Runs after toggle(false), so it reads the new value of adapter.toggleMode.
            updateBatchBar()
        }
    }

    /**
     * A new PopupMenu is created on every call and replaces the stored reference; the clicked item
     * is captured in the listener, so the menu acts on the row it was opened for.
     */
    fun showPopupMenu(view: View, menuRes: Int, info: FileMaskInfo) {
        popupMenu = PopupMenu(view.context, view)
        popupMenu!!.menuInflater.inflate(menuRes, popupMenu!!.menu)
        popupMenu!!.show()
        popupMenu!!.setOnMenuItemClickListener { item -> onPopupItemClick(info, item) }
    }

    private fun onPopupItemClick(info: FileMaskInfo, item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_open_with -> {
                EventHelper.trackEvent(
                    "vault_others_list_click",
                    mapOf(
                        "page" to viewModel.mediaDirName,
                        "type" to "open_with",
                        "file_type" to info.suffix
                    )
                )
                // Reset before the dialog opens so that a cancel from an earlier dialog does not
                // block this one.
                suppressOpen = false
                // Opening the file is deferred to the dialog's callback, which runs
                // openWithCopyFile. Cancel (code 1) sets suppressOpen so no chooser opens.
                openWithDialog = OpenWithDialog(context, info, false) { if (it == 0) openWithCopyFile(info) else { suppressOpen = true } }
                openWithDialog?.show()
            }
            R.id.action_rename -> {
                EventHelper.trackEvent(
                    "vault_others_list_click",
                    mapOf("page" to viewModel.mediaDirName, "type" to "rename")
                )
                // updateItem finds the row by currentPath, so the path on info when the callback
                // runs decides which row is replaced.
                FileRenamingDialog(context, info) { updateItem(info) }.show()
            }
            R.id.action_export -> {
                EventHelper.trackEvent(
                    "vault_others_list_click",
                    mapOf("page" to viewModel.mediaDirName, "type" to "export")
                )
                unhideFiles(listOf(info))
            }
            R.id.action_share -> {
                EventHelper.trackEvent(
                    "vault_others_list_click",
                    mapOf("page" to viewModel.mediaDirName, "type" to "share")
                )
                // A single file goes through the same gate and waiting-dialog flow as the batch
                // share button.
                if (TimeZoneHelper.canShareFiles(context, viewModel.mediaType, info.currentPath)) {
                    skipShareIntent = false
                    shareWaitingDialog = ShareWaitingDialog {
                        skipShareIntent = true
                        shareWaitingDialog = null
                    }
                    shareWaitingDialog?.show((context as AppCompatActivity).supportFragmentManager, null)
                    shareFiles(info)
                }
            }
            R.id.action_delete -> {
                EventHelper.trackEvent(
                    "vault_others_list_click",
                    mapOf("page" to viewModel.mediaDirName, "type" to "del")
                )
                deleteFiles(listOf(info))
            }
            R.id.action_move -> {
                EventHelper.trackEvent(
                    "vault_others_list_click",
                    mapOf("page" to viewModel.mediaDirName, "type" to "move")
                )
                moveFiles(listOf(info))
            }
        }
        // Returns true for every item id, including ids with no branch above, so each menu click
        // counts as handled.
        return true
    }

    /** 按路径找到对应项，替换为新数据并刷新该项 */
    fun updateItem(data: FileMaskInfo) {
        (adapter.models as List<FileMaskInfo>).forEachIndexed { index, item ->
            if (item.currentPath == data.currentPath) {
                (adapter.models as MutableList<FileMaskInfo>)[index] = data
                // Only the first item with a matching currentPath is replaced and rebound; with no
                // match nothing changes.
                adapter.notifyItemChanged(index)
                return
            }
        }
    }

    /**
     * The view model refreshes only when MaskFileDialog calls back, so nothing changes if the
     * dialog is closed without finishing.
     */
    private fun unhideFiles(dataList: List<FileMaskInfo>) {
        MaskFileDialog(
            context, viewModel.mediaType.name, dataList, {
                viewModel.refresh("un_hide_file_tag")
            }
        ).show()
    }

    /**
     * The first callback refreshes the list; the second asks the view model to reload folder data.
     */
    private fun moveFiles(dataList: List<FileMaskInfo>) {
        TransferDialog(
            context, viewModel.mediaType.name, dataList,
            {
                viewModel.refresh("move")
            }, {
                viewModel.getFolderData(false, null, true)
            }
        ).show()
    }

    private fun deleteFiles(dataList: List<FileMaskInfo>) {
        // The success toast shows only when doInBackground is true. Background deletes refresh only
        // after the prompt closes, with 1 passed when all succeeded and 2 otherwise. Foreground
        // deletes refresh at once.
        DeleteDialog(
            context, viewModel.mediaType.name, dataList
        ) { doInBackground, _, doSuccessNum, isAllSuccess ->
            if (doInBackground) ToastUtils.showLongTextToastOnApp(context.getString(R.string.delete_succe))
            if (doInBackground) {
                SuccessPromptDialog(
                    context, if (isAllSuccess) 1 else 2,
                    doSuccessNum
                ) { viewModel.refresh("delete") }.show()
            } else {
                viewModel.refresh("delete")
            }
        }.show()
    }

    fun updateBatchBar() {
        // allSelected and the bar's visibility both mirror adapter.toggleMode.
        val isSelected = adapter.toggleMode
        // Returns early when the state is unchanged: with toggleMode true and 20 rows bound, only
        // the first call animates.
        if (isSelected == batchBarShown) return
        batchBarShown = isSelected
        viewModel.allSelected.value = isSelected
        binding.bottomLl.visibility = if (isSelected) View.VISIBLE else View.GONE
        animateBatchBar(isSelected)
    }

    private fun animateBatchBar(show: Boolean) {
        // One LayoutParams object is changed on every frame and then set on the view again, so
        // each frame requests a new layout.
        val layoutParams = binding.bottomLl.layoutParams
        val animator = if (!show) {
            // Height and alpha run together for 500 ms, between 0 and 52dp and between 0 and 1, in
            // the direction given by show.
            ValueAnimator.ofInt(DimensionUtils.dpToPixels(52).toInt(), 0)
        } else {
            ValueAnimator.ofInt(0, DimensionUtils.dpToPixels(52).toInt())
        }
        animator.addUpdateListener { valueAnimator ->
            onHeightAnimationUpdate(layoutParams, valueAnimator)
        }
        val alphaAnimator = if (!show) {
            ObjectAnimator.ofFloat(binding.bottomLl, "alpha", 1f, 0f)
        } else {
            ObjectAnimator.ofFloat(binding.bottomLl, "alpha", 0f, 1f)
        }
        val animatorSet = AnimatorSet()
        animatorSet.duration = 500
        animatorSet.playTogether(animator, alphaAnimator)
        animatorSet.start()
    }

    private fun onHeightAnimationUpdate(
        layoutParams: ViewGroup.LayoutParams,
        valueAnimator: ValueAnimator
    ) {
        // animatedValue is an Int because the animator was built with ValueAnimator.ofInt.
        layoutParams.height = valueAnimator.animatedValue as Int
        binding.bottomLl.layoutParams = layoutParams
    }

    private fun shareFiles(vararg shareDataList: FileMaskInfo) {
        // One File is added for each item passed in, so the list is empty only when the call
        // receives no items.
        val exportUris = ArrayList<File>()
        CoroutineFlows.launch {
            shareDataList.forEach { exportUris.add(File(it.currentPath)) }
        }.onEachValue {
            // Runs once the launch block has produced its value; the waiting dialog is dismissed
            // on both success and error.
            shareWaitingDialog?.dismiss()
            if (exportUris.isEmpty()) {
                ToastUtils.showLongTextToastOnApp(context.getString(R.string.open_share_failed))
            } else {
                // Read at completion time, so a dismissal during the work still stops the chooser,
                // while the interstitial and refresh still run.
                if (!skipShareIntent) {
                    // The MIME type is worked out from the FileMaskInfo items, not from the File
                    // objects.
                    val mimeType = IntentHelper.getMimeTypeForFiles(*shareDataList)
                    val shareText = context.resources.getString(R.string.mask_share)
                    IntentHelper.shareFiles(
                        context, viewModel.mediaType, mimeType, shareText, *exportUris.toTypedArray()
                    )
                }
                InterstitialManager.getInstance().tryShow(context as Activity, "ad_insert_show_file_results")
                viewModel.refresh("share")
            }
        }.onErrorHandle {
            shareWaitingDialog?.dismiss()
            viewModel.refresh("share")
        }
    }

    /**
     * Uses the same launch, completion and error steps as shareFiles, but for one file and
     * controlled by suppressOpen; the dialog is dismissed on both success and error.
     */
    fun openWithCopyFile(info: FileMaskInfo) {
        val paths = arrayListOf<File>()
        CoroutineFlows.launch {
            paths.add(File(info.currentPath))
        }.onEachValue {
            openWithDialog?.dismiss()
            if (paths.isEmpty()) {
                ToastUtils.showLongTextToastOnApp(context.getString(R.string.open_share_failed))
            } else {
                if (!suppressOpen) {
                    LogHelper.info(paths.toString())
                    // Uses contains, not equality, so any suffix containing "apk", such as "xapk",
                    // goes to installApk; every other file goes to the chooser titled
                    // mask_open_with.
                    if (info.suffix.contains("apk")) {
                        IntentHelper.installApk(context, paths[0])
                    } else {
                        IntentHelper.shareFile(
                            context, paths[0], info.mimeType,
                            context.getString(R.string.mask_open_with)
                        )
                    }
                }
            }
        }.onErrorHandle { openWithDialog?.dismiss() }
    }
}
