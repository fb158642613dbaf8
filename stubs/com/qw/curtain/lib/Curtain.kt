// Stand-in for Curtain (com.qw.curtain.lib): a one-screen guide over an activity. It dims the
// screen except for a hole around one view and shows a top layout whose views can be clicked.
package com.qw.curtain.lib

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import com.qw.curtain.lib.shape.RoundShape

/** The guide shown, as handed to a click listener. */
interface IGuide {
    fun dismissGuide()
}

fun interface OnViewInTopClickListener {
    fun onClick(current: View, currentHost: IGuide)
}

class Curtain(private val activity: Activity) {
    private var target: View? = null
    private var shape = RoundShape(0f)
    @LayoutRes private var topLayout = 0
    private val clickListeners = LinkedHashMap<Int, OnViewInTopClickListener>()

    /**
     * Only one hole is kept: a second call replaces the first target and shape, whereas Curtain
     * itself highlights every view passed to withShape.
     */
    fun withShape(which: View, shape: RoundShape): Curtain = apply {
        target = which
        this.shape = shape
    }

    fun setTopView(@LayoutRes layoutId: Int): Curtain = apply { topLayout = layoutId }

    fun addOnTopViewClickListener(@IdRes id: Int, listener: OnViewInTopClickListener): Curtain = apply {
        clickListeners[id] = listener
    }

    /** Adds the guide over the activity's content; it stays until dismissGuide. */
    fun show(): IGuide {
        val content = activity.findViewById<ViewGroup>(android.R.id.content)
        val guide = GuideView(activity, target, shape)
        if (topLayout != 0) LayoutInflater.from(activity).inflate(topLayout, guide, true)
        val host = object : IGuide {
            override fun dismissGuide() {
                content.removeView(guide)
            }
        }
        for ((id, listener) in clickListeners) {
            guide.findViewById<View>(id)?.setOnClickListener { listener.onClick(it, host) }
        }
        // Here the guide is a child view of the activity's content, whereas Curtain itself shows
        // it in a dialog, so a back press here goes to the activity.
        content.addView(guide, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        return host
    }

    @SuppressLint("ViewConstructor")
    private class GuideView(context: Context, private val target: View?, private val shape: RoundShape) :
        FrameLayout(context) {
        private val clearPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        }
        private val dim = Color.argb(0x99, 0, 0, 0)

        init {
            setWillNotDraw(false)
            // Touches outside the top layout's views end here, not on the screen below.
            isClickable = true
        }

        override fun dispatchDraw(canvas: Canvas) {
            val layer = canvas.saveLayer(0f, 0f, width.toFloat(), height.toFloat(), null)
            canvas.drawColor(dim)
            target?.let {
                val at = IntArray(2).also { a -> it.getLocationInWindow(a) }
                val own = IntArray(2).also { a -> getLocationInWindow(a) }
                val left = (at[0] - own[0]).toFloat()
                val top = (at[1] - own[1]).toFloat()
                val rect = RectF(left, top, left + it.width, top + it.height)
                val radius = minOf(shape.radius, rect.width() / 2, rect.height() / 2)
                canvas.drawRoundRect(rect, radius, radius, clearPaint)
            }
            canvas.restoreToCount(layer)
            super.dispatchDraw(canvas)
        }
    }
}
