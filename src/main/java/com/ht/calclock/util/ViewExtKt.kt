/*
 * View helpers that put a single compound drawable on a TextView, switch visibility with short
 * aliases, and attach a double-tap callback.
 */
package com.ht.calclock.util

import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.annotation.DrawableRes

/**
 * Passing 0 for the other three sides clears any drawable already set there, so calling
 * setDrawableLeft after setDrawableRight leaves only the left one.
 */
fun TextView.setDrawableRight(@DrawableRes id: Int) {
    setCompoundDrawablesWithIntrinsicBounds(0, 0, id, 0)
}

fun TextView.setDrawableLeft(@DrawableRes id: Int) {
    setCompoundDrawablesWithIntrinsicBounds(id, 0, 0, 0)
}

fun TextView.setDrawableBottom(@DrawableRes id: Int) {
    setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, id)
}

fun TextView.setDrawableTop(@DrawableRes id: Int) {
    setCompoundDrawablesWithIntrinsicBounds(0, id, 0, 0)
}

fun View.setViewGone() {
    // The check skips the setter when the view is already in the requested state.
    if (visibility != View.GONE) {
        visibility = View.GONE
    }
}

fun View.setViewInvisible() {
    if (visibility != View.INVISIBLE) {
        visibility = View.INVISIBLE
    }
}

fun View.setViewVisible() {
    if (visibility != View.VISIBLE) {
        visibility = View.VISIBLE
    }
}

fun View.gone() = setViewGone()
fun View.hide() = setViewGone()
fun View.invisible() = setViewInvisible()
fun View.visible() = setViewVisible()
fun View.show() = setViewVisible()

fun View.setOnDoubleClick(onDoubleClick: () -> Unit) {
    val gestureDetector =
        GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
            override fun onDoubleTap(e: MotionEvent): Boolean {
                onDoubleClick.invoke()
                return super.onDoubleTap(e)
            }
        })
    // This replaces any earlier OnTouchListener on the view, and the detector's return value
    // decides whether each touch event is consumed.
    setOnTouchListener { _, event ->
        gestureDetector.onTouchEvent(event)
    }
}
