/*
 * Shows a full-width dialog pinned to the bottom that warns about space, using the given size
 * text. Back and outside taps cannot close it. Its layout's left button is hidden, so confirming
 * is the only way out: that runs the callback, then dismisses. buildSpaceMessage formats the size
 * into a string resource and colors the cache-space phrase red.
 */
package com.ht.calclock.ui.dialog

import android.app.Dialog
import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.ht.calclock.R
import com.ht.calclock.databinding.DialogForgotPasswordBinding
import com.ht.calclock.util.setOnClick
import com.ht.calclock.util.setViewGone

class CacheSpaceWarningDialog(
    context: Context,
    val spaceSize: String,
    val callback: () -> Unit
) : Dialog(context, R.style.BottomDialog) {

    val binding by lazy {
        DialogForgotPasswordBinding.inflate(layoutInflater, null, false)
    }

    init {
        setContentView(binding.root)
        window?.let {
            val lp = it.attributes
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT
            it.attributes = lp
            it.setGravity(Gravity.BOTTOM)
        }
        this.setCancelable(false)
        this.setCanceledOnTouchOutside(false)

        // With only the right button left, every exit goes through the callback.
        binding.leftBtn.setViewGone()
        binding.rightBtn.text = context.getString(R.string.mask_ok)

        binding.contentTv.text = buildSpaceMessage(context, spaceSize)

        binding.rightBtn.setOnClick {
            callback.invoke()
            dismiss()
        }
    }

    /**
     * True when the phrase was not found (-1) or its range would run past desc, since setSpan
     * would throw on such a range.
     */
    fun isSpanInvalid(index: Int, desc: String, end: Int): Boolean {
        return index == -1 || index > desc.length || end > desc.length
    }

    fun buildSpaceMessage(context: Context, spaceSize: String): SpannableString? {
        val content = context.getString(R.string.check_space_content)
        val desc = String.format(content, spaceSize)
        val spaceKey = context.resources.getString(R.string.cache_space)
        val curIndex = desc.indexOf(spaceKey, 0, false)
        val spannable: SpannableString = SpannableString(desc)
        val actSpaceKeyEnd = curIndex + spaceKey.length
        // Example: a phrase of length 6 found at 10 in a 30-char desc gives span 10..16. If the
        // phrase is missing, the index is -1, so the text is returned uncolored.
        if (isSpanInvalid(curIndex, desc, actSpaceKeyEnd)) {
            return spannable
        }
        spannable.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_FFFF5858)),
            curIndex,
            actSpaceKeyEnd,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        return spannable
    }
}
