package com.ht.calclock.view

import androidx.annotation.DrawableRes
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.ht.calclock.R
import com.ht.calclock.databinding.ViewLoadStateBinding

/**
 * Covers a page while it loads or after it failed. Loading keeps the view out of sight (the page
 * shows its own progress); error shows the failure hint and a retry button, which runs the
 * retry listener. ls_state picks the first state, ls_backgroundColor the cover colour.
 */
class LoadStateView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val binding = ViewLoadStateBinding.inflate(LayoutInflater.from(context), this, true)
    private val errorImage = binding.image.drawable

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.LoadStateView)
        if (a.hasValue(R.styleable.LoadStateView_ls_backgroundColor)) {
            setBackgroundColor(a.getColor(R.styleable.LoadStateView_ls_backgroundColor, 0))
        }
        val state = a.getInt(R.styleable.LoadStateView_ls_state, 0)
        a.recycle()
        binding.hint.setText(R.string.loading_failed)
        binding.retry.setText(R.string.retry)
        if (state == 1) showError() else showLoading()
    }

    fun setOnRetryClickListener(listener: OnClickListener) {
        binding.retry.setOnClickListener(listener)
    }

    fun showLoading() {
        visibility = GONE
    }

    fun showError() {
        binding.hint.setText(R.string.loading_failed)
        binding.image.setImageDrawable(errorImage)
        visibility = VISIBLE
    }

    /** Nothing to show: the hint and picture given. */
    fun showEmpty(hint: String, @DrawableRes image: Int) {
        binding.hint.text = hint
        binding.image.setImageResource(image)
        visibility = VISIBLE
    }

    fun clearState() {
        visibility = GONE
    }
}
