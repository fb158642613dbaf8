package com.ht.calclock.ui.dialog;

import android.view.MotionEvent;
import android.view.View;

/**
 * 等待弹框的触摸监听器
 */
public final class DialogTouchListener implements View.OnTouchListener {
    public DialogTouchListener() {
    }

    /**
     * The int argument is ignored.
     */
    public DialogTouchListener(int i) {
    }

    /**
     * Every touch is consumed, as on ShareWaitingDialog's sheet.
     */
    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
