/*
 * Shows one media folder's items in a three-column grid and lets the user pick which to import,
 * keeping the choices in an ImportMediaViewModel scoped to the activity. Each folderInfo emission
 * re-marks items from the view model, loads them into the adapter and rebinds the select-all
 * control. Taps on a grid cell or inside a preview dialog update both the item's flag in the
 * adapter and the view model, then recompute select-all from the adapter's items. Previews open a
 * video or an image dialog over the adapter's entries, leaving out those with id -1. Analytics
 * events log page shows, taps, select-all and previews, tagged with the video or image page name.
 */
package com.ht.calclock.importfile.media

import android.os.Bundle
import coil.load
import java.io.File
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.ht.calclock.base.BaseFragment
import com.ht.calclock.databinding.FragmentImportFolderDetailBinding
import com.ht.calclock.dialog.ImagePreviewDialog
import com.ht.calclock.dialog.VideoPreviewDialog
import com.ht.calclock.importfile.ImportType
import com.ht.calclock.manager.MediaInfo
import analytics.EventHelper
import kotlinx.coroutines.launch

class ImportMediaFolderDetailFragment : BaseFragment() {
    private var previewDialog: VideoPreviewDialog<MediaInfo>? = null
    /**
     * Set in onCreateView and cleared in onDestroyView, so any binding!! use outside that window
     * throws.
     */
    private var binding: FragmentImportFolderDetailBinding? = null
    private val viewModel: ImportMediaViewModel by activityViewModels()
    /**
     * Lazy so requireContext runs on first use in onViewCreated, after the fragment is attached.
     */
    private val adapter: MediaFolderDetailAdapter by lazy {
        MediaFolderDetailAdapter(requireContext(), viewModel.isVideo,
            onSelected = { item ->
                viewModel.updateSelection(item.isSelect, item)
                if (!viewModel.isSelected(item)) {
                    binding!!.selectAll.isSelected = false
                }

                // Select-all is checked only when every real entry (id != -1) is selected
                binding!!.selectAll.isSelected =
                    adapter.items.isNotEmpty() && adapter.items.filter { it.id != -1L }.let {
                        // A list whose only entries have id -1 still counts as all selected,
                        // because the filtered list is empty.
                        it.isEmpty() || it.all { item -> item.isSelect }
                    }
                EventHelper.trackEvent(
                    "vault_import_media_click_file", mapOf(
                        "type" to "check_files",
                        "page" to (if (viewModel.isVideo) ImportType.VIDEO else ImportType.IMAGE).eventName
                    )
                )
            },
            openPreview = {
                openPreview(it)
            })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentImportFolderDetailBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onResume() {
        super.onResume()
        EventHelper.trackEvent(
            "vault_import_media_show", mapOf(
                "page" to (if (viewModel.isVideo) ImportType.VIDEO else ImportType.IMAGE).eventName
            )
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding!!.back.setOnClickListener(this::onBackClick)
        binding!!.content.adapter = adapter
        // Three columns; the span lookup below lets some rows take all three.
        val manager = GridLayoutManager(requireContext(), 3)
        manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // View type 0 spans the whole row
                return if (adapter.getItemViewType(position) == 0) 3 else 1
            }
        }
        binding!!.content.layoutManager = manager
        viewModel.folderInfo.observe(viewLifecycleOwner) {
            // Launched in the fragment's lifecycleScope, not the view's, and a null folder leaves
            // the screen unchanged.
            lifecycleScope.launch {
                it ?: return@launch
                binding!!.title.text = it.name
                val list =
                    it.mediaList?.map { item ->
                        item.isSelect = viewModel.checkSelected(item)
                        item
                    } ?: emptyList()
                adapter.setData(list)
                // Set again on every emission so the click acts on the latest folder's full
                // mediaList, not the adapter's filtered view.
                binding!!.selectAll.setOnClickListener { _ ->
                    binding!!.selectAll.isSelected = !binding!!.selectAll.isSelected

                    // The control is flipped first, so its new state decides whether every item is
                    // added or removed.
                    viewModel.updateSelection(
                        binding!!.selectAll.isSelected,
                        *(it.mediaList?.toTypedArray() ?: emptyArray())
                    )
                    adapter.setAllSelected(binding!!.selectAll.isSelected)
                    EventHelper.trackEvent(
                        "vault_import_media_click_fuc", mapOf(
                            "type" to "check_all",
                            "page" to (if (viewModel.isVideo) ImportType.VIDEO else ImportType.IMAGE).eventName
                        )
                    )
                }
                // Here every item in the mapped list must be selected, with no id filter.
                binding!!.selectAll.isSelected = list.isNotEmpty() && list.all { info -> info.isSelect }
            }
        }
    }

    private fun onBackClick(view: View) {
        requireActivity().onBackPressed()
    }

    fun openPreview(item: MediaInfo) {
        // A copy, so removing the id -1 entries leaves the adapter's list untouched.
        val list = adapter.items.toMutableList()
        // Only real media entries are previewed
        list.removeAll { it.id == -1L }
        if (viewModel.isVideo) {
            // The position is the item's index in the filtered list, so it lines up with data.
            val dialog = VideoPreviewDialog(
                position = list.indexOf(item),
                data = list,
                getFile = { File(it.path) },
                isSelect = viewModel::checkSelected,
                onSelected = ::onMediaSelected
            )
            // Only the video dialog is kept in a field; the image dialog is not stored.
            previewDialog = dialog
            dialog.show(childFragmentManager, "VideoPreviewDialog")
            EventHelper.trackEvent("player_show", mapOf("from" to "import"))
            EventHelper.trackEvent(
                "vault_import_media_click_file", mapOf(
                    "type" to "preview_videos",
                    "page" to (if (viewModel.isVideo) ImportType.VIDEO else ImportType.IMAGE).eventName
                )
            )
        }else {
            ImagePreviewDialog(
                data = list,
                position = list.indexOf(item),
                isSelect = viewModel::checkSelected,
                onSelected = ::onMediaSelected,
                onBindView = { info: MediaInfo -> image.load(File(info.path)) }
            ).also {
                it.show(childFragmentManager, "ImagePreviewDialog")
            }
            EventHelper.trackEvent(
                "vault_import_media_click_file", mapOf(
                    "type" to "preview_pics",
                    "page" to (if (viewModel.isVideo) ImportType.VIDEO else ImportType.IMAGE).eventName
                )
            )
        }
    }

    /**
     * Called back from the preview dialogs. The current selection is read before anything changes,
     * so both the adapter and the view model move to its opposite.
     */
    fun onMediaSelected(item: MediaInfo) {
        val selected = viewModel.isSelected(item)
        if (!selected) {
            binding!!.selectAll.isSelected = false
        }
        adapter.toggleItemSelection(item)
        viewModel.updateSelection(!selected, item)
        // Same select-all rule as the grid tap callback, so both ways of selecting leave the
        // control in the same state.
        binding!!.selectAll.isSelected =
            adapter.items.isNotEmpty() && adapter.items.filter { it.id != -1L }.let {
                it.isEmpty() || it.all { item -> item.isSelect }
            }

    }
}
