/*
 * Converts dp, sp or raw pixel values to pixels with TypedValue.applyDimension against the system
 * display metrics, so results follow the device density and font scale, not any per-app resource
 * configuration. Unit code 1 is dp, 2 is sp and 0 is px; the int and double overloads only convert
 * to float first.
 */
package com.ht.calclock.util;

import android.content.res.Resources;
import android.util.TypedValue;

public final class DimensionUtils {
    public static final float dpToPixels(float f) {
        return TypedValue.applyDimension(1, f, Resources.getSystem().getDisplayMetrics());
    }

    // Unit 0 is raw pixels, so the value passes through unchanged.
    public static final float toPixels(int i) {
        return TypedValue.applyDimension(0, (float) i, Resources.getSystem().getDisplayMetrics());
    }

    public static final float toPixels(float f) {
        return TypedValue.applyDimension(0, f, Resources.getSystem().getDisplayMetrics());
    }

    public static final float spToPixels(int i) {
        return TypedValue.applyDimension(2, (float) i, Resources.getSystem().getDisplayMetrics());
    }

    public static final float spToPixels(float f) {
        return TypedValue.applyDimension(2, f, Resources.getSystem().getDisplayMetrics());
    }

    /**
     * Truncates toward zero: 10 dp at density 2.625 gives 26.25 and returns 26.
     */
    public static final int dpToPixelsInt(int i) {
        return (int) dpToPixels(i);
    }

    public static final float dpToPixels(int i) {
        return TypedValue.applyDimension(1, (float) i, Resources.getSystem().getDisplayMetrics());
    }

    public static final float dpToPixels(double d) {
        return TypedValue.applyDimension(1, (float) d, Resources.getSystem().getDisplayMetrics());
    }

    public static final float toPixels(double d) {
        return TypedValue.applyDimension(0, (float) d, Resources.getSystem().getDisplayMetrics());
    }

    public static final float spToPixels(double d) {
        return TypedValue.applyDimension(2, (float) d, Resources.getSystem().getDisplayMetrics());
    }
}
