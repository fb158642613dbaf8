package com.ht.calclock.util

import android.content.Context
import android.os.FileObserver
import app.config.AppConfig3

/**
 * Watches the vault folder on shared storage: a file created, deleted or moved there runs the
 * registered callback. Registering again replaces the earlier watch.
 */
class ExternalStorageManager private constructor() {
    private var observer: FileObserver? = null

    fun registerFileChangeObserver(context: Context, onChange: () -> Unit) {
        if (!context.hasStorageAccess()) return
        observer?.stopWatching()
        @Suppress("DEPRECATION")
        observer = object : FileObserver(AppConfig3.lockRoot, CREATE or DELETE or MOVED_FROM or MOVED_TO) {
            override fun onEvent(event: Int, path: String?) = onChange()
        }.also { it.startWatching() }
    }

    companion object {
        @Volatile
        private var instance: ExternalStorageManager? = null

        fun getInstance(): ExternalStorageManager =
            instance ?: synchronized(this) { instance ?: ExternalStorageManager().also { instance = it } }
    }
}
