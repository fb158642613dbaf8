/*
 * Delegated Boolean, starting true, that makes its adapter insert or remove every list row below
 * the header after each assignment.
 */
package com.ht.calclock.importfile.other

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class ExpansionObserver(private val adapter: FileSelectableAdapter) :
    ObservableProperty<Boolean>(true) {
    override fun afterChange(
        property: KProperty<*>,
        oldValue: Boolean,
        newValue: Boolean
    ) {
        if (newValue) {
            adapter.notifyItemRangeInserted(1, adapter.currentList.size)
        } else {
            adapter.notifyItemRangeRemoved(1, adapter.currentList.size)
        }
        // The header is redrawn so its expand icon rotates.
        adapter.notifyItemChanged(0)
    }
}
