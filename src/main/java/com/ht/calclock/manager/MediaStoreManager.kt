/*
 * Reads image and video entries from the device MediaStore, turns each cursor row into a
 * MediaInfo, groups the rows by parent folder into FolderInfo lists and publishes them through
 * state flows. syncAll runs the image sync to completion and only then starts the video sync, both
 * on one shared background scope. Each sync sets its flow to Loading and then to Success with the
 * grouped folders. Neither sync writes mediaState, which callers can read or write. The two nested
 * observers only log change events.
 */
package com.ht.calclock.manager

import android.content.ContentResolver
import android.database.ContentObserver
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.FileObserver
import android.os.Handler
import android.provider.BaseColumns
import android.provider.MediaStore
import androidx.annotation.RequiresApi
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.ht.calclock.App
import com.ht.calclock.data.DataState
import com.ht.calclock.util.debug
import com.ht.calclock.util.getNumber
import com.ht.calclock.util.getString
import com.ht.calclock.util.hasStorageAccess
import com.ht.calclock.util.info
import java.io.File
import kotlin.time.TimeSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

object MediaStoreManager : DefaultLifecycleObserver {

    /**
     * SupervisorJob keeps one failed sync coroutine from cancelling the others, and the Default
     * dispatcher keeps the blocking queries off the main thread.
     */
    val scope = CoroutineScope(Dispatchers.Default + SupervisorJob())

    /**
     * This is the full column set. loadMedia removes DURATION when it queries images, so image
     * rows never carry that column.
     */
    val PROJECTION = arrayOf(
        BaseColumns._ID,
        MediaStore.MediaColumns.DATA,
        MediaStore.MediaColumns.DISPLAY_NAME,
        MediaStore.MediaColumns.MIME_TYPE,
        MediaStore.MediaColumns.SIZE,
        MediaStore.MediaColumns.DATE_MODIFIED,
        MediaStore.Video.Media.DURATION
    )

    private val imageState = MutableStateFlow<DataState<List<FolderInfo>>>(DataState.Loading)
    private val videoState = MutableStateFlow<DataState<List<FolderInfo>>>(DataState.Loading)
    private val mediaState = MutableStateFlow<DataState<List<FolderInfo>>>(DataState.Loading)

    val mediaStateFlow: StateFlow<DataState<List<FolderInfo>>>
        get() = mediaState

    /**
     * This returns the same instance as mediaStateFlow, so writes made through it reach every
     * collector of mediaStateFlow.
     */
    val mutableMediaStateFlow: MutableStateFlow<DataState<List<FolderInfo>>>
        get() = mediaState

    val imageFlow: StateFlow<DataState<List<FolderInfo>>>
        get() = imageState

    val videoFlow: StateFlow<DataState<List<FolderInfo>>>
        get() = videoState

    /**
     * Reads only the cursor's current row. Any column that reads as null leaves the MediaInfo
     * default in place.
     */
    fun buildMediaInfo(cursor: Cursor, baseUri: Uri): MediaInfo {
        val item = MediaInfo()
        cursor.getNumber(BaseColumns._ID)?.toLong()?.also { item.id = it }
        cursor.getString(MediaStore.MediaColumns.DISPLAY_NAME)?.also {
            item.displayName = it
        }
        cursor.getString(MediaStore.MediaColumns.DATA)?.also {
            item.path = it
        }
        cursor.getNumber(MediaStore.MediaColumns.SIZE)?.toLong()?.also { item.size = it }
        cursor.getString(MediaStore.MediaColumns.MIME_TYPE)?.also {
            item.mimeType = it
        }
        // Duration is read only for the external video URI, because the image query leaves that
        // column out.
        if (baseUri == MediaStore.Video.Media.EXTERNAL_CONTENT_URI) {
            cursor.getNumber(MediaStore.Video.Media.DURATION)?.toLong()?.apply {
                item.duration = this
            }
        }
        cursor.getNumber(MediaStore.MediaColumns.DATE_MODIFIED)?.toLong()?.apply {
            item.lastModified = this
            // Seconds are converted to milliseconds
            if (item.lastModified.toString().length == 10) {
                item.lastModified *= 1000
            }
        }
        // The item URI is baseUri with the id appended, so id 42 adds "/42". If the id column was
        // null, the default id is used.
        item.uri = Uri.withAppendedPath(baseUri, item.id.toString()).toString()
        return item
    }

