/*
 * Final class with no fields, methods or explicit constructors, so it carries no behavior.
 */
package com.ht.calclock.base;

public final class BaseUnusedHolder {
}
