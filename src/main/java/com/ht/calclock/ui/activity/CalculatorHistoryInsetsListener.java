/*
 * Forwards each window-insets dispatch to the static CalculatorHistoryActivity.onApplyWindowInsets
 * and returns whatever insets it returns, so the activity decides padding and consumption.
 */
package com.ht.calclock.ui.activity;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

public final class CalculatorHistoryInsetsListener implements OnApplyWindowInsetsListener {
    public CalculatorHistoryInsetsListener() {
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        return CalculatorHistoryActivity.onApplyWindowInsets(view, windowInsetsCompat);
    }

    /**
     * The int argument is ignored; the instance matches the no-argument one.
     */
    public CalculatorHistoryInsetsListener(int i) {
    }
}
