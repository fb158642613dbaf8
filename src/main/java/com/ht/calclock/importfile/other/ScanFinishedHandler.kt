/*
 * Tidies the file list once scanning ends, using the last map the collector stored in the shared
 * holder. It hides the scanning indicator at once, then works in the activity's lifecycle
 * coroutine. There it drops adapters whose key is missing from that map and unselects files the
 * final scan no longer lists. It then syncs the selected count and removes adapters left with
 * empty lists.
 */
package com.ht.calclock.importfile.other

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.ht.calclock.data.FileWrapper
import com.ht.calclock.util.LogHelper
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

class ScanFinishedHandler(
    private val activity: ImportFromFileActivity,
    private val finalData: Ref.ObjectRef<Map<String, List<FileWrapper>>>,
) {
    fun handle() {
        activity.getBindingFor()
            .scanning.visibility = View.GONE

        activity.lifecycleScope.launch {
            // Keys are gathered first and removed in a second loop, so the adapter map isn't
            // changed while it is being iterated.
            val deleteFolder = mutableMapOf<String, FileSelectableAdapter>()
            activity.getAdaptersOf().forEach { (k, v) ->
                if (finalData.element[k] == null) {
                    LogHelper.debug("ImportMediaFromFileActivity remove adapter: $k")
                    deleteFolder[k] = v
                }
            }

            deleteFolder.forEach { (k, v) ->
                activity.viewModel.selectedFiles.removeAll(v.currentList.toSet())
                LogHelper.debug("ImportMediaFromFileActivity remove adapter v: $v")
                activity.adapters.remove(k)
                activity.concatAdapter.removeAdapter(v)
            }

            // Find and remove diffs between selectedFiles and finalData
            val adapterSelectedFiles = activity.viewModel.selectedFiles
            val scanCompleteFiles = finalData.element.values.flatten().toSet()

            // Selected files not in the final scan, e.g. selected {a, b} against scanned {a} gives
            // {b}.
            val diffSelected = adapterSelectedFiles.subtract(scanCompleteFiles)
            activity.viewModel.selectedFiles.removeAll(diffSelected)
            LogHelper.debug("ImportMediaFromFileActivity remove adapter diff: $diffSelected")

            // Set after both removal steps so the shown count equals the size of the remaining
            // selection.
            activity.viewModel.selectedCount.value = activity.viewModel.selectedFiles.size

            // Adapters whose current list is empty are gathered first and removed in a second
            // loop, as above.
            val emptyAdapters = mutableMapOf<String, FileSelectableAdapter>()
            activity.adapters.forEach { (k, v) ->
                if (v.currentList.isEmpty() == true) {
                    emptyAdapters[k] = v
                }
            }
            emptyAdapters.forEach { (k, v) ->
                activity.concatAdapter.removeAdapter(v)
                activity.adapters.remove(k)
            }
            LogHelper.debug("ImportMediaFromFileActivity remove adapter emptyAdapters: $emptyAdapters")
        }
    }
}
