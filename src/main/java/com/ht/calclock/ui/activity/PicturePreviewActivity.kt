/*
 * Shows a list of vault pictures in a ViewPager2 and acts on the page in view: rotate, share,
 * move, unhide and delete. The launcher packs the list, start index and bottom-bar flag into a
 * bundle, and onCreate reads them back. Every action works on current(), and move, unhide and
 * delete all end in removeCurrent(). Any rotate or removal sets needsRefresh, so onDestroy posts
 * NoteFolderChangedEvent for the screens behind.
 */
package com.ht.calclock.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.viewpager2.widget.ViewPager2
import app.config.AppConfig3
import com.ht.calclock.R
import com.ht.calclock.base.BaseActivity
import com.ht.calclock.data.BigBinderFile
import com.ht.calclock.databinding.ActivityPicturePreviewBinding
import com.ht.calclock.events.NoteFolderChangedEvent
import com.ht.calclock.importfile.ImportType
import com.ht.calclock.room.FileMaskInfo
import com.ht.calclock.room.appDb
import com.ht.calclock.service.FileMaskNameBuilder
import com.ht.calclock.ui.adapter.PreviewAdapter
import com.ht.calclock.ui.dialog.DeleteDialog
import com.ht.calclock.ui.dialog.MaskFileDialog
import com.ht.calclock.ui.dialog.SuccessPromptDialog
import com.ht.calclock.ui.dialog.TransferDialog
import com.ht.calclock.util.CoroutineUtils
import com.ht.calclock.util.FileUtil
import com.ht.calclock.util.IntentHelper
import com.ht.calclock.util.ToastUtils
import org.greenrobot.eventbus.EventBus
import java.io.File

/**
 * Swipe viewer for vault pictures: rotate, share, move, unhide and delete the page shown.
 */