    /**
     * Returns the name of the folder holding the file. For "/a/b/c.jpg" and "c.jpg", removing the
     * suffixes gives "/a/b", and the text after the last separator is "b". If path does not end
     * with fileName, nothing is removed and the path's own last segment is returned.
     */
    fun joinPath(path: String?, fileName: String?): String? {
        if (path.isNullOrEmpty() || fileName.isNullOrEmpty()) return null
        return path.removeSuffix(fileName)
            .removeSuffix(File.separator)
            .substringAfterLast(File.separator)
    }

    fun hasStoragePermission(): Boolean {
        return App.appContext.hasStorageAccess()
    }

    /**
     * Appends rows to the caller's list, oldest modification first. Any exception is printed and
     * swallowed, so the list may end up partial or empty.
     */
    fun loadMedia(
        mediaUri: Uri, mediaList: MutableList<MediaInfo>
    ) {
        try {
            val columns = PROJECTION.toMutableList()
            if (mediaUri == MediaStore.Images.Media.EXTERNAL_CONTENT_URI) {
                columns.remove(MediaStore.Video.Media.DURATION)
            }
            App.appContext.contentResolver.query(
                mediaUri, columns.toTypedArray(),
                null,
                null,
                MediaStore.MediaColumns.DATE_MODIFIED
            )?.use { cursor ->
                while (cursor.moveToNext()) {
                    mediaList.add(buildMediaInfo(cursor, mediaUri))
                }
            }
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        }
    }

    /**
     * Each join makes the next step wait, so the video sync starts only after the image flow has
     * been set.
     */
    fun syncAll() = scope.launch {
        debug("syncMedia start")
        var job = syncMedia(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imageState)
        job.join()
        job = syncMedia(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, videoState)
        job.join()
        debug("syncMedia end")
    }

    /**
     * These lifecycle overrides only call the default implementations.
     */
    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
    }

    fun syncMedia(
        uri: Uri,
        mediaList: MutableStateFlow<DataState<List<FolderInfo>>>
    ) = scope.launch {
        // Without permission the flow keeps its previous value, which at first is Loading.
        if (!hasStoragePermission()) {
            info("syncMedia: no permission")
            return@launch
        }
        val mediaInfos = ArrayList<MediaInfo>()
        val start = TimeSource.Monotonic.markNow()
        mediaList.value = DataState.Loading
        loadMedia(uri, mediaInfos)
        mediaList.value = DataState.Success(mediaInfos.groupBy {
            // Groups by parent directory. A path with no parent gives a null key, which becomes an
            // empty folder path and name below.
            File(it.path).parentFile
        }.map {
            // Sorts newest first, so the cover path is the most recent file. first() cannot fail,
            // because groupBy never makes an empty group.
            val folderImages = it.value.sortedByDescending { it.lastModified }
            FolderInfo(
                it.key?.absolutePath ?: "",
                it.key?.name ?: "",
                it.value.size,
                folderImages.first().path,
                folderImages.toMutableList()
            )
        })
        // Logged in whole seconds, so a sync shorter than one second reports 0.
        val duration = start.elapsedNow()
        debug(
            "syncMedia $uri cost time: ${duration.inWholeSeconds} s, media count: ${mediaInfos.size}"
        )
    }

    /**
     * 使用 FileObserver 的方式来监听媒体文件变化，只限于 Android 10 以上的版本
     */
    @RequiresApi(Build.VERSION_CODES.Q)
    class MediaFileObserver(path: String?) : FileObserver(path) {
        /**
         * Only these five event codes are logged; any other code is ignored.
         */
        override fun onEvent(event: Int, path: String?) {
            when (event) {
                CREATE -> {
                    debug("FileObserver CREATE: $path")
                }

                DELETE -> {
                    debug("FileObserver DELETE: $path")
                }

                MOVED_FROM -> {
                    debug("FileObserver MOVED_FROM: $path")
                }

                MOVED_TO -> {
                    debug("FileObserver MOVED_TO: $path")
                }

                MODIFY -> {
                    debug("FileObserver MODIFY: $path")
                }
            }
        }
    }

    /**
     * 监听媒体库的变化
     */
    class MediaChangeObserver(
        handler: Handler?,
        val contentResolver: ContentResolver
    ) : ContentObserver(handler) {

        companion object {
            const val TAG = "MyMediaStoreObserver"
        }

        /**
         * Only logs the changed URI and does not start a resync.
         */
        override fun onChange(selfChange: Boolean, uri: Uri?) {
            super.onChange(selfChange, uri)
            debug("MediaStore has changed: $uri")
        }
    }
}
