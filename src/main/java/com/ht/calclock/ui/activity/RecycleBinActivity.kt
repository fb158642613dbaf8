/*
 * Lists deleted entries in a recycle bin, where each one can be selected, previewed, restored or
 * permanently deleted. Data flows one way: refreshFiles in the view model feeds filesLiveData, the
 * observer puts that list into the adapter, and updateSelectionUi redraws the title and bottom bar
 * from it. Selection state lives only in each FileMaskInfo's isSelected flag, and row taps,
 * select-all and exitSelectMode all change it. After a restore or delete dialog reports back, the
 * list is refreshed and select mode is left one second later.
 */
package com.ht.calclock.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.lifecycleScope
import com.drake.brv.BindingAdapter
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.ht.calclock.R
import com.ht.calclock.databinding.ActivityRecycleBinBinding
import com.ht.calclock.databinding.IncludeBaseTitleBarBinding
import com.ht.calclock.databinding.ItemRecycleBinBinding
import com.ht.calclock.drive.GoogleDriveServiceHelper
import com.ht.calclock.base.BaseViewModelActivity
import com.ht.calclock.importfile.ImportType
import com.ht.calclock.viewmodel.RecycleBinActivityViewModel
import com.ht.calclock.room.FileMaskInfo
import com.ht.calclock.ui.dialog.CleanRecycleDialog
import com.ht.calclock.ui.dialog.DeleteResultDialog
import com.ht.calclock.ui.dialog.RecoverDialog
import com.ht.calclock.util.MimeTypeUtils
import com.ht.calclock.util.FileMaskPaths
import com.ht.calclock.util.TimeZoneHelper
import com.ht.calclock.util.ToastUtils
import com.ht.calclock.util.loadFile
import com.ht.calclock.util.toDateString
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.io.File

class RecycleBinActivity : BaseViewModelActivity<ActivityRecycleBinBinding, RecycleBinActivityViewModel>() {
    override val viewModel: RecycleBinActivityViewModel by viewModels()

