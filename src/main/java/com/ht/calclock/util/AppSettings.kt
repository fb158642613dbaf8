package com.ht.calclock.util

import android.content.Context
import com.ht.calclock.App
import com.ht.calclock.importfile.ImportActivity
import com.ht.calclock.importfile.ImportType
import java.io.File

/** The vault folder last chosen for imports, kept per import type. */
object AppSettings {
    private val prefs get() = App.getAppContext().getSharedPreferences("import_settings", Context.MODE_PRIVATE)

    fun saveImportFolder(type: ImportType, folder: File) =
        prefs.edit().putString(ImportActivity.getFolderName(type), folder.absolutePath).apply()

    fun getImportFolder(type: ImportType): String? = prefs.getString(ImportActivity.getFolderName(type), null)
}
