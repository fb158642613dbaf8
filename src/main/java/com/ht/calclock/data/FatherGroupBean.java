/*
 * Holds a title and a list of T items; the list is stored as passed, not copied.
 */
package com.ht.calclock.data;

import java.util.List;

public class FatherGroupBean<T> {
    public final String title;
    public final List<T> itemCells;

    public FatherGroupBean(String title, List<T> itemCells) {
        this.title = title;
        this.itemCells = itemCells;
    }
}
