/*
 * Forwards each window-insets dispatch to the static HistoryActivity.onApplyWindowInsets and
 * returns its result, leaving padding and consumption decisions to that activity.
 */
package com.ht.calclock.ui.activity.browser.bookmark;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

public final class HistoryInsetsListener implements OnApplyWindowInsetsListener {
    public HistoryInsetsListener() {
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        return HistoryActivity.onApplyWindowInsets(view, windowInsetsCompat);
    }

    /**
     * The int argument is ignored; the instance matches the no-argument one.
     */
    public HistoryInsetsListener(int i) {
    }
}
