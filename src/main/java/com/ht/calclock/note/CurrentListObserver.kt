/*
 * Serves as the delegate of NoteAdapter.currentList. Every assignment makes the adapter rebind all
 * rows with notifyDataSetChanged, even when the new list equals the old one.
 */
package com.ht.calclock.note

import com.ht.calclock.room.FileMaskInfo
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

internal class CurrentListObserver(value: List<FileMaskInfo>, private val adapter: NoteAdapter) : ObservableProperty<List<FileMaskInfo>>(value) {
    override fun afterChange(property: KProperty<*>, oldValue: List<FileMaskInfo>, newValue: List<FileMaskInfo>) {
        adapter.notifyDataSetChanged()
    }
}
