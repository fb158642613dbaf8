// Stand-in for drake StateLayout (com.drake.statelayout): a FrameLayout around content that
// switches between the content, an empty state and a loading spinner.
package com.drake.statelayout

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar

open class StateLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private var loadingView: View? = null

    /** The children placed in XML, i.e. everything but the loading view. */
    private fun contentViews() = (0 until childCount).map { getChildAt(it) }.filter { it !== loadingView }

    fun showContent() = show(content = true, loading = false)

    /** Hides the content; the empty state has no views of its own. */
    fun showEmpty() = show(content = false, loading = false)

    fun showLoading() = show(content = false, loading = true)

    private fun show(content: Boolean, loading: Boolean) {
        contentViews().forEach { it.visibility = if (content) View.VISIBLE else View.GONE }
        if (loading && loadingView == null) {
            loadingView = ProgressBar(context).also {
                addView(it, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
            }
        }
        loadingView?.visibility = if (loading) View.VISIBLE else View.GONE
    }
}
