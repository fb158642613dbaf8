package com.ht.calclock.ui.activity.browser

import android.view.View
import android.view.ViewTreeObserver
import com.ht.calclock.databinding.ActivityBrowserBinding
import com.ht.calclock.util.DimensionUtils

class LayoutRangeListener(
    private val view: View,
    private val binding: ActivityBrowserBinding
) : ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * Runs once, because the listener removes itself; later size changes do not update the ranges.
     */
    override fun onGlobalLayout() {
        // Remove listener to avoid repeated triggers
        view.viewTreeObserver.removeOnGlobalLayoutListener(this)

        // Set the drag range of the movable layout after layout is complete
        binding.downTipLayout.setHorizontalRange(
            DimensionUtils.dpToPixels(10)..(binding.pathLayout.width - DimensionUtils.dpToPixels(10)).toFloat()
        )
        // Vertical range runs from the app bar's height down to pathLayout's height.
        binding.downTipLayout.setVerticalRange(
            (binding.appBar.height).toFloat()..(binding.pathLayout.height).toFloat()
        )
    }
}
