/*
 * Appends an exception's message to a caller-supplied builder, then logs the builder's full text
 * through LogHelper.info.
 */
package com.ht.calclock.service;

import com.ht.calclock.util.LogHelper;

public final class ExceptionLogger {
    public static void logException(Exception e, StringBuilder stringBuilder) {
        stringBuilder.append(e.getMessage());
        LogHelper.info(stringBuilder.toString());
    }
}
