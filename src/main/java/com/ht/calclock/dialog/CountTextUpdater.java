/*
 * Appends a list's element count to the caller's builder, mutating it, then shows the whole text
 * in a TextView.
 */
package com.ht.calclock.dialog;

import android.widget.TextView;

import java.util.List;

public final class CountTextUpdater {

    public static void updateCount(List list, StringBuilder sb, TextView textView) {
        sb.append(list.size());
        textView.setText(sb.toString());
    }
}
