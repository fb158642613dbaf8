/*
 * Lists the device's photo or video albums from MediaStoreManager's flow in a RecyclerView.
 * Tapping an album writes it to the activity-scoped view model's currentFolder, which the detail
 * page reads; the scan-more row opens the storage scan screen instead, with the same type and
 * target folder.
 */
package com.ht.calclock.importfile.media

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.ht.calclock.R
import com.ht.calclock.base.BaseFragment
import com.ht.calclock.data.DataState
import com.ht.calclock.databinding.FragmentImportMediaIndexBinding
import com.ht.calclock.importfile.ImportType
import com.ht.calclock.importfile.other.ImportFromFileActivity
import com.ht.calclock.manager.FolderInfo
import com.ht.calclock.manager.MediaStoreManager
import kotlinx.coroutines.launch

/** The device's photo or video albums; picking one opens it in the detail page. */
class ImportMediaIndexFragment : BaseFragment() {
    /**
     * Non-null only between onCreateView and onDestroyView; the !! uses depend on that window.
     */
    private var binding: FragmentImportMediaIndexBinding? = null
    /**
     * Scoped to the activity, so a folder set here is seen by the detail page.
     */
    private val viewModel: ImportMediaViewModel by activityViewModels()
    /**
     * The adapter holds this same list, so it is cleared and refilled in place rather than
     * replaced.
     */
    private val folders = mutableListOf<FolderInfo>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentImportMediaIndexBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val type = if (viewModel.isVideo) ImportType.VIDEO else ImportType.IMAGE
        binding!!.title.setText(if (viewModel.isVideo) R.string.import_videos else R.string.import_pictures)
        // Back closes the whole import activity, not just this page.
        binding!!.back.setOnClickListener { requireActivity().finish() }
        val adapter = FolderAdapter(requireContext(), folders,
            scanMore = {
                // Media outside the device albums is found by scanning storage.
                ImportFromFileActivity.start(requireContext(), type, viewModel.targetFolder?.absolutePath)
            },
            onFolderClick = { viewModel.currentFolder.value = it })
        binding!!.content.layoutManager = LinearLayoutManager(requireContext())
        binding!!.content.adapter = adapter
        // Tied to the view's lifecycle, so collection stops at onDestroyView before binding is
        // cleared.
        viewLifecycleOwner.lifecycleScope.launch {
            (if (viewModel.isVideo) MediaStoreManager.videoFlow else MediaStoreManager.imageFlow).collect { state ->
                if (state is DataState.Success) {
                    folders.clear()
                    folders.addAll(state.data)
                    // The whole list is rebound on each update.
                    adapter.notifyDataSetChanged()
                }
            }
        }
    }
}
