package com.ht.calclock.room

import com.ht.calclock.App

/**
 * Created on first access and shared afterwards. App.getAppContext() must already return a context
 * by then.
 */
val appDb: AppDatabase by lazy {
    AppDatabase.createDatabase(App.getAppContext())
}

/** The same database as [appDb], for callers that name it getAppDb(). */
@JvmName("appDatabase")
fun getAppDb(): AppDatabase = appDb
