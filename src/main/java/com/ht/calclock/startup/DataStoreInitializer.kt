/*
 * Hands the application context to DataStoreProvider through androidx.startup, before other code
 * needs it.
 */
package com.ht.calclock.startup

import android.app.Application
import android.content.Context
import androidx.startup.Initializer
import com.ht.calclock.util.datastore.DataStoreProvider

class DataStoreInitializer : Initializer<Unit> {
    fun initDataStore(context: Context) {
        DataStoreProvider.init(context.applicationContext as Application)
    }

    override fun create(context: Context) {
        initDataStore(context)
    }

    /**
     * Returns an empty list, so this initializer waits on no other initializer.
     */
    override fun dependencies(): MutableList<Class<out Initializer<*>>> {
        return mutableListOf()
    }

}
