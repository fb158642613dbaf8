/*
 * Key-value access over a preference store named "DynamicData", running DataStoreUtil's getSync
 * and saveSync on the dataStore the delegate supplies.
 */
package com.ht.calclock.data

import com.ht.calclock.util.datastore.DataStoreProvider
import com.ht.calclock.util.datastore.DataStoreUtil
import com.ht.calclock.util.datastore.PreferenceStore

object DynamicData : DataStoreProvider by PreferenceStore("DynamicData") {
    fun <T> get(key: String, default: T? = null): T? {
        return with(DataStoreUtil) { dataStore.getSync(key, default) }
    }

    fun <T> put(key: String, value: T) {
        with(DataStoreUtil) { dataStore.saveSync(key, value) }
    }
}
