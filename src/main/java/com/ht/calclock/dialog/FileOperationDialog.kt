/*
 * Shows an import's progress as a bottom sheet that neither outside taps nor the back key close;
 * back goes to onBackPress. The host passes each worker update to updateSchedule, which keeps the
 * running count and the success tally. A terminal work state sets finished, so isActive turns
 * false, and the dialog either closes at once (autoCancel) or shows a summary. OK then picks
 * between the folder view and a refresh from that tally.
 */
package com.ht.calclock.dialog

import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.graphics.drawable.toDrawable
import androidx.core.view.isVisible
import androidx.work.WorkInfo
import com.ht.calclock.R
import com.ht.calclock.data.FileOperationScheduleBean
import com.ht.calclock.data.ImportUriTask
import com.ht.calclock.importfile.ImportType

/**
 * Progress of an import into the vault: "done/total" while the worker runs, then the numbers
 * imported and failed. OK closes it and opens the target folder when anything was imported, else
 * calls onRefresh. With autoCancel it closes by itself when the work ends and reports through
 * onComplete whether anything was imported.
 */
class FileOperationDialog(
    val activity: AppCompatActivity,
    val type: ImportType,
    val count: Int,
    val onCancel: () -> Unit = {},
    val onViewFolderClick: () -> Unit = {},
    val onRefresh: () -> Unit = {},
    val onDismiss: () -> Unit = {},
    val onBackPress: () -> Unit = {},
    val onComplete: (Boolean) -> Unit = {},
    val autoCancel: Boolean = false,
    val al: List<ImportUriTask> = emptyList(),
) : Dialog(activity, R.style.BottomSheetDialogStyle) {

    // Built on first use, which is setContentView in onCreate, from the activity.
    private val binding by lazy(ImportStateBindingFactory(activity))
    // Set by the first terminal work state and never cleared, so a finished dialog stays inactive.
    private var finished = false
    // The worker's last successfulTasks count, kept when an update lacks that key; the summary
    // text and OK's action both depend on it.
    private var successful = 0

    /** True while the work it shows has not ended. */
    fun isActive() = isShowing && !finished

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        window?.setBackgroundDrawable(Color.TRANSPARENT.toDrawable())
        window?.setGravity(Gravity.BOTTOM)
        window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        // Runs on every dismissal, including the ones made by OK and by autoCancel.
        setOnDismissListener { onDismiss() }
        binding.importing.isVisible = true
        binding.finishedLayout.isVisible = false
        binding.labelState.setText(R.string.importing_and_encrypting)
        // Shows 0 of the caller's count until the worker reports progress.
        binding.count.text = "0/$count"
        binding.cancel.setOnClickListener { onCancel() }
        binding.ok.setOnClickListener {
            // Dismissing first means onDismiss has already run when the follow-up callback starts.
            dismiss()
            if (successful > 0) onViewFolderClick() else onRefresh()
        }
    }

    // super is not called, so back never closes the dialog itself; the host decides.
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        onBackPress()
    }

    fun updateSchedule(schedule: FileOperationScheduleBean) {
        val data = schedule.data
        // The worker's total when positive, else the caller's count; with count 5, a missing or 0
        // total gives 5.
        val total = data.getInt("total", count).takeIf { it > 0 } ?: count
        successful = data.getInt("successfulTasks", successful)
        when (schedule.state) {
            // Progress 3 of total 5 shows "3/5"; states other than these, such as ENQUEUED or
            // BLOCKED, change nothing.
            WorkInfo.State.RUNNING -> binding.count.text = "${data.getInt("progress", 0)}/$total"
            WorkInfo.State.SUCCEEDED, WorkInfo.State.FAILED, WorkInfo.State.CANCELLED -> {
                finished = true
                // With autoCancel no summary is drawn; the dialog closes and reports whether
                // anything was imported.
                if (autoCancel) {
                    dismiss()
                    onComplete(successful > 0)
                    return
                }
                binding.importing.isVisible = false
                binding.finishedLayout.isVisible = true
                binding.labelState.setText(if (successful > 0) R.string.import_success else R.string.import_failed_file_abnormal)
                binding.successCount.text = successful.toString()
                // Total 5 and successful 3 shows 2 failed; the floor keeps it at 0 when successful
                // exceeds total.
                binding.failCount.text = (total - successful).coerceAtLeast(0).toString()
                // The failure row appears only when something failed.
                binding.failContainer.isVisible = total > successful
            }
            else -> {}
        }
    }
}
