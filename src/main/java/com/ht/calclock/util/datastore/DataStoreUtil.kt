package com.ht.calclock.util.datastore

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.PreferencesKeys
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

object DataStoreUtil {

    // The saveSync* functions block the calling thread until the value is written.
    fun DataStore<Preferences>.saveSyncBooleanData(key: String, value: Boolean) = runBlocking {
        saveBooleanData(key, value)
    }

    fun DataStore<Preferences>.saveSyncIntData(key: String, value: Int) = runBlocking {
        saveIntData(key, value)
    }

    /**
     * Unlike the saveSync* functions, this one suspends instead of blocking, and switches to
     * Dispatchers.IO so the disk write stays off the caller's thread.
     */
    suspend fun DataStore<Preferences>.saveStringData(key: String, value: String) =
        withContext(Dispatchers.IO) {
            // edit returns only after the new value has been written.
            edit { it[PreferencesKeys.stringKey(key)] = value }
        }

    fun DataStore<Preferences>.saveSyncFloatData(key: String, value: Float) = runBlocking {
        saveFloatData(key, value)
    }

    fun DataStore<Preferences>.saveSyncLongData(key: String, value: Long) = runBlocking {
        saveLongData(key, value)
    }
}
