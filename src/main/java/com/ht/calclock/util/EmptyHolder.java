package com.ht.calclock.util;

/**
 * 空的占位Holder
 */
public final class EmptyHolder {
}
