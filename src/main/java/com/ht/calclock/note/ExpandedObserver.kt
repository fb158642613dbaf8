/*
 * Delegate for NoteAdapter.isExpanded that turns each expand or collapse into insert or remove
 * notifications for the rows past collapseCount. It then refreshes the header row.
 */
package com.ht.calclock.note

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

internal class ExpandedObserver(value: Boolean, private val adapter: NoteAdapter) : ObservableProperty<Boolean>(value) {
    override fun afterChange(property: KProperty<*>, oldValue: Boolean, newValue: Boolean) {
        if (newValue) {
            if (adapter.currentList.size > adapter.collapseCount) {
                // With 5 notes and collapseCount 2, rows 1 and 2 stay. Three rows are inserted
                // from position 3, which matches getItemCount going from 3 to 6.
                adapter.notifyItemRangeInserted(adapter.collapseCount + 1, adapter.currentList.size - adapter.collapseCount)
            }
            // Row 0 is the header, and rebinding it flips the arrow rotation.
            adapter.notifyItemChanged(0)
        } else {
            if (adapter.currentList.size > adapter.collapseCount) {
                adapter.notifyItemRangeRemoved(adapter.collapseCount + 1, adapter.currentList.size - adapter.collapseCount)
            }
            adapter.notifyItemChanged(0)
        }
    }
}
