/*
 * Reads and writes single typed values in a Preferences DataStore by string key, as extension
 * functions on the store. Reads return Flows that turn each Preferences snapshot into the stored
 * value, or a caller-supplied default when the key is absent. Writes go through edit as suspend
 * calls. The Sync variants wrap those calls, or a read of the first snapshot, in runBlocking, so
 * the calling thread waits until they finish. The generic saveData, saveSync, getSync and getData
 * pick the typed helper from the runtime type of the value argument, and the getters also use that
 * value as the default.
 */
package com.ht.calclock.util.datastore

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

/**
 * Holds no state of its own; every function works on the DataStore passed as its receiver.
 */
object DataStoreUtil {

    /**
     * Emits again each time the store publishes a new snapshot, so collectors see every later
     * edit; a missing key maps to defaultValue.
     */
    fun DataStore<Preferences>.getLongFlow(
        key: String,
        defaultValue: Long = 0
    ): Flow<Long> {
        // read errors fall back to empty preferences
        return data.catch {
            // An IOException is replaced by one empty snapshot, which maps to defaultValue; any
            // other throwable reaches the collector.
            if (it is IOException) emit(emptyPreferences()) else throw it
        }.map { preference ->
            preference[longPreferencesKey(key)] ?: defaultValue
        }
    }

    /**
     * Same catch-and-map pipeline as getLongFlow, with a String key; an absent key yields default.
     */
    fun DataStore<Preferences>.getStringFlow(
        key: String,
        default: String = ""
    ): Flow<String> {
        return data.catch {
            if (it is IOException) emit(emptyPreferences()) else throw it
        }.map { preference ->
            preference[stringPreferencesKey(key)] ?: default
        }
    }

    /**
     * Same pipeline with an Int key; an absent key yields defaultValue.
     */
    fun DataStore<Preferences>.getIntFlow(
        key: String,
        defaultValue: Int = 0
    ): Flow<Int> {
        return data.catch {
            if (it is IOException) emit(emptyPreferences()) else throw it
        }.map { preference ->
            preference[intPreferencesKey(key)] ?: defaultValue
        }
    }

    /**
     * Same pipeline with a Boolean key; an absent key yields defaultValue (false unless given).
     */
    fun DataStore<Preferences>.getBooleanFlow(
        key: String,
        defaultValue: Boolean = false
    ): Flow<Boolean> {
        return data.catch {
            if (it is IOException) emit(emptyPreferences()) else throw it
        }.map { preference ->
            preference[booleanPreferencesKey(key)] ?: defaultValue
        }
    }

    /**
     * Same pipeline with a Float key; an absent key yields defaultValue.
     */
    fun DataStore<Preferences>.getFloatFlow(
        key: String,
        defaultValue: Float = 0f
    ): Flow<Float> {
        return data.catch {
            if (it is IOException) emit(emptyPreferences()) else throw it
        }.map { preference ->
            preference[floatPreferencesKey(key)] ?: defaultValue
        }
    }

    /**
     * edit applies the change as one transaction and suspends until it completes; it runs in the
     * caller's coroutine context.
     */
    suspend fun DataStore<Preferences>.saveIntData(
        key: String,
        value: Int
    ) {
        edit { preference ->
            preference[intPreferencesKey(key)] = value
        }
    }

    suspend fun DataStore<Preferences>.saveLongData(
        key: String,
        value: Long
    ) {
        edit { preference ->
            preference[longPreferencesKey(key)] = value
        }
    }

    suspend fun DataStore<Preferences>.saveFloatData(
        key: String,
        value: Float
    ) {
        edit { preference ->
            preference[floatPreferencesKey(key)] = value
        }
    }

    suspend fun DataStore<Preferences>.saveBooleanData(
        key: String,
        value: Boolean
    ) {
        edit { preference ->
            preference[booleanPreferencesKey(key)] = value
        }
    }

    /**
     * Unlike the other save helpers, this one switches to Dispatchers.IO before calling edit.
     */
    suspend fun DataStore<Preferences>.saveStringData(
        key: String,
        value: String
    ) {
        withContext(Dispatchers.IO) {
            edit { preference ->
                preference[stringPreferencesKey(key)] = value
            }
        }
    }

    /**
     * runBlocking holds the current thread until the suspend save returns, so on a UI thread the
     * UI waits for the write.
     */
    fun DataStore<Preferences>.saveSyncLongData(key: String, value: Long) {
        runBlocking {
            saveLongData(key, value)
        }
    }

    fun DataStore<Preferences>.saveSyncIntData(key: String, value: Int) {
        runBlocking {
            saveIntData(key, value)
        }
    }

    fun DataStore<Preferences>.saveSyncFloatData(key: String, value: Float) {
        runBlocking {
            saveFloatData(key, value)
        }
    }

    fun DataStore<Preferences>.saveSyncBooleanData(key: String, value: Boolean) {
        runBlocking {
            saveBooleanData(key, value)
        }
    }

