/*
 * Long-click listener that always returns true, marking every long press as handled.
 */
package app.calc;

import android.view.View;

public final class ConsumeLongClickListener implements View.OnLongClickListener {
    @Override
    public final boolean onLongClick(final View v) {
        return true;
    }
}