class PicturePreviewActivity : BaseActivity(), PreviewAdapter.PreviewActionListener {
    private lateinit var binding: ActivityPicturePreviewBinding
    private lateinit var adapter: PreviewAdapter
    private var showBottom = true
    private var needsRefresh = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPicturePreviewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ViewCompat.setOnApplyWindowInsetsListener(binding.main, PicturePreviewInsetsListener())
        val bundle = intent.getBundleExtra(BUNDLE_KEY)
        // A missing bundle, or a binder that is not a BigBinderFile, closes the viewer at once;
        // past this line bundle is known to be non-null.
        val list = (bundle?.getBinder(PARAMS_KEY) as? BigBinderFile)?.data ?: run { finish(); return }
        showBottom = bundle.getBoolean(SHOW_BOTTOM_KEY, true)
        adapter = PreviewAdapter(this, PlayerMediaActivityVer2.VAULT_SOURCE, this)
        adapter.photos.addAll(list)
        binding.viewpager.adapter = adapter
        binding.viewpager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) = updateTitle()
        })
        // Jumps without animation to the tapped index; updateTitle is also called at the end so
        // the title is set even if no page change is reported.
        binding.viewpager.setCurrentItem(bundle.getInt(POSITION_KEY, 0), false)
        binding.bottomLl.isVisible = showBottom
        binding.titleBar.backIv.setOnClickListener { finish() }
        binding.itemRotate.setOnClickListener { rotateCurrent() }
        binding.shareItem.setOnClickListener { shareCurrent() }
        binding.itemDelete.setOnClickListener { deleteCurrent() }
        binding.itemTransfer.setOnClickListener {
            // Both dialogs get the shown picture as a one-item list and drop its page through
            // removeCurrent() in their callback.
            TransferDialog(this, ImportType.IMAGE.name, mutableListOf(current()), { removeCurrent() }) {}.show()
        }
        binding.itemUnMask.setOnClickListener {
            MaskFileDialog(this, ImportType.IMAGE.name, mutableListOf(current()), { removeCurrent() }).show()
        }
        updateTitle()
    }

    /** The pager keeps its old position until its next layout, which is past the end after the last page is removed. */
    private fun current(): FileMaskInfo = adapter.photos[binding.viewpager.currentItem.coerceAtMost(adapter.photos.lastIndex)]

    private fun updateTitle() {
        if (adapter.photos.isEmpty()) return
        // The title is the name plus the suffix, so "beach" and ".jpg" give "beach.jpg".
        binding.titleBar.leftTv.text = "${current().fileName}${current().suffix}"
    }

    /** A tap toggles the title and bottom bars; a zoomed picture always hides them. */
    override fun updateTitleBottomUI(show: Boolean) {
        // With show false, a visible title gives false (the bars hide) and a hidden title gives
        // true (the bars show); with show true the result is always false.
        val visible = !show && !binding.titleBar.root.isVisible
        binding.titleBar.root.isVisible = visible
        // The bottom bar stays hidden for the whole visit when the launcher passed showBottom
        // false.
        binding.bottomLl.isVisible = visible && showBottom
    }

    /** Turns the picture 90 degrees clockwise and keeps the angle in the database. */
    private fun rotateCurrent() {
        val data = current()
        // Steps by 90: 270 + 90 = 360 and 360 % 360 = 0, so a fourth turn brings the picture back
        // upright.
        data.rotate = (data.rotate + 90f) % 360f
        data.updateTime = System.currentTimeMillis()
        // The angle and time are written off the main thread; a row without an id passes 0.
        CoroutineUtils.async { appDb.fileDao.updateRecycleBinRecovery(data.id ?: 0, data.rotate, data.updateTime) }
        adapter.notifyItemChanged(binding.viewpager.currentItem)
        needsRefresh = true
    }

    private fun shareCurrent() {
        val data = current()
        CoroutineUtils.async {
            // Shares a copy in AppConfig3.nomediaPath, named by FileMaskNameBuilder, not the vault
            // file itself; a null copy counts as failure and only shows a toast.
            FileUtil.copyFile(
                File(data.currentPath), AppConfig3.nomediaPath,
                FileMaskNameBuilder.buildNameWithSuffix(data, StringBuilder().append(data.fileName)), true
            )
        }.onSuccess { copy ->
            if (copy == null) ToastUtils.showShortTextToast(this@PicturePreviewActivity, getString(R.string.open_share_failed))
            else IntentHelper.shareFileByType(this@PicturePreviewActivity, ImportType.IMAGE, copy, data.mimeType, getString(R.string.mask_share))
        }
    }

    private fun deleteCurrent() {
        // With showPrompt, the page is removed when the success prompt closes, otherwise at once;
        // the prompt gets 1 and 1 for a single result, else 2 and count.
        DeleteDialog(this, ImportType.IMAGE.name, mutableListOf(current())) { showPrompt, _, count, singleResult ->
            if (showPrompt) ToastUtils.showShortTextToast(this, getString(R.string.delete_succe))
            if (showPrompt) SuccessPromptDialog(this, if (singleResult) 1 else 2, if (singleResult) 1 else count) { removeCurrent() }.show()
            else removeCurrent()
        }.show()
    }

    /** Drops the page shown; the last page closes the viewer. */
    private fun removeCurrent() {
        // Set before the finish below so onDestroy still posts the event when the last page is
        // removed.
        needsRefresh = true
        // The pager is never left empty: with one page left the viewer closes instead.
        if (adapter.photos.size <= 1) {
            finish()
            return
        }
        val position = binding.viewpager.currentItem
        // Removing at currentItem lets the pager move to a neighbouring page; current() clamps an
        // index left past the end.
        adapter.photos.removeAt(position)
        adapter.notifyItemRemoved(position)
        updateTitle()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (needsRefresh) EventBus.getDefault().post(NoteFolderChangedEvent())
    }

    companion object launcher {
        private const val BUNDLE_KEY = "picture_bundle"
        private const val PARAMS_KEY = "picture_params"
        private const val POSITION_KEY = "position"
        private const val SHOW_BOTTOM_KEY = "showBottom"

        fun start(context: Context, pictures: List<FileMaskInfo>, index: Int, showBottom: Boolean = true) {
            val bundle = Bundle().apply {
                // The list goes into the bundle as a binder object through putBinder, not as
                // parcelled entries.
                putBinder(PARAMS_KEY, BigBinderFile(pictures))
                putInt(POSITION_KEY, index)
                putBoolean(SHOW_BOTTOM_KEY, showBottom)
            }
            context.startActivity(Intent(context, PicturePreviewActivity::class.java).putExtra(BUNDLE_KEY, bundle))
        }

        @JvmStatic
        fun applyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat =
            applyPagePaddingInsets(view, insets)
    }
}
