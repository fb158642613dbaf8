/*
 * Shows a bottom sheet of import choices in two three-column grids: one for file categories, and
 * one for capture actions plus an optional new-folder action. Each tap logs an analytics event,
 * passes the option's integer type to the listener, and dismisses the sheet. The event is named
 * home_import_click when source is "home"; otherwise it is vault_import_click with source sent as
 * the page. The secondary constructor supplies the listener, starting source and add-folder flag,
 * and onViewCreated fills both grids from buildOptions. show() adds the fragment once, then fades
 * the grid cells in one after another.
 */
package com.ht.calclock.ui.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.drake.brv.BindingAdapter
import com.drake.brv.utils.grid
import com.drake.brv.utils.setup
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.ht.calclock.R
import analytics.EventHelper
import com.ht.calclock.data.ImportOptionBean
import com.ht.calclock.databinding.DialogImportOptionsBinding
import com.ht.calclock.databinding.ItemImportOptionsBinding
import com.ht.calclock.util.setSingleClickListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ImportOptionsDialog() : BottomSheetDialogFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView, so it is non-null only while the
     * fragment's view exists.
     */
    private var binding: DialogImportOptionsBinding? = null
    /**
     * Assigned in onViewCreated; the entrance coroutine in show reads this and adapterTwo after
     * its delay.
     */
    private lateinit var adapter: BindingAdapter
    private lateinit var adapterTwo: BindingAdapter

    /**
     * The running entrance-animation coroutine; show cancels it before starting a new one, so two
     * sequences never overlap.
     */
    var job: Job? = null

    /**
     * Used only as a fallback when source is still empty at view creation.
     */
    private var initialSource = ""

    /**
     * A non-empty value set here before the view is created takes priority over initialSource.
     */
    fun updateSource(source: String) {
        this.source = source
    }

    var source = ""

    constructor(
        source: String,
        isAddFolder: Boolean,
        mListener: ItemSelectionListener,
    ) : this() {
        this.listener = mListener
        this.initialSource = source
        this.addFolder = isAddFolder
    }

    /**
     * Cells collected for the staggered animation, in this order: category cells, the divider
     * line, then action cells.
     */
    val views = arrayListOf<View>()

    private var listener: ItemSelectionListener? = null
    /**
     * Stays null when the no-argument constructor is used, as happens on fragment recreation; true
     * adds the new-folder option with type 3.
     */
    private var addFolder: Boolean? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialogStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View? {
        binding = DialogImportOptionsBinding.inflate(inflater, container, false)
        return requireBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // dismiss() does not return from this method, so the rest of the setup below still runs.
        if (addFolder == null) {
            dismiss()
        }
        // Example: created with "vault" and never updated, source becomes "vault", and events go
        // out as vault_import_click with page "vault".
        if (source.isEmpty()) {
            source = initialSource
        }
        val tmpBinding = requireBinding()
        adapter = tmpBinding.importOptions.grid(3, RecyclerView.VERTICAL).setup {
            addType<ImportOptionBean>(R.layout.item_import_options)
            onBind {
                val binding = getBinding<ItemImportOptionsBinding>()
                val item: ImportOptionBean = getModel()
                binding.icon.setImageResource(item.icon)
                binding.name.setText(item.name)
            }
            onFastClick(R.id.item) {
                val item: ImportOptionBean = this@setup.getModel(layoutPosition)
                // Maps the option type to an event label; type 4 (files) has no branch of its own
                // and falls to "files", e.g. the pictures option, type 7, logs "pics".
                val typeToSend = when (item.type) {
                    5 -> "audios"
                    6 -> "docs"
                    7 -> "pics"
                    8 -> "videos"
                    9 -> "notes"
                    else -> "files"
                }
                if (source == "home") {
                    EventHelper.trackEvent("home_import_click", mapOf("type" to typeToSend))
                } else {
                    EventHelper.trackEvent("vault_import_click", mapOf("type" to typeToSend, "page" to source))
                }
                // The listener receives the raw type code, not the label; the event is logged
                // before the sheet closes.
                listener?.onItemSelected(item.type)
                dialog?.dismiss()
            }
        }.apply {
            models = buildOptions(false)
        }
        adapterTwo = tmpBinding.importOptionsTake.grid(3, RecyclerView.VERTICAL).setup {
            addType<ImportOptionBean>(R.layout.item_import_options)
            onBind {
                val binding = getBinding<ItemImportOptionsBinding>()
                val item: ImportOptionBean = getModel()
                binding.icon.setImageResource(item.icon)
                binding.name.setText(item.name)
            }
            onFastClick(R.id.item) {
                val item: ImportOptionBean = this@setup.getModel(layoutPosition)
                // The else branch covers type 3, the only other type buildOptions(true) creates.
                val typeToSend = when (item.type) {
                    0 -> "take_photo"
                    1 -> "take_video"
                    else -> "new_folder"
                }
                if (source == "home") {
                    EventHelper.trackEvent("home_import_click", mapOf("type" to typeToSend))
                } else {
                    EventHelper.trackEvent("vault_import_click", mapOf("type" to typeToSend, "page" to source))
                }
                listener?.onItemSelected(item.type)
                dialog?.dismiss()
            }
        }.apply {
            models = buildOptions(true)
        }
        // Closing logs the same event name as a selection, with type "close", so dismissals can be
        // counted apart from choices.
        tmpBinding.closeIv.setSingleClickListener {
            if (source == "home") {
                EventHelper.trackEvent("home_import_click", mapOf("type" to "close"))
            } else {
                EventHelper.trackEvent("vault_import_click", mapOf("type" to "close", "page" to source))
            }
            dismiss()
        }
        // Stretches the window to full width and anchors it to the bottom, with the window
        // resizing when the soft keyboard appears.
        dialog?.window?.apply {
            attributes = attributes.apply {
                width = ViewGroup.LayoutParams.MATCH_PARENT
            }
            setGravity(Gravity.BOTTOM)
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }
        // Expansion waits until the dialog is shown, because the sheet container is only found
        // once the dialog's views exist.
        dialog?.setOnShowListener { expandBottomSheet(this, it) }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // Skips the call when this fragment is already added or another fragment already holds the
        // same tag, so repeated taps do not stack sheets.
        if (!isAdded && manager.findFragmentByTag(tag) == null) {
            super.show(manager, tag)
            views.clear()
            job?.cancel()
            // The 200 ms delay lets the dialog's views be created and laid out before the lookup;
            // positions with no laid-out view return null and are simply skipped.
            job = CoroutineScope(Dispatchers.Main).launch {
                delay(200)
                adapter.models?.forEachIndexed { index, _ ->
                    binding?.importOptions?.layoutManager?.findViewByPosition(index)?.let {
                        views.add(it)
                    }
                }
                binding?.lineView?.let {
                    views.add(it)
                }
                adapterTwo.models?.forEachIndexed { index, _ ->
                    binding?.importOptionsTake?.layoutManager?.findViewByPosition(index)?.let {
                        views.add(it)
                    }
                }
                // Each view waits 50 ms and then starts a 250 ms FadeInUp. Example: 6 category
                // cells, the divider and 3 action cells make 10 views, so the last one starts
                // about 500 ms after collection.
                views.forEach {
                    delay(50)
                    YoYo.with(Techniques.FadeInUp).duration(250).playOn(it)
                }
            }
        }
    }

    companion object {
        /**
         * Finds Material's internal bottom-sheet container and opens it fully. skipCollapsed means
         * dragging it down hides it instead of stopping at a peek height.
         */
        private fun expandBottomSheet(
            fragment: ImportOptionsDialog, dialog: DialogInterface,
        ) {
            // 获取 BottomSheet 视图
            val bottomSheetInternal: View? =
                fragment.dialog?.findViewById(com.google.android.material.R.id.design_bottom_sheet)

            if (bottomSheetInternal != null) {
                val behavior = BottomSheetBehavior.from(bottomSheetInternal)
                // 设置为展开状态
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
                // 允许滑动交互
                behavior.isDraggable = true
                // 允许跳过折叠状态
                behavior.skipCollapsed = true
            }
        }
    }

    /**
     * Throws a NullPointerException when called before onCreateView or after onDestroyView.
     */
    fun requireBinding() = binding!!

    /**
     * List order sets grid placement in three columns. isTake true gives 2 or 3 items with types
     * 0, 1 and optionally 3. false gives 6 items in order audio 5, video 8, pictures 7, files 4,
     * docs 6, notes 9, so two rows. Calls getString, so it needs an attached context.
     */
    fun buildOptions(isTake: Boolean): List<ImportOptionBean> {
        val options = mutableListOf<ImportOptionBean>()
        if (isTake) {
            options.add(
                ImportOptionBean(
                    R.drawable.ic_import_dialog_take_photo, getString(R.string.take_photo),
                    0,
                ),
            )
            options.add(
                ImportOptionBean(
                    R.drawable.ic_import_dialog_take_video, getString(R.string.take_video),
                    1,
                ),
            )
            if (addFolder == true) {
                options.add(
                    ImportOptionBean(
                        R.drawable.ic_import_dialog_add_folder, getString(R.string.add_folder), 3
                    ),
                )
            }
        } else {
            options.add(
                ImportOptionBean(
                    R.drawable.ic_import_dialog_audio, getString(R.string.mask_audios),
                    5
                ),
            )
            options.add(
                ImportOptionBean(
                    R.drawable.ic_import_dialog_video, getString(R.string.mask_videos),
                    8
                ),
            )
            options.add(
                ImportOptionBean(
                    R.drawable.ic_import_dialog_pic, getString(R.string.mask_pictures),
                    7
                ),
            )
            options.add(
                ImportOptionBean(
                    R.drawable.ic_import_dialog_file, getString(R.string.mask_files),
                    4
                ),
            )
            options.add(
                ImportOptionBean(
                    R.drawable.ic_import_dialog_doc, getString(R.string.mask_docs), 6
                ),
            )
            options.add(
                ImportOptionBean(
                    R.drawable.ic_import_dialog_note, getString(R.string.mask_notes), 9
                ),
            )
        }
        return options
    }

    interface ItemSelectionListener {
        /**
         * The default body does nothing, so implementers may leave it out.
         */
        fun onItemSelected(id: Int) {}
    }
}
