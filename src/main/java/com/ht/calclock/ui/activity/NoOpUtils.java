/*
 * Holds one static method that takes nothing and does nothing.
 */
package com.ht.calclock.ui.activity;

public final class NoOpUtils {
    public static void doNothing() {
        // 空方法体
    }
}
