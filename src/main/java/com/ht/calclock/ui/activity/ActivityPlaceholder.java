/*
 * Empty final class with no members beyond its implicit default constructor.
 */
package com.ht.calclock.ui.activity;

public final class ActivityPlaceholder {
}
