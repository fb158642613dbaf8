package com.ht.calclock.note

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

/**
 * Delegate for NoteAdapter.isSelectMode that rebinds all rows only when the value actually
 * changes, so the selector and backup icons show or hide.
 */
internal class SelectModeObserver(value: Boolean, private val adapter: NoteAdapter) : ObservableProperty<Boolean>(value) {
    override fun afterChange(property: KProperty<*>, oldValue: Boolean, newValue: Boolean) {
        if (oldValue != newValue) {
            adapter.notifyDataSetChanged()
        }
    }
}
