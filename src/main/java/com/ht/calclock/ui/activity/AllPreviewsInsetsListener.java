/*
 * Forwards every window-insets dispatch for a view to the shared static
 * BaseActivity.applyPagePaddingInsets helper.
 */
package com.ht.calclock.ui.activity;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

/**
 * Stateless adapter; returns what BaseActivity.applyPagePaddingInsets returns, the system-bar padding the activity applies.
 */
public final class AllPreviewsInsetsListener implements OnApplyWindowInsetsListener {
    public AllPreviewsInsetsListener() {
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        return com.ht.calclock.base.BaseActivity.applyPagePaddingInsets(view, windowInsetsCompat);
    }

    /**
     * The int argument is ignored; this builds an instance identical to the no-argument
     * constructor.
     */
    public AllPreviewsInsetsListener(int i) {
    }
}
