/*
 * Shows one of three bottom-anchored messages, picked by the mode constants: an abnormal-folder
 * notice, a folder-has-files notice, or a recycle-bin prompt. The first two hide the left button
 * and leave only an OK button. The recycle-bin mode keeps both buttons and renders its message
 * from HTML. The right button runs the callback and then dismisses; the left button only
 * dismisses. Back press and outside taps are disabled.
 */
package com.ht.calclock.ui.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.WindowManager
import androidx.core.text.HtmlCompat
import com.ht.calclock.R
import com.ht.calclock.databinding.DialogFolderDeleteErrorBinding
import com.ht.calclock.util.setOnClickWithInterval
import com.ht.calclock.util.setViewGone

/**
 * 项目：CalcLock
 */
class FolderDeleteErrorDialog(
    context: Context,
    val mode: Int,
    val callback: () -> Unit = { }
) : Dialog(context, R.style.BottomDialog) {

    val binding: DialogFolderDeleteErrorBinding by lazy {
        DialogFolderDeleteErrorBinding.inflate(layoutInflater, null, false)
    }

    init {
        setContentView(binding.root)

        window?.let {
            val lp = it.attributes
            lp.width = WindowManager.LayoutParams.MATCH_PARENT
            it.attributes = lp
            it.setGravity(Gravity.BOTTOM) // 设置弹窗显示在底部
        }

        // 禁止点击外部事件
        setCancelable(false)
        setCanceledOnTouchOutside(false)

        binding.run {
            // A mode value other than 0, 1 or 2 matches no branch, so the layout's own texts stay
            // and both buttons remain visible.
            when (mode) {
                modeFolderAbnormal -> {
                    errorTv.text = context.getString(R.string.delete_folder_abnormal)
                    leftBtn.setViewGone()
                    rightBtn.text = context.getString(R.string.mask_ok)
                }

                modeHasFile -> {
                    errorTv.text = context.getString(R.string.has_file_in)
                    leftBtn.setViewGone()
                    rightBtn.text = context.getString(R.string.mask_ok)
                }

                modeRecycleBin -> {
                    // The resource text is parsed as HTML in compact mode, so its markup shows as
                    // styled text in the TextView.
                    errorTv.text =
                        HtmlCompat.fromHtml(
                            context.getString(R.string.delete_recycle_bin_tips_1) ?: "",
                            HtmlCompat.FROM_HTML_MODE_COMPACT
                        )
                    rightBtn.text = context.getString(R.string.mask_ok)
                }
            }

            // The left button only matters in the recycle-bin mode, since the other two modes hide
            // it.
            leftBtn.setOnClickWithInterval {
                dismiss()
            }
            rightBtn.setOnClickWithInterval {
                callback.invoke()
                dismiss()
            }
        }

    }

    // Mode values for the constructor. Each one selects the message text and visible buttons in
    // the when block in init.
    companion object {
        //文件夹异常
        const val modeFolderAbnormal = 0

        //文件夹有文件
        const val modeHasFile = 1

        //是否清空回收站
        const val modeRecycleBin = 2
    }

}