    fun DataStore<Preferences>.saveSyncStringData(key: String, value: String) {
        runBlocking {
            saveStringData(key, value)
        }
    }

    fun DataStore<Preferences>.getLongSync(
        key: String,
        defaultValue: Long = 0
    ): Long {
        // The placeholder is always overwritten inside runBlocking. first() takes only the current
        // snapshot and does not subscribe. There is no catch here, so a read failure propagates to
        // the caller instead of falling back to the default.
        var value = 0L
        runBlocking {
            value = data.first()[longPreferencesKey(key)] ?: defaultValue
        }
        return value
    }

    fun DataStore<Preferences>.getStringSync(
        key: String,
        default: String = ""
    ): String {
        // Same one-shot blocking read as getLongSync, for a String key.
        var value = ""
        runBlocking {
            value = data.first()[stringPreferencesKey(key)] ?: default
        }
        return value
    }

    fun DataStore<Preferences>.getIntSync(
        key: String,
        defaultValue: Int = 0
    ): Int {
        var value = 0
        runBlocking {
            value = data.first()[intPreferencesKey(key)] ?: defaultValue
        }
        return value
    }

    fun DataStore<Preferences>.getFloatSync(
        key: String,
        defaultValue: Float = 0f
    ): Float {
        var value = 0f
        runBlocking {
            value = data.first()[floatPreferencesKey(key)] ?: defaultValue
        }
        return value
    }

    fun DataStore<Preferences>.getBooleanSync(
        key: String,
        defaultValue: Boolean = false
    ): Boolean {
        var value = false
        runBlocking {
            value = data.first()[booleanPreferencesKey(key)] ?: defaultValue
        }
        return value
    }

    /**
     * The when branch follows the runtime type of value. For example, saveData("count", 3) matches
     * Int and calls saveIntData, while saveData("ts", 3L) calls saveLongData. The five types are
     * disjoint, so branch order does not change the result; any other type, such as Double, throws
     * IllegalArgumentException.
     */
    suspend fun <U> DataStore<Preferences>.saveData(key: String, value: U) {

        when (value) {
            is Long -> {
                saveLongData(key, value)
            }

            is String -> {
                saveStringData(key, value)
            }

            is Int -> {
                saveIntData(key, value)
            }

            is Boolean -> {
                saveBooleanData(key, value)
            }

            is Float -> {
                saveFloatData(key, value)
            }

            else -> {
                throw IllegalArgumentException("This type can be saved into DataStore")
            }
        }
    }

    /**
     * Same type dispatch as saveData, but each branch blocks through the matching saveSync helper.
     */
    fun <U> DataStore<Preferences>.saveSync(key: String, value: U) {
        when (value) {
            is Long -> {
                saveSyncLongData(key, value)
            }

            is String -> {
                saveSyncStringData(key, value)
            }

            is Int -> {
                saveSyncIntData(key, value)
            }

            is Boolean -> {
                saveSyncBooleanData(key, value)
            }

            is Float -> {
                saveSyncFloatData(key, value)
            }

            else -> {
                throw IllegalArgumentException("This type can be saved into DataStore")
            }
        }
    }

    /**
     * value serves both to pick the type and as the default. For example, getSync("volume", 0.5f)
     * takes the Float branch, reads the float key "volume", and returns 0.5f when it is absent.
     * The result is cast back to U.
     */
    fun <U> DataStore<Preferences>.getSync(key: String, value: U): U {
        return when (value) {
            is Long -> {
                getLongSync(key, value)
            }

            is String -> {
                getStringSync(key, value)
            }

            is Int -> {
                getIntSync(key, value)
            }

            is Boolean -> {
                getBooleanSync(key, value)
            }

            is Float -> {
                getFloatSync(key, value)
            }

            else -> {
                throw IllegalArgumentException("This type can be saved into DataStore")
            }
        } as U
    }

    /**
     * Removes every key in one edit, so later reads through these helpers return their defaults
     * until new values are saved.
     */
    suspend fun DataStore<Preferences>.clear() {
        edit {
            it.clear()
        }
    }

    /**
     * Blocking form of clear; the thread waits inside runBlocking until the edit completes.
     */
    fun DataStore<Preferences>.clearSync() {
        runBlocking {
            edit {
                it.clear()
            }
        }
    }

    /**
     * The Flow is chosen as soon as the function is called, so an unsupported type throws here
     * rather than when the Flow is collected; value is the default each emitted snapshot falls
     * back to.
     */
    fun <U> DataStore<Preferences>.getData(key: String, value: U): Flow<U> {

        return when (value) {

            is Long -> {
                getLongFlow(key, value)
            }

            is String -> {
                getStringFlow(key, value)
            }

            is Int -> {
                getIntFlow(key, value)
            }

            is Boolean -> {
                getBooleanFlow(key, value)
            }

            is Float -> {
                getFloatFlow(key, value)
            }

            else -> {
                throw IllegalArgumentException("This type can be saved into DataStore")
            }

        } as Flow<U>
    }
}
