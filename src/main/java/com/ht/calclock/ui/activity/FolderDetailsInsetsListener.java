/*
 * Forwards each window-insets dispatch to the static FolderDetailsActivity.applyInsetsListener and
 * returns its result, leaving padding and consumption decisions to that activity.
 */
package com.ht.calclock.ui.activity;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

public final class FolderDetailsInsetsListener implements OnApplyWindowInsetsListener {
    public FolderDetailsInsetsListener() {
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        return FolderDetailsActivity.applyInsetsListener(view, windowInsetsCompat);
    }

    /**
     * The int argument is ignored; the instance matches the no-argument one.
     */
    public FolderDetailsInsetsListener(int i) {
    }
}
