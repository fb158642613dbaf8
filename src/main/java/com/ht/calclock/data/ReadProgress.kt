package com.ht.calclock.data

import android.content.Context
import com.ht.calclock.App

/** The last read position (page or line) of each previewed document, by its content key. */
object ReadProgress {
    private val prefs
        get() = App.getContext().getSharedPreferences("read_progress", Context.MODE_PRIVATE)

    fun putPosition(key: String, position: Int) {
        prefs.edit().putInt(key, position).apply()
    }

    fun getPosition(key: String): Int = prefs.getInt(key, 0)
}
