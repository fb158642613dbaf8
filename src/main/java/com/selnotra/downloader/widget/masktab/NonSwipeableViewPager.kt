package com.selnotra.downloader.widget.masktab

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

class NonSwipeableViewPager : ViewPager {
    /**
     * When false, both touch handlers return false, so drags never change pages; page changes made
     * in code are not blocked here.
     */
    var pagingEnabled = true

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {}

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean { // Swiping between pages only while paging is enabled.
        return  if (pagingEnabled) super.onInterceptTouchEvent(event) else false
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Swiping between pages only while paging is enabled.
        return  if (pagingEnabled) super.onTouchEvent(event) else false
    }
}
