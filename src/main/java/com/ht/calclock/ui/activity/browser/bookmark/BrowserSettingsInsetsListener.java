/*
 * Forwards each window-insets dispatch to the static BrowserSettingsActivity.applyWindowInsets and
 * returns its result, leaving padding and consumption decisions to that activity.
 */
package com.ht.calclock.ui.activity.browser.bookmark;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

public final class BrowserSettingsInsetsListener implements OnApplyWindowInsetsListener {
    public BrowserSettingsInsetsListener() {
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        return BrowserSettingsActivity.applyWindowInsets(view, windowInsetsCompat);
    }

    /**
     * The int argument is ignored; the instance matches the no-argument one.
     */
    public BrowserSettingsInsetsListener(int i) {
    }
}
