/*
 * Appends a FileMaskInfo's suffix to a caller-supplied builder and returns the builder's whole
 * text, so the caller's prefix comes first.
 */
package com.ht.calclock.service;

import com.ht.calclock.room.FileMaskInfo;

public final class FileMaskNameBuilder {
    public static String buildNameWithSuffix(FileMaskInfo fileMaskInfo,
                                             StringBuilder stringBuilder) {
        stringBuilder.append(fileMaskInfo.getSuffix());
        return stringBuilder.toString();
    }
}
