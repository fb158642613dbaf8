/*
 * Window-insets callback that hands each insets pass to ImportFromFileActivity's static handler
 * and returns the insets it produces.
 */
package com.ht.calclock.importfile.other;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

public final class OtherFileInsetsListener implements OnApplyWindowInsetsListener {
    public OtherFileInsetsListener() {}

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        return ImportFromFileActivity.applyWindowInsets(view, insets);
    }

    /**
     * The int argument is ignored; this builds the same listener as the no-argument constructor.
     */
    public OtherFileInsetsListener(int i) {}
}
