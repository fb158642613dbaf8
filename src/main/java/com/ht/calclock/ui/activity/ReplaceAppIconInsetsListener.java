package com.ht.calclock.ui.activity;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

/**
 * Stateless adapter; the returned insets are whatever the activity's static method returns.
 */
public final class ReplaceAppIconInsetsListener implements OnApplyWindowInsetsListener {
    public ReplaceAppIconInsetsListener() {
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        return ReplaceAppIconActivity.applyWindowInsets(view, windowInsetsCompat);
    }

    /**
     * The int argument is ignored; behaves like the no-arg constructor.
     */
    public ReplaceAppIconInsetsListener(int i) {
    }
}
