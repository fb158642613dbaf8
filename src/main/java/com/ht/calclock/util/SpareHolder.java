/*
 * Final class with no fields, constructors or methods declared.
 */
package com.ht.calclock.util;

public final class SpareHolder {
}
