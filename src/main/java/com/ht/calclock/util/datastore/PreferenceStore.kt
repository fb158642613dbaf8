/*
 * Concrete, subclassable DataStoreProvider that owns one named Preferences DataStore. It reaches
 * that store through the application Context held by DataStoreProvider.
 */
package com.ht.calclock.util.datastore

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore
import kotlin.properties.ReadWriteProperty

open class PreferenceStore(name: String) : DataStoreProvider {

    /**
     * preferencesDataStore returns a delegate that creates the store lazily on first access and
     * reuses that one instance afterwards.
     */
    private val dataStoreDelegate = preferencesDataStore(name = name)
    override val context: Context
        get() = DataStoreProvider.application
    /**
     * Goes through the Context.dataStore extension below, so ApplicationHolder.init must have run
     * first.
     */
    override val dataStore: DataStore<Preferences>
        get() = context.dataStore
    val Context.dataStore: DataStore<Preferences> by dataStoreDelegate
    /**
     * Only forwards to the interface defaults.
     */
    override fun <T> varOf(name: String?, default: T): ReadWriteProperty<Any, T> =
        super.varOf(name, default)

    override fun <T> varOfNullable(name: String?, defaultValue: T?): ReadWriteProperty<Any, T?> =
        super.varOfNullable(name, defaultValue)
}
