/*
 * Stands in for the device's shared storage and its MediaStore index in Robolectric tests. place
 * writes real files under the external storage directory and, when given a MIME type, adds them to
 * a shared list that MediaProvider answers queries from. reset runs first for each fresh device:
 * it clears that list, registers free space for the storage directory and installs the provider
 * under the MediaStore authority. Rows keep insertion order, which sets the ids handed out.
 */
package com.ht.calclock.vault

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowStatFs
import java.io.File

/** Files the user has on the device: written to shared storage and listed by MediaStore. */
object DeviceFiles {
    private val rows = mutableListOf<Pair<File, String>>()

    /** Answers MediaStore queries (images, video, audio) with the files placed here. */
    class MediaProvider : ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?): Cursor {
            // With no projection, the cursor falls back to the id and path columns.
            val columns = projection ?: arrayOf(MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA)
            val cursor = MatrixCursor(columns)
            // The second path segment picks the kind: a path of external/images/media gives
            // "images", whose trimmed "image" prefixes image/jpeg; with no segment, or "files",
            // every row matches.
            val kind = uri.pathSegments.getOrNull(1)
            rows.forEachIndexed { i, (file, mime) ->
                if (kind == null || mime.startsWith(kind.removeSuffix("s")) || kind == "files") {
                    cursor.addRow(columns.map {
                        when (it) {
                            // Ids start at 1 in insertion order; any column not handled here reads
                            // as 0.
                            MediaStore.MediaColumns._ID -> i + 1L
                            MediaStore.MediaColumns.DATA -> file.absolutePath
                            MediaStore.MediaColumns.DISPLAY_NAME -> file.name
                            MediaStore.MediaColumns.MIME_TYPE -> mime
                            MediaStore.MediaColumns.SIZE -> file.length()
                            // MediaStore keeps modification times in seconds, while File gives
                            // milliseconds.
                            MediaStore.MediaColumns.DATE_MODIFIED -> file.lastModified() / 1000
                            else -> 0L
                        }
                    })
                }
            }
            return cursor
        }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    }

    /** Empties the device's media list and gives shared storage free space. */
    fun reset() {
        rows.clear()
        // 1 shl 20 is 1048576 total blocks, with 1 shl 19, 524288, both free and available.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 shl 20, 1 shl 19, 1 shl 19)
        Robolectric.setupContentProvider(MediaProvider::class.java, MediaStore.AUTHORITY)
    }

    /** Writes a file at path (under shared storage); media types are registered with MediaStore. */
    fun place(path: String, bytes: ByteArray, mime: String? = null): File {
        val file = File(Environment.getExternalStorageDirectory(), path)
        file.parentFile!!.mkdirs()
        file.writeBytes(bytes)
        if (mime != null) rows.add(file to mime)
        return file
    }
}
