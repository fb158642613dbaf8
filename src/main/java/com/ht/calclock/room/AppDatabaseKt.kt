package com.ht.calclock.room

import com.ht.calclock.App

/**
 * Created on first access and shared afterwards. App.getAppContext() must already return a context
 * by then.
 */
val appDb: AppDatabase by lazy {
    AppDatabase.createDatabase(App.getAppContext())
}
