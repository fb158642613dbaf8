/*
 * A WebView that acts as a nested-scrolling child, passing vertical drags to a scrolling parent
 * the way NestedScrollView does. Each NestedScrollingChild method forwards to a
 * NestedScrollingChildHelper. onTouchEvent calls them in order: startNestedScroll on down, then on
 * each move dispatchNestedPreScroll and, when dragging toward the top, dispatchNestedScroll, then
 * stopNestedScroll on up or cancel. A parent that moves this view also shifts its coordinate
 * frame, so the touch handler corrects lastTouchY and nestedOffsetY by windowOffset to keep the
 * finger position steady for the WebView.
 */
package com.ht.calclock.widget.view

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.webkit.WebView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.view.MotionEventCompat
import androidx.core.view.NestedScrollingChild
import androidx.core.view.NestedScrollingChildHelper
import androidx.core.view.ViewCompat
import com.ht.calclock.widget.view.GestureListener

/**
 * 仿NestedScrollView的webview
 */
@StabilityInferred(parameters = 0)
abstract class NestWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) :
    WebView(context, attrs), NestedScrollingChild {
    /**
     * Finger y from the previous event in view coordinates, minus how far parents moved the view
     * during that move.
     */
    private var lastTouchY = 0
    /**
     * Filled by the helper with how far this view moved in its window during a dispatch; index 1
     * holds the y shift.
     */
    private val windowOffset = IntArray(2)
    private val consumedScroll = IntArray(2)
    /**
     * Sum of window y shifts within the current gesture; it is reset on ACTION_DOWN and added to
     * each incoming event's location.
     */
    private var nestedOffsetY = 0
    private var childHelper = NestedScrollingChildHelper(this)

    private val gestureListener = GestureListener()
    private val gestureDetector = GestureDetector(context, gestureListener)

    override fun dispatchNestedFling(
        velocityX: Float,
        velocityY: Float,
        consumed: Boolean
    ): Boolean {
        return childHelper.dispatchNestedFling(velocityX, velocityY, consumed)
    }

    override fun dispatchNestedPreFling(velocityX: Float, velocityY: Float): Boolean {
        return childHelper.dispatchNestedPreFling(velocityX, velocityY)
    }

    override fun dispatchNestedPreScroll(
        dx: Int,
        dy: Int,
        consumed: IntArray?,
        offsetInWindow: IntArray?
    ): Boolean {
        return childHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow)
    }

    override fun dispatchNestedScroll(
        dxConsumed: Int,
        dyConsumed: Int,
        dxUnconsumed: Int,
        dyUnconsumed: Int,
        offsetInWindow: IntArray?
    ): Boolean {
        return childHelper.dispatchNestedScroll(
            dxConsumed,
            dyConsumed,
            dxUnconsumed,
            dyUnconsumed,
            offsetInWindow
        )
    }

    override fun hasNestedScrollingParent(): Boolean {
        return childHelper.hasNestedScrollingParent()
    }

    override fun isNestedScrollingEnabled(): Boolean {
        return childHelper.isNestedScrollingEnabled
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event == null) return super.onTouchEvent(event)

        var result = false

        // 复制一份event对象，后面分发事件的时候需要使用
        val restoredEvent: MotionEvent = MotionEvent.obtain(event)
        // 获取event的事件类型
        val action = MotionEventCompat.getActionMasked(event)

        // 按下的时候清空滚动的距离
        if (action == MotionEvent.ACTION_DOWN) {
            nestedOffsetY = 0
        }
        // 获取当前移动的y坐标
        val y = event.y.toInt()
        // 计算绝对偏移量

        event.offsetLocation(0f, nestedOffsetY.toFloat())
        // y was read before offsetLocation, so it stays in raw view coordinates while event
        // carries the accumulated shift.
        when (action) {
            MotionEvent.ACTION_DOWN -> {
                // 记录按下时候的y坐标
                lastTouchY = y
                // Starting here on down lets the later dispatch calls find a parent; without an
                // accepting parent the helper's dispatch calls return false and nothing is
                // adjusted.
                startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL)
                result = super.onTouchEvent(event)
            }

            // deltaY is positive when the finger moves up; for example, lastTouchY 400 and y 380
            // give 20.
            MotionEvent.ACTION_MOVE -> {
                // 计算滚动的距离
                var deltaY = lastTouchY - y

                /*------------------------------------父dispatchNestedPreScroll()---------------------------------*/
                // 询问parent是否需要滑动
                // consumed表示parent消费的dx，dy；windowOffset表示本次移动后自身相对于移动前移动的距离
                if (dispatchNestedPreScroll(0, deltaY, consumedScroll, windowOffset)) {
                    // For example, deltaY 20 with the parent consuming 15 leaves 5 for the
                    // WebView.
                    deltaY -= consumedScroll[1] //剩下的dy

                    // 根据父容器移动造成的view偏移量对位移事件进行处理
                    restoredEvent.offsetLocation(0f, windowOffset[1].toFloat())
                    nestedOffsetY += windowOffset[1] // 累计偏移量
                }
                /*------------------------------------end-------------------------------------------*/

                //先记录原来的位置
                val oldScrollY = scrollY
                //记录当前点到px位置
                lastTouchY = y - windowOffset[1]

                //当上滑时
                if (deltaY < 0) {
                    // Dragging down toward the top, where scrollY cannot go below 0. For example,
                    // scrollY 30 and deltaY -50 give newScrollY 0, dyConsumed -30 and dyUnconsumed
                    // -20, which are offered to the parent.
                    val newScrollY = Math.max(0, oldScrollY + deltaY)
                    //真实滑动距离
                    val dyConsumed = newScrollY - oldScrollY
                    //未消费的剩余距离
                    val dyUnconsumed = deltaY - dyConsumed

                    /*-------------------------------------parent dispatchNestedScroll()---------------------------------*/
                    // 询问parent是否需要滑动
                    if (dispatchNestedScroll(0, dyConsumed, 0, dyUnconsumed, windowOffset)) {
                        // The parent moved this view, so the reference point shifts the same way
                        // to keep the next deltaY measured in the moved frame.
                        lastTouchY -= windowOffset[1]
                        restoredEvent.offsetLocation(0f, windowOffset[1].toFloat())
                        nestedOffsetY += windowOffset[1] // 累计偏移量
                    }
                    /*-------------------------------------------end----------------------------------------------*/
                }
                // The copy was taken before event was shifted by nestedOffsetY, so it carries only
                // the window shifts added during this move.
                val handled = super.onTouchEvent(restoredEvent)
                restoredEvent.recycle()
                return handled
            }

            // POINTER_DOWN also ends the nested scroll, so a second finger stops the forwarding to
            // the parent.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_POINTER_DOWN -> {
                stopNestedScroll()
                result = super.onTouchEvent(event)
            }
        }
        // Actions with no branch, such as ACTION_POINTER_UP, are not passed to WebView and return
        // false.
        return result
    }

    override fun setNestedScrollingEnabled(enabled: Boolean) {
        childHelper.isNestedScrollingEnabled = enabled
    }

    override fun startNestedScroll(axes: Int): Boolean {
        return childHelper.startNestedScroll(axes)
    }

    override fun stopNestedScroll() {
        childHelper.stopNestedScroll()
    }
}
