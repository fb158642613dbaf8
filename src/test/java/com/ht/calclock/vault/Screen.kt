package com.ht.calclock.vault

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ht.calclock.Launcher

/** Finding and tapping what a screen shows, by its words. */
object Screen {
    fun views(root: View): List<View> =
        listOf(root) + ((root as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    fun texts(root: View) = views(root).filterIsInstance<TextView>().filter { it.isShown }.map { it.text.toString() }

    /** The shown view with this text, scrolling the screen's lists to it as a user would. */
    fun find(root: View, text: String): TextView {
        fun look() = views(root).filterIsInstance<TextView>().firstOrNull { it.isShown && it.text.toString() == text }
        Launcher.layout(root)
        look()?.let { return it }
        for (list in views(root).filterIsInstance<RecyclerView>().filter { it.isShown }) {
            for (i in 0 until (list.adapter?.itemCount ?: 0)) {
                list.scrollToPosition(i)
                Launcher.layout(root)
                look()?.let { return it }
            }
        }
        error("\"$text\" not shown; the screen shows ${texts(root)}")
    }

    /** Taps the nearest view that listens for taps around the shown text. */
    fun tapText(root: View, text: String) {
        var v: View? = find(root, text)
        while (v != null && !v.hasOnClickListeners()) v = v.parent as? View
        v!!.performClick()
        Launcher.idle()
    }
}
