/*
 * Gives implementers a Preferences DataStore and factories that turn Kotlin properties into
 * delegates backed by it, using the single Application kept in the companion as Context.
 */
package com.ht.calclock.util.datastore

import android.app.Application
import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import kotlin.properties.ReadWriteProperty

interface DataStoreProvider {

    companion object ApplicationHolder {
        lateinit var application: Application

        /**
         * Must run before any context or dataStore read, because application is lateinit and
         * throws until set.
         */
        fun init(application: Application) {
            this.application = application
        }
    }

    val context: Context
        get() = application

    val dataStore: DataStore<Preferences>

    /**
     * A null name makes the delegate use the property's own name as key.
     */
    fun <T> varOf(name: String? = null, default: T): ReadWriteProperty<Any, T> =
        NonNullVarDelegate(this, name, default)

    fun <T> varOfNullable(name: String? = null, defaultValue: T?): ReadWriteProperty<Any, T?> =
        NullableVarDelegate(this, name, defaultValue)
}
