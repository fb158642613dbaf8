/*
 * Builds a keypad grid from a two-dimensional array of keys. setAdapter asks the BoardAdapter for
 * the row and column counts and for one view per cell, then stacks one horizontal row per array
 * row inside this vertical layout. Every cell view is kept in views, so setKeyEnabled and
 * setKeySelected can change a key later by its row and column. The adapter makes a centered
 * TextView for keys of type 0 and an ImageButton for any other type. It passes clicks and long
 * clicks to a KeyItemClickListener together with the pressed key.
 */
package com.ht.calclock.widget.caclute;

import app.calc.KeyButton;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.ht.calclock.util.DimensionUtils;

public class BoardLinItem extends LinearLayout {
    public BoardAdapter adapter;
    /**
     * Cell views indexed as [row][column], in the same order as the adapter's keys; it stays null
     * until setAdapter runs, so the setKey methods need setAdapter first and indices inside the
     * grid.
     */
    public View[][] views;

    public BoardLinItem(Context context) {
        super(context);
        setUp(context);
    }

    private void setUp(Context context) {
        setOrientation(VERTICAL);

    }

    public void setKeyEnabled(int i, int j, boolean enable) {
        views[i][j].setEnabled(enable);
    }

    public void setKeySelected(int i, int j, boolean selected) {
        views[i][j].setSelected(selected);
    }


    /**
     * Rebuilds the whole grid on each call: old rows are removed and views is reallocated, so
     * views from an earlier adapter are no longer tracked.
     */
    public void setAdapter(BoardAdapter adapter) {
        this.adapter = adapter;
        removeAllViews();
        views = new View[adapter.getRowCount()][adapter.getColumnCount()];
        for (int i = 0; i < adapter.getRowCount(); i++) {
            LinearLayout row = new LinearLayout(getContext());
            row.setOrientation(HORIZONTAL);
            // Height 0 with weight 1 gives every row an equal share of this layout's height, e.g.
            // four rows in 400 px get 100 px each.
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
            params.weight = 1.0f;
            row.setLayoutParams(params);
            for (int j = 0; j < adapter.getColumnCount(); j++) {
                View v = adapter.getItemView(i, j);
                views[i][j] = v;
                row.addView(v);
            }
            addView(row);
        }
        requestLayout();
    }


    public BoardLinItem(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setUp(context);
    }

    public BoardLinItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setUp(context);
    }

    public static class BoardAdapter {
        public KeyButton[][] keys;

        public Context context;
        public KeyItemClickListener itemClickListener;


        public BoardAdapter(KeyButton[][] keys, Context context) {
            this.keys = keys;
            this.context = context;
        }


        public final View createButton(KeyButton item) {
            ImageButton imageButton = new ImageButton(context);
            // Width 0 with weight 1 splits a row evenly among its keys; the margins add 5.5 dp on
            // the left and right and 8 dp above, none below.
            LayoutParams imageButtonParams = new LayoutParams(0, LayoutParams.MATCH_PARENT);
            imageButtonParams.weight = 1.0f;
            int p = (int) DimensionUtils.dpToPixels(8.0f);
            int m = (int) DimensionUtils.dpToPixels(5.5f);
            imageButtonParams.setMargins(m, p, m, 0);
            imageButton.setLayoutParams(imageButtonParams);
            imageButton.setImageDrawable(ContextCompat.getDrawable(context, item.getResId()));
            imageButton.setBackgroundResource(item.getBackId());

            return imageButton;
        }

        public final View createTextView(KeyButton item, int columnIndex) {
            TextView textView = new TextView(context);
            LayoutParams textViewParams  = new LayoutParams(0, LayoutParams.MATCH_PARENT);
            textViewParams.weight = 1.0f;
            int p = (int) DimensionUtils.dpToPixels(8.0f);
            int m = (int) DimensionUtils.dpToPixels(5.5f);
            textViewParams.setMargins(m, p, m, 0);
            textView.setLayoutParams(textViewParams);
            textView.setText(item.getResId());
            // Enabled and selected states are copied from the key only when the view is created;
            // later changes go through setKeyEnabled and setKeySelected.
            textView.setEnabled(!item.isDisable());
            textView.setSelected(item.isSelect());
            textView.setBackgroundResource(item.getBackId());
            textView.setTextColor(item.getRenderColor());
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28f);
            return textView;
        }


        public int getColumnCount() {
            // Uses the width of row 0 as the column count, so there must be at least one row and
            // every row is expected to have that many keys.
            return keys[0].length;
        }

        public View getItemView(int i, int j) {
            KeyButton item = keys[i][j];
            View v;
            if (item.getType() == 0) v = createTextView(item, j);else v = createButton(item);
            // The listener field is read when the click happens, not when the view is built, so a
            // listener set after setAdapter still gets clicks.
            v.setOnClickListener(view -> {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(view, item);
                }
            });
            // With no listener this returns false and leaves the long press unconsumed; otherwise
            // the listener's result decides.
            v.setOnLongClickListener(v1 -> {
                if (itemClickListener != null) {
                    return itemClickListener.onItemLongClick(v1, item);
                }
                return false;
            });
            return v;
        }

        public int getRowCount() {
            return keys.length;
        }

        public void setOnKeyItemClickListener(KeyItemClickListener adapterOnItemClick) {
            this.itemClickListener = adapterOnItemClick;
        }
    }

    public interface KeyItemClickListener {
        void onItemClick(View view, KeyButton item);

        boolean onItemLongClick(View v1, KeyButton item);
    }




}
