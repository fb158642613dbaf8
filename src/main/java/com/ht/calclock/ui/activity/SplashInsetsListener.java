/*
 * Forwards each window-insets dispatch to the static SplashActivity.handleWindowInsets and returns
 * its result, so that activity decides padding and consumption.
 */
package com.ht.calclock.ui.activity;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

public final class SplashInsetsListener implements OnApplyWindowInsetsListener {
    public SplashInsetsListener() {
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        return SplashActivity.handleWindowInsets(view, windowInsetsCompat);
    }

    /**
     * The int argument is ignored; the instance matches the no-argument one.
     */
    public SplashInsetsListener(int i) {
    }
}
