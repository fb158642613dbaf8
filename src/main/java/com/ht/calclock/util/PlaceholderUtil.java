/*
 * Declares a final class with no fields or methods.
 */
package com.ht.calclock.util;

public final class PlaceholderUtil {
}
