/*
 * Applies four separate tint lists to a horizontal progress bar built with a fixed default style.
 * Each support*TintList property reads and writes the matching platform ProgressBar tint property
 * directly, and init feeds in whichever mpb_* attributes are present.
 */
package com.ht.calclock.widget.progressbar

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.widget.ProgressBar
import com.ht.calclock.R

/**
 * A horizontal progress bar (style Widget.MaterialProgressBar.ProgressBar.Horizontal) whose
 * indeterminate, progress, secondary progress and background layers are tinted separately, from
 * the mpb_*Tint attributes or the support*TintList properties.
 */
class MaterialProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ProgressBar(context, attrs, 0, R.style.Widget_MaterialProgressBar_ProgressBar_Horizontal) {

    /**
     * The getter and setter pass straight through, so setting this or indeterminateTintList has
     * the same effect.
     */
    var supportIndeterminateTintList: ColorStateList?
        get() = indeterminateTintList
        set(value) {
            indeterminateTintList = value
        }

    var supportProgressTintList: ColorStateList?
        get() = progressTintList
        set(value) {
            progressTintList = value
        }

    var supportSecondaryProgressTintList: ColorStateList?
        get() = secondaryProgressTintList
        set(value) {
            secondaryProgressTintList = value
        }

    var supportProgressBackgroundTintList: ColorStateList?
        get() = progressBackgroundTintList
        set(value) {
            progressBackgroundTintList = value
        }

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.MaterialProgressBar)
        // getColorStateList returns null for an attribute that is not set, and then the style's
        // tint for that layer stays as it is.
        a.getColorStateList(R.styleable.MaterialProgressBar_mpb_indeterminateTint)?.let { supportIndeterminateTintList = it }
        a.getColorStateList(R.styleable.MaterialProgressBar_mpb_progressTint)?.let { supportProgressTintList = it }
        a.getColorStateList(R.styleable.MaterialProgressBar_mpb_secondaryProgressTint)?.let { supportSecondaryProgressTintList = it }
        a.getColorStateList(R.styleable.MaterialProgressBar_mpb_progressBackgroundTint)?.let { supportProgressBackgroundTintList = it }
        a.recycle()
    }
}
