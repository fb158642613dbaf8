/*
 * Checked exception with a fixed message, signalling that a zip file needs a password to open.
 */
package com.ht.calclock.util;

import androidx.compose.runtime.internal.StabilityInferred;

/**
 * Zip 文件需要解压密码时抛出
 */
@StabilityInferred(parameters = 1)
public final class ZipPasswordException extends Exception {
    public ZipPasswordException() {
        super("Need password to open the zip file");
    }
}
