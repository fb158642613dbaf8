/*
 * Click listener that ignores every click; both constructors build identical, stateless instances.
 */
package com.ht.calclock.ui.activity;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {
    public NoOpClickListener() {
    }

    @Override
    public final void onClick(View view) {
        // 空方法体
    }

    public NoOpClickListener(int i) {
    }
}