    /**
     * Assigned in onCreate; being lateinit, any read before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var googleDriveServiceHelper: GoogleDriveServiceHelper

    /**
     * Created by initView; every selection helper reads its models, so it must exist before the
     * observer in onCreate first fires.
     */
    lateinit var adapter: BindingAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        googleDriveServiceHelper = GoogleDriveServiceHelper.getInstance(this)
        ViewCompat.setOnApplyWindowInsetsListener(binding.main, RecycleBinInsetsListener())
        // Must run before the filesLiveData observer and refreshFiles below, because the observer
        // writes adapter.models.
        initView()
        binding.titleBar.backIv.setOnClickListener { onBackPressedDispatcher.onBackPressed() }
        // The right icon acts as a select-all toggle; its selected state means every row is
        // chosen.
        binding.titleBar.rightIv.setImageResource(R.drawable.selector_icon_1)
        binding.titleBar.rightIv.setOnClickListener { SelectAllListener(binding.titleBar, this).invoke(binding.titleBar.rightIv) }
        binding.itemCancel.setOnClickListener { exitSelectMode() }
        binding.itemRecover.setOnClickListener {
            val list = selectedItems()
            // Only the selected subset reaches the dialog; with nothing selected, no dialog opens.
            if (list.isNotEmpty()) RecoverDialog(this, list, RestoreResultCallback(this)::invoke).show()
        }
        binding.itemDelete.setOnClickListener {
            val list = selectedItems()
            if (list.isNotEmpty()) CleanRecycleDialog(this, list, DeleteResultCallback(this)::invoke).show()
        }
        viewModel.filesLiveData.observe(this) { list ->
            adapter.models = list
            binding.emptyMask.root.isVisible = list.isEmpty()
            updateSelectionUi()
        }
        // Triggers the first load; later loads happen after restore or delete results.
        viewModel.refreshFiles()
    }

    /**
     * A null models list becomes empty through orEmpty, so callers never see null.
     */
    private fun selectedItems(): List<FileMaskInfo> =
        (adapter.models as? List<FileMaskInfo>).orEmpty().filter { it.isSelected }

    /** Title and bottom bar follow the selection: the bar shows while anything is chosen. */
    fun updateSelectionUi() {
        val models = (adapter.models as? List<FileMaskInfo>).orEmpty()
        // Example: 5 rows, 5 selected gives a selected icon, a title built from item_selected with
        // "5", and a visible bottom bar. 0 rows hides the icon and leaves the title as
        // recycle_bin.
        val count = models.count { it.isSelected }
        binding.titleBar.rightIv.isVisible = models.isNotEmpty()
        binding.titleBar.rightIv.isSelected = models.isNotEmpty() && count == models.size
        binding.titleBar.leftTv.text =
            if (count > 0) String.format(getString(R.string.item_selected), count.toString()) else getString(R.string.recycle_bin)
        binding.bottomLl.isVisible = count > 0
    }

    fun exitSelectMode() {
        (adapter.models as? List<FileMaskInfo>).orEmpty().forEach { it.isSelected = false }
        adapter.notifyDataSetChanged()
        updateSelectionUi()
    }

    /** Opens the deleted item in the viewer for its kind. */
    fun openPreview(item: FileMaskInfo) {
        // Picks the viewer from fileType; media viewers get a one-item list starting at index 0.
        // Types not matched here open the simple preview with the full name, path, MD5 and id.
        when {
            item.fileType == ImportType.IMAGE -> PicturePreviewActivity.start(this, listOf(item), 0, false)
            item.fileType == ImportType.VIDEO ->
                PlayerMediaActivityVer2.start(this, listOf(item), 0, PlayerMediaActivityVer2.VAULT_SOURCE, false)
            item.fileType == ImportType.AUDIO -> AudioPlayActivity.start(this, listOf(item), 0, PlayerMediaActivityVer2.VAULT_SOURCE, false)
            item.fileType == ImportType.NOTE -> com.ht.calclock.note.editor.ui.NoteEditorActivity.start(this, item.id, editable = false)
            else -> SimplePreviewActivity.start(this, item.fileName + item.suffix, item.currentPath, item.fileMD5, item.id)
        }
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, RecycleBinActivity::class.java))
        }

        @JvmStatic
        fun applyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat = applyPagePaddingInsets(v, insets)
    }

    fun initView() {
        val context: RecycleBinActivity = this
        // Uses a vertical linear list with a single row type; taps on the row or on its preview
        // button share one callback.
        adapter = binding.recycleBinList.linear().setup {
            addType<FileMaskInfo>(R.layout.item_recycle_bin)
            onBind(ItemBindCallback(context))
            // Inside setup, this is the BindingAdapter, so the callback can look up models by
            // position.
            onFastClick(R.id.item, R.id.preview, block = ItemClickCallback(this, context))
        }
    }

    private class SelectAllListener(
        private val titleBarBinding: IncludeBaseTitleBarBinding,
        private val activity: RecycleBinActivity
    ) : Function1<AppCompatImageView, Unit> {
        override fun invoke(it: AppCompatImageView) {
            // Flips the icon's own state, and every model then copies it: tapping while all rows
            // are selected clears them all, otherwise it selects them all.
            if (titleBarBinding.rightIv.isSelected) {
                titleBarBinding.rightIv.isSelected = false
            } else {
                titleBarBinding.rightIv.isSelected = true
            }
            (activity.adapter.models as List<FileMaskInfo>).forEach {
                it.isSelected = titleBarBinding.rightIv.isSelected
            }
            activity.adapter.notifyDataSetChanged()
            activity.updateSelectionUi()
        }
    }

    private class DeleteResultCallback(private val activity: RecycleBinActivity) : Function4<Boolean, Boolean, Int, Boolean, Unit> {
        override fun invoke(success: Boolean, syncing: Boolean, skippedSize: Int, isAll: Boolean) {
            if (success) ToastUtils.showShortTextToast(activity, activity.getString(R.string.delete_succe))
            activity.viewModel.refreshFiles()
            // Runs in lifecycleScope, so the delayed exit is cancelled if the activity is
            // destroyed within that 1000 ms.
            activity.lifecycleScope.launch {
                delay(1000L)
                activity.exitSelectMode()
            }
            // The refresh and delayed exit run for every result; the toast and dialog appear only on
            // success, with mode 1 when everything was chosen and 2 otherwise.
            if (success) {
                // Closing the dialog through its callback schedules another delayed exit from
                // select mode.
                DeleteResultDialog(activity, if (isAll) 1 else 2, skippedSize, object : Function0<Unit> {
                    override fun invoke() {
                        activity.lifecycleScope.launch {
                            delay(1000L)
                            activity.exitSelectMode()
                        }
                    }
                }).show()
            }
        }
    }

    private class RestoreResultCallback(private val activity: RecycleBinActivity) : Function3<Boolean, Int, Boolean, Unit> {
        override fun invoke(success: Boolean, skippedSize: Int, isAll: Boolean) {
            // Ignores all three arguments; every restore result refreshes the list and leaves
            // select mode a second later.
            activity.viewModel.refreshFiles()
            activity.lifecycleScope.launch {
                delay(1000L)
                activity.exitSelectMode()
            }
        }
    }

    private class ItemBindCallback(private val activity: RecycleBinActivity) : Function1<BindingAdapter.BindingViewHolder, Unit> {
        override fun invoke(holder: BindingAdapter.BindingViewHolder) {
            val viewBinding = holder.getBinding<ItemRecycleBinBinding>()
            val item = holder.getModel<FileMaskInfo>()
            // The file is only read for image and video thumbnails; other kinds get an icon from
            // their type.
            val file = File(item.currentPath)
            if (item.fileType == ImportType.IMAGE || item.fileType == ImportType.VIDEO) {
                viewBinding.iconIv.loadFile(file, R.drawable.shape_e4e4e4_8_placeholder, R.drawable.shape_e4e4e4_8_placeholder)
            } else {
                TimeZoneHelper.setFileThumbnail(item, viewBinding.iconIv)
            }
            // Removes the marker prefix from the stored name, then adds the suffix to show the
            // full file name.
            viewBinding.fileNameTv.text = item.fileName.removePrefix(FileMaskPaths.getMarker()) + item.suffix
            viewBinding.sizeTv.text = TimeZoneHelper.formatByteSize(item.size).toString()
            viewBinding.timeTv.text = item.deleteTimestamp.toDateString(activity).toString()
            viewBinding.checkIv.isSelected = item.isSelected
            val fileType = item.fileType
            // Strips the leading dot so the lookup gets an extension, e.g. ".txt" becomes "txt".
            val mimeType = MimeTypeUtils.getTypeByExtension(item.suffix.removePrefix("."))
            viewBinding.videoMark.visibility = if (fileType == ImportType.VIDEO) View.VISIBLE else View.GONE
            if (fileType == ImportType.VIDEO || fileType == ImportType.AUDIO) {
                viewBinding.preview.setImageResource(R.drawable.ic_recycle_media_preview)
            } else {
                viewBinding.preview.setImageResource(R.drawable.ic_recycle_preview)
            }
            // The backup mark is only shown while a Google account is signed in
            viewBinding.backupsIv.visibility =
                if (GoogleSignIn.getLastSignedInAccount(activity) != null) View.VISIBLE else View.GONE
            // A null or empty driveMD5 shows the not-backed-up icon; any value shows the backed-up
            // one.
            viewBinding.backupsIv.setImageResource(
                if (item.driveMD5.isNullOrEmpty()) R.drawable.ic_recycle_un_backups
                else R.drawable.ic_recycle_backups
            )
            // The preview button appears for image, video, audio and note entries, for names
            // ending in .zip in any letter case, and for text MIME types; otherwise it is hidden.
            viewBinding.preview.visibility = if (fileType == ImportType.IMAGE || fileType == ImportType.VIDEO || fileType == ImportType.AUDIO ||
                fileType == ImportType.NOTE || item.suffix.endsWith(".zip", ignoreCase = true) || MimeTypeUtils.isTextType(mimeType)
            ) View.VISIBLE else View.GONE
        }
    }

    private class ItemClickCallback(private val adapter: BindingAdapter, private val activity: RecycleBinActivity) : Function2<BindingAdapter.BindingViewHolder, Int, Unit> {
        override fun invoke(holder: BindingAdapter.BindingViewHolder, viewId: Int) {
            // Reads the model at the holder's layout position, so the click acts on the row as it
            // is now shown.
            val item = adapter.getModel<FileMaskInfo>(holder.layoutPosition)
            when (viewId) {
                R.id.preview -> activity.openPreview(item)
                else -> {
                    item.isSelected = !item.isSelected
                    // Redraws only the tapped row (with payload 0), then the title and bar recount
                    // the selection.
                    adapter.notifyItemChanged(holder.layoutPosition, 0)
                    activity.updateSelectionUi()
                }
            }
        }
    }

}
