/*
 * Appends a list's size, then the given character, onto the caller's builder; nothing is returned.
 */
package com.ht.calclock.drive;

import java.util.ArrayList;

public final class ListCountFormatter {

    public static void appendSizeAndChar(ArrayList arrayList, StringBuilder sb, char c) {
        sb.append(arrayList.size());
        sb.append(c);
    }
}
