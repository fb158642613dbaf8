/*
 * A full-size white overlay that switches between a spinner, an empty-state image with a message,
 * and a tappable error image with a message. It inflates one layout, adds it to itself at
 * construction and starts hidden. The show, showMessage, showError and hide methods each set the
 * overlay's own visibility and then call showState, which hides all three child views before
 * turning on only the ones the state needs.
 */
package com.ht.calclock.widget.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.AttrRes
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.ContextCompat
import com.ht.calclock.R
import com.ht.calclock.util.LogHelper
import com.ht.calclock.util.setOnClick

@StabilityInferred(parameters = 0)
class LoadingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = 0
) :
    FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Inflated without a parent, so its layout params come from the MATCH_PARENT, centered params
     * given to addView in init; that init block can use it because Kotlin runs initializers and
     * init blocks in textual order.
     */
    private val rootView: View = LayoutInflater.from(context).inflate(R.layout.view_loading_read, null)
    /**
     * Read only when showMessage runs, so setNullImg must be called before showMessage for the new
     * image to appear.
     */
    private var nullImageRes = R.drawable.ic_history_empty

    private val progressBar: ProgressBar = rootView.findViewById<View>(R.id.pb) as ProgressBar
    private val loadingImage: ImageView = rootView.findViewById<View>(R.id.loading_img) as ImageView
    private val loadingText: TextView = rootView.findViewById<View>(R.id.loading_tv) as TextView
    private val logTag = javaClass.simpleName
    /**
     * The JVM name avoids a clash between the property's generated setter and the explicit
     * setErrorClickListener method, which has the same signature.
     */
    @set:JvmName("assignErrorClickListener")
    var errorClickListener: ErrorClickListener? = null
    private fun showState(type: Int, isPlay: Boolean) {
        // 根据状态设置相应的UI
        loadingImage.visibility = GONE
        loadingText.visibility = GONE
        progressBar.visibility = GONE
        // IDLE matches no branch, so it leaves all three views hidden; LOADING with isPlay false
        // is the image-and-text look that showMessage uses.
        when (type) {
            LOADING -> if (isPlay) {
                progressBar.visibility = VISIBLE
                loadingImage.visibility = GONE
                loadingText.visibility = GONE
            } else {
                progressBar.visibility = GONE
                loadingImage.visibility = VISIBLE
                loadingText.visibility = VISIBLE
            }

            ERROR -> {
                loadingImage.visibility = VISIBLE
                loadingText.visibility = VISIBLE
            }
        }
    }

    fun hide() {
        // Returns early when already hidden, so repeated calls neither log nor reset anything.
        if (visibility == GONE) return
        LogHelper.debugWithTag(logTag, "clear visibility:$visibility")
        loadingText.text = ""
        visibility = GONE
        showState(IDLE, false) // 恢复初始状态
    }


    fun show() {
        visibility = VISIBLE
        showState(LOADING, true)
    }

    fun showError(message: String) {
        LogHelper.debugWithTag(logTag, "showError:$message")
        loadingImage.setImageResource(R.drawable.ic_error)
        loadingText.text = message
        visibility = VISIBLE
        showState(ERROR, false)
        // The lambda reads errorClickListener at click time, so a listener assigned after
        // showError is still used.
        rootView.setOnClick {
            errorClickListener?.onClick()
        }
    }

    fun showMessage(message: String) {
        loadingImage.setImageResource(nullImageRes)
        loadingText.text = message
        // Removes a click handler left by an earlier showError, so tapping a plain message does
        // not fire the error listener.
        rootView.setOnClickListener(null)
        visibility = VISIBLE
        showState(LOADING, false)
    }

    fun setErrorClickListener(listener: ErrorClickListener?) {
        errorClickListener = listener
    }

    fun setNullImg(img: Int) {
        nullImageRes = img
    }

    init {

        // 添加布局
        val lp = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT,
            Gravity.CENTER
        )
        addView(rootView, lp)

        // 默认隐藏
        visibility = GONE

        //设置加载动画背景颜色
        setBackgroundColor(
            ContextCompat.getColor(context, R.color.white)
        )
    }

    fun interface ErrorClickListener {
        fun onClick()
    }

    companion object {
        private const val IDLE = -1
        private const val LOADING = 0
        private const val ERROR = 1
    }

}
