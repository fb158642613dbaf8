/*
 * Joins prefix and suffix into one message and passes it with the tag to LogHelper.debugWithTag.
 */
package com.ht.calclock.drive;

import com.ht.calclock.util.LogHelper;

public final class DriveFileUtils {

    public static void concatAndSend(String prefix, String suffix, String tag) {
        LogHelper.debugWithTag(tag, new StringBuilder(prefix).append(suffix).toString());
    }
}
