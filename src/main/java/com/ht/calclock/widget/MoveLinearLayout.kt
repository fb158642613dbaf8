/*
 * Lets a LinearLayout be dragged by a finger inside configurable horizontal and vertical bounds.
 * onInterceptTouchEvent watches each gesture and takes it from child views once the finger passes
 * the system touch slop. onTouchEvent then moves the view by each raw-coordinate delta, clamps the
 * result through checkNewX and checkNewY, and reports the clamped position to the registered
 * listener. Both handlers share startX and startY as the last raw finger position. The ranges
 * default to 0..0, so the range setters must be called before dragging or setPosition give useful
 * positions; the start position for resetPosition is captured in a posted runnable.
 */
package com.ht.calclock.widget

import android.content.Context
import android.graphics.PointF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.LinearLayout
import com.ht.calclock.util.LogHelper
import kotlin.math.abs

class MoveLinearLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) :
    LinearLayout(context, attrs, defStyle) {
    /**
     * Last raw screen coordinates of the finger. They are set on ACTION_DOWN and advanced after
     * every move, so each MOVE applies only the increment since the previous event.
     */
    var startX = 0f
    var startY = 0f
    /**
     * True once the current gesture has passed the touch slop, so later MOVE events are
     * intercepted at once without measuring the distance again.
     */
    private var dragging = false
    private var originX: Float = 0f
    private var originY: Float = 0f

    init {
        // 初始化代码，保存原始位置
        post {
            originX = x
            originY = y
        }
    }

    /**
     * Distance in pixels a touch must travel before it counts as a drag, scaled for the device.
     */
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop

    // 水平移动区间
    private var horizontalRange: ClosedFloatingPointRange<Float> = 0f..0f

    fun setHorizontalRange(range: ClosedFloatingPointRange<Float>) {
        horizontalRange = range
    }

    /**
     * Clamps a left-edge coordinate so the whole width fits in horizontalRange. With range 0..1000
     * and width 200, x = -50 gives 0, x = 900 gives 800 because 900 + 200 exceeds 1000, and x =
     * 300 stays 300. If the range is narrower than the width, the result can lie below start.
     */
    fun checkNewX(x: Float): Float {
        // 通过边界判断，返回校正后的值
        val view = this
        val width = view.width.toFloat()
        val newX = when {
            x < horizontalRange.start -> horizontalRange.start
            (x + width) > horizontalRange.endInclusive ->
                horizontalRange.endInclusive - width

            else -> x // 在范围内直接返回原值
        }
        LogHelper.debug("checkNewX: $newX, x: $x, originX: $originX, width: $width, horizontalRange: $horizontalRange")
        return newX // 保证不超出边界
    }

    // 垂直移动区间
    private var verticalRange: ClosedFloatingPointRange<Float> = 0f..0f

    fun setVerticalRange(range: ClosedFloatingPointRange<Float>) {
        verticalRange = range
    }

    /**
     * Same clamping as checkNewX, for the top edge against verticalRange and the height. With the
     * default 0..0 range, any non-negative y becomes minus the height.
     */
    fun checkNewY(y: Float): Float {
        val view = this
        // 垂直方向二次校验
        val height = view.height.toFloat()
        val newY = when {
            y < verticalRange.start -> verticalRange.start
            (y + height) > verticalRange.endInclusive ->
                verticalRange.endInclusive - height

            else -> y // 在范围内直接返回原值
        }

        LogHelper.debug("checkNewY: $newY, y: $y, originY: $originY, height: $height, verticalRange: $verticalRange")
        return newY
    }

    /**
     * Restores the captured coordinates without clamping them and without notifying the position
     * listener.
     */
    fun resetPosition() {
        // 重置到初始位置
        setX(originX)
        setY(originY)
    }

    /**
     * When false, both touch handlers fall through to the LinearLayout defaults, so the view
     * neither moves nor steals gestures from its children.
     */
    var canMove: Boolean = true

    /**
     * Only decides whether to steal the gesture from the children; the movement itself happens in
     * onTouchEvent once this returns true.
     */
    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        LogHelper.debug("onInterceptTouchEvent: $dragging / ${event.action}")
        // 处理拦截逻辑（仅在触摸事件分发时调用）
        if (!canMove) {
            return super.onInterceptTouchEvent(event)
        }
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // 记录初始位置
                startX = event.rawX; startY = event.rawY; dragging = false
            }

            MotionEvent.ACTION_MOVE -> {
                if (dragging) {
                    return true
                }
                // 判断是否达到拖动阈值
                val dx = abs(event.rawX - startX)
                val dy = abs(event.rawY - startY)

                if (dx > touchSlop || dy > touchSlop) {
                    dragging = true
                    // Keeps scrolling ancestors from taking over the gesture while the drag lasts.
                    requestDisallowInterceptTouchEvent(true)
                    return true  // 开始拦截事件
                }
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                dragging = false
            }
        }

        // 未达到拖动阈值时不拦截
        return super.onInterceptTouchEvent(event)
    }

    /**
     * Consumes every event, ACTION_DOWN included, while canMove is true, so the rest of a gesture
     * that starts on this layout keeps arriving here.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!canMove) {
            return super.onTouchEvent(event)
        }

        // 处理滑动逻辑
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                startX = event.rawX
                startY = event.rawY
            }

            MotionEvent.ACTION_MOVE -> {
                val deltaX = event.rawX - startX
                val deltaY = event.rawY - startY
                // Example: with x at 100 and the finger 30 px right of its last position, newX is
                // 130 before clamping.
                var newX = x + deltaX
                var newY = y + deltaY
                // 应用边界约束
                newX = checkNewX(newX)
                newY = checkNewY(newY)

                x = newX
                y = newY
                positionListener.invoke(PointF(x, y))

                // 更新触摸起点（保持连续拖动）
                startX = event.rawX
                startY = event.rawY
            }
        }
        return true  // 持续消费事件
    }


    @Suppress("PropertyName")
    private var positionListener: (PointF) -> Unit = {}

    fun setOnPositionChangedListener(listener: (PointF) -> Unit) {
        positionListener = listener
        // Calls the new listener at once with the current position, so it starts in step without
        // waiting for a drag.
        positionListener.invoke(PointF(x, y))
    }

    /**
     * Clamps the requested point but does not call the position listener.
     */
    fun setPosition(pointF: PointF) {
        x = checkNewX(pointF.x)
        y = checkNewY(pointF.y)
    }

    /**
     * Re-applies the bounds to the current position, as needed after the ranges or the view size
     * change.
     */
    fun clampPosition() {
        setX(checkNewX(x))
        setY(checkNewY(y))
    }
}
