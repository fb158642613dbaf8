/*
 * Focus listener that forwards every focus change, with the view and its new focus state, to
 * BuildDirDialog.focusChangeNoopAlt.
 */
package com.ht.calclock.ui.dialog;

import android.view.View;

public final class BuildDirFocusListener implements View.OnFocusChangeListener {
    public BuildDirFocusListener() {
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        BuildDirDialog.focusChangeNoopAlt(view, hasFocus);
    }

    public BuildDirFocusListener(int i) {
    }
}
