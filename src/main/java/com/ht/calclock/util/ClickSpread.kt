/*
 * View extensions for click listeners that drop repeat taps within an interval. The interval and
 * the last click time are kept in the view's tag slots under two fixed keys, so each view keeps
 * its own state. setSingleClickListener stores the interval, then its listener asks allowClick,
 * which compares now with the stored time and records now.
 */
package com.ht.calclock.util

import android.view.View

internal const val DEFAULT_CLICK_INTERVAL = 500L

// Tag key
private const val key: Int = 0x42F6A803
private const val keyClick: Int = 0x42F6A407

/**
 * 设置点击回调，以原类型把 View 传给回调
 */
fun <T : View> T.click(block: (T) -> Unit) {
    setOnClickListener {
        // The view handed to the listener is this same view, so the cast to T holds.
        block(it as T)
    }
}

/**
 * 判断距上次点击是否已超过点击间隔，并记录本次点击时间
 */
private fun <T : View> T.allowClick(): Boolean {
    val now = System.currentTimeMillis()
    val diff = now - getLastClickTime()
    val allow = diff >= getClickInterval()
    // The time is stored even when the click is refused, so steady tapping faster than the
    // interval keeps being refused until one full interval passes with no tap.
    setLastClickTime(now)
    return allow
}

/** [allowClick] for Java callers (DebouncedClickListener). */
fun View.checkAndRecordClick(): Boolean = allowClick()

private fun <T : View> T.setLastClickTime(time: Long) {
    setTag(keyClick, time)
}

/**
 * Example: with now = 1,000,000 ms, the first click gives diff = 1,000,601, well over the 500 ms
 * default.
 */
private fun <T : View> T.getLastClickTime(): Long {
    // 从未点击过时返回一个足够早的时间，使首次点击可以通过
    return if (getTag(keyClick) != null) getTag(keyClick) as Long else -601L
}

/**
 * 设置点击间隔，最小单位ms
 */
private fun <T : View> T.setClickInterval(interval: Long) {
    setTag(key, interval)
}

/**
 * 获取点击间隔，未设置时为默认间隔，最小单位ms
 */
private fun <T : View> T.getClickInterval(): Long {
    return if (getTag(key) != null) getTag(key) as Long else DEFAULT_CLICK_INTERVAL
}

/**
 * 防抖
 * 允许自定义防抖间隔
 *
 * @param interval 间隔，最小单位ms
 * @param block 单击回调
 */
fun <T : View> T.setSingleClickListener(interval: Long = DEFAULT_CLICK_INTERVAL, block: (T) -> Unit) {
    setClickInterval(interval)
    setOnClickListener {
        if (this.allowClick()) {
            try {
                block(it as T)
            } catch (e: Exception) {
                // An exception from the block is printed and swallowed, so a failing callback does
                // not crash the click handling.
                e.printStackTrace()
            }
        }
    }
}

/** Other names the callers use for [setSingleClickListener]: a debounced click (防抖, "anti-shake"). */
fun <T : View> T.setOnClick(interval: Long = DEFAULT_CLICK_INTERVAL, block: (T) -> Unit) = setSingleClickListener(interval, block)
fun <T : View> T.setOnClickWithInterval(interval: Long = DEFAULT_CLICK_INTERVAL, block: (T) -> Unit) = setSingleClickListener(interval, block)
fun <T : View> T.setOnSingleClickListener(interval: Long = DEFAULT_CLICK_INTERVAL, block: (T) -> Unit) = setSingleClickListener(interval, block)
fun <T : View> T.singleClick(interval: Long = DEFAULT_CLICK_INTERVAL, block: (T) -> Unit) = setSingleClickListener(interval, block)
fun <T : View> T.onShakeClick(interval: Long = DEFAULT_CLICK_INTERVAL, block: (T) -> Unit) = setSingleClickListener(interval, block)
fun <T : View> T.clickWithTrigger(interval: Long = DEFAULT_CLICK_INTERVAL, listener: (T) -> Unit) = setSingleClickListener(interval, listener)

/**
 * 链式调用设置点击拦截间隔
 * @param interval 间隔，最小单位ms
 */
fun <T : View> T.withClickInterval(interval: Long = DEFAULT_CLICK_INTERVAL): T {
    // A later setSingleClickListener call on the same view overwrites this value, even with its
    // default, so this interval only lasts when no such call follows.
    setClickInterval(interval)
    return this
}
