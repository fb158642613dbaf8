/*
 * Window-insets listener whose callback passes each dispatch for a view straight to
 * BaseActivity.applyPagePaddingInsets and returns that method's result unchanged; neither
 * constructor keeps any state.
 */
package com.ht.calclock.base;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

/**
 * 将窗口边距交给 BaseActivity 处理
 */
public final class BaseInsetsListener implements OnApplyWindowInsetsListener {
    public BaseInsetsListener() {}

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        return BaseActivity.applyPagePaddingInsets(v, insets);
    }

    public BaseInsetsListener(int i) {}
}
