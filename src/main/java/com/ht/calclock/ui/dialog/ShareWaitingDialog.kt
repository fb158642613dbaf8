/*
 * A non-cancellable bottom sheet reuses the open-with layout to show a decrypting message with
 * latView visible and a single cancel button. The optional callback runs when that button is
 * pressed, just before the sheet dismisses. The binding exists only between onCreateView and
 * onDestroyView, and requireBinding throws outside that window. Once shown, the sheet is forced
 * expanded and swallows its own touches, so it cannot be dragged away.
 */
package com.ht.calclock.ui.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.google.android.material.R as MaterialR
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.ht.calclock.R
import com.ht.calclock.databinding.DialogOpenWithBinding
import com.ht.calclock.util.setOnClick
import com.ht.calclock.util.setViewGone
import com.ht.calclock.util.setViewVisible

class ShareWaitingDialog : BottomSheetDialogFragment {

    private var callback: (() -> Unit)? = null

    private var binding: DialogOpenWithBinding? = null
    val requireBinding
        get() = binding!!

    /**
     * The framework recreates fragments through this no-arg constructor; a recreated instance has
     * no callback, so cancel then only dismisses.
     */
    constructor()

    constructor(callback: () -> Unit) : this() {
        this.callback = callback
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialogStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DialogOpenWithBinding.inflate(
            inflater,
            container,
            false
        )
        return requireBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the reference stops the fragment from holding the destroyed views;
        // requireBinding throws after this.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Back presses and outside taps cannot close the sheet, so the right button is the way
        // out.
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)

        requireBinding.apply {
            fileIcon.setViewGone()
            fileName.text = context?.getString(R.string.mask_decrypting)
            latView.setViewVisible()
            tips.setViewGone()
            leftBtn.setViewGone()
            googleDocLabel.setViewGone()
            rightBtn.text = context?.getString(R.string.mask_cancel)
            leftBtn.setOnClick {
                dismiss()
            }
            // The callback fires before dismiss, while the fragment is still attached.
            rightBtn.setOnClick {
                callback?.invoke()
                dismiss()
            }

            dialog?.window?.let { window ->
                with(window) {
                    attributes = attributes.apply {
                        width = ViewGroup.LayoutParams.MATCH_PARENT
                    }
                    setGravity(Gravity.BOTTOM)
                    setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                }
            }

            // The sheet view is only reachable after the dialog shows, so the behavior is set
            // here; expanded plus skipCollapsed keeps it from resting at peek height.
            dialog?.setOnShowListener { di ->
                dialog?.findViewById<View>(MaterialR.id.design_bottom_sheet)?.let { sheet ->
                    BottomSheetBehavior.from(sheet).apply {
                        state = BottomSheetBehavior.STATE_EXPANDED
                        skipCollapsed = true
                        isFitToContents = true
                    }
                    // 拦截底部弹窗上的触摸事件
                    sheet.setOnTouchListener { _, _ -> true }
                }
            }
        }
    }
}
