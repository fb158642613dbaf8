/*
 * Receives each scan result, a map from string keys to file lists, and passes it to the activity
 * to rebuild adapters and select-all state. It hides the scanning indicator once any item is
 * listed.
 */
package com.ht.calclock.importfile.other

import android.view.View
import com.ht.calclock.data.FileWrapper
import com.ht.calclock.util.LogHelper
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

class ResultCollector(
    private val activity: ImportFromFileActivity,
    private val finalData: Ref.ObjectRef<Map<String, List<FileWrapper>>>,
) : FlowCollector<Map<String, List<FileWrapper>>> {

    override suspend fun emit(value: Map<String, List<FileWrapper>>) {
        LogHelper.debug("ImportMediaFromFileActivity flow collect: $value")
        activity.setupAdapters(value)
        activity.updateSelectAllState()

        if (activity.concatAdapter.itemCount > 0) {
            activity.binding.scanning.visibility = View.GONE
        }
        // Stored last, so the holder shared with ScanFinishedHandler keeps the newest map already
        // given to setupAdapters.
        finalData.element = value
    }
}
