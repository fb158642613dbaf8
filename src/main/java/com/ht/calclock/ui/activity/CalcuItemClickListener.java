/*
 * Adapts the ItemCallback interface to the static CalculatorHistoryActivity.onItemClick handler,
 * which receives each item and its position.
 */
package com.ht.calclock.ui.activity;

import app.calc.ItemCallback;

import com.ht.calclock.widget.caclute.CalcuItem;

public final class CalcuItemClickListener implements ItemCallback {
    public CalcuItemClickListener() {
    }

    @Override
    public final void onItemAction(Object item, int position) {
        // Any item that is not a CalcuItem makes this cast throw ClassCastException.
        CalculatorHistoryActivity.onItemClick((CalcuItem) item, position);
    }

    public CalcuItemClickListener(int i) {
    }
}
