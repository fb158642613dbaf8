package com.ht.calclock.util;

import android.view.View;

/**
 * 防重复点击 OnClickListener。
 * 实现类实现 {@link #onDebouncedClick(View)}，点击经 {@link ClickDispatcher#dispatch} 分发，
 * 由 {@link ClickSpreadKt#checkAndRecordClick(View)} 限制快速连点。
 */
public interface DebouncedClickListener extends View.OnClickListener {

    /**
     * Dispatches the click to the listener's debounced handler when the click check passes.
     */
    final class ClickDispatcher {
        /**
         * A null view is dropped without recording a click. Any Exception from the check or the
         * handler is printed, not rethrown, so it never reaches the view.
         */
        public static void dispatch(
                DebouncedClickListener listener,
                View v) {
            try {
                if (v != null && ClickSpreadKt.checkAndRecordClick(v)) {
                    listener.onDebouncedClick(v);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 对外入口：框架或调用方通过 setOnClickListener 后触发时调用。
     */
    @Override
    void onClick(View v);

    /**
     * 通过防抖检查后的点击处理。
     */
    void onDebouncedClick(View v);
}
