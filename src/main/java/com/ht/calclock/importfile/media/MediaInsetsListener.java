/*
 * Window-insets callback that hands each insets pass to ImportMediaActivity's static handler and
 * returns the insets it produces.
 */
package com.ht.calclock.importfile.media;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

public final class MediaInsetsListener implements OnApplyWindowInsetsListener {
    public MediaInsetsListener() {}

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        return ImportMediaActivity.applyWindowInsets(view, insets);
    }

    /**
     * The int argument is ignored; this builds the same listener as the no-argument constructor.
     */
    public MediaInsetsListener(int i) {}
}
