/*
 * Window-insets callback that hands each insets pass to UnlockDialog's static handler and returns
 * whatever insets it produces.
 */
package com.ht.calclock.dialog;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

public final class UnlockDialogInsetsListener implements OnApplyWindowInsetsListener {
    public UnlockDialogInsetsListener() {}

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        return UnlockDialog.applyWindowInsets(view, insets);
    }

    /**
     * The int argument is ignored; this builds the same listener as the no-argument constructor.
     */
    public UnlockDialogInsetsListener(int i) {}
}
