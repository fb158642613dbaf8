/*
 * Declares a final class with no fields, methods or explicit constructors.
 */
package com.ht.calclock.base;

public final class BaseEmptyHolder {
}
