/*
 * Shows a bottom dialog with a progress bar and a "progress/ total" counter. The caller stores the
 * item count with setTotal, then calls updateProgress as work advances, and may call showFilesOk
 * to swap the animation and show the finished tip. The dialog cannot be cancelled by back or
 * outside touches, and its OK button sets AppConfig.showOldFileRecovery to true before dismissing.
 */
package com.ht.calclock.ui.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import com.ht.calclock.R
import com.ht.calclock.data.AppConfig
import com.ht.calclock.databinding.DialogBackupAndRecoveryBinding
import com.ht.calclock.util.click
import com.ht.calclock.util.dp
import com.ht.calclock.util.hide
import com.ht.calclock.util.show

class BackupAndRecoveryDialog(
    context: Context
) : Dialog(context, R.style.BottomDialog) {

    /**
     * Inflated lazily on first access, which happens in setupViews during init, so the views exist
     * before any public method runs.
     */
    val binding by lazy {
        DialogBackupAndRecoveryBinding.inflate(layoutInflater, null, false)
    }

    /**
     * A value of 0 makes updateProgress treat the count as unknown and show a full bar instead of
     * a ratio.
     */
    private var total: Int = 0

    init {
        setupViews()
    }

    fun showFilesOk() {
        binding.lottieView.hide()
        binding.lottieView2.show()
        binding.lottieView2.playAnimation()
        binding.tipsTv.text = context.getString(R.string.backup_and_recovery_data_files_ok)
    }

    fun getTotal(): Int = total

    fun setupViews() {
        setContentView(binding.root)

        binding.okBtn.click {
            AppConfig.showOldFileRecovery = true
            dismiss()
        }

        // clear text
        binding.scheduleTv.text = ""

        // Stretches the window to full width and pins it to the bottom of the screen.
        window?.let {
            val lp = it.attributes
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT
            it.attributes = lp
            it.setGravity(Gravity.BOTTOM)
        }

        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }

    fun setTotal(total: Int) {
        this.total = total
    }

    fun updateProgress(progress: Int) {
        // With no total, the counter text is hidden and the bar is filled to 100/100. For example,
        // total 0 and progress 5 give a full bar, and the text "5/ 0" is set but stays hidden.
        if (total == 0) {
            // update view layout
            binding.scheduleTv.updateLayoutParams<ConstraintLayout.LayoutParams> {
                topMargin = 0
            }
            binding.bottomLayout.updateLayoutParams<ConstraintLayout.LayoutParams> {
                topMargin = dp(12).toInt()
            }
            binding.scheduleTv.hide()
            binding.scheduleBar.max = 100
            binding.scheduleBar.progress = 100
        } else {
            // The max is set before the progress so the value is not clamped to an older, smaller
            // max. For example, total 40 and progress 10 fill a quarter of the bar.
            binding.scheduleBar.max = total
            binding.scheduleTv.show()
            binding.scheduleBar.progress = progress
        }
        binding.scheduleTv.text = "$progress/ $total"
    }

}
