/*
 * Forwards each window-insets dispatch to the static BrowserAc.onWindowInsets and returns its
 * result, so that class decides padding and consumption.
 */
package com.ht.calclock.ui.activity.browser;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

public final class BrowserInsetsListener implements OnApplyWindowInsetsListener {
    public BrowserInsetsListener() {
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        return BrowserAc.onWindowInsets(view, windowInsetsCompat);
    }

    /**
     * The int argument is ignored; the instance matches the no-argument one.
     */
    public BrowserInsetsListener(int i) {
    }
}
