/*
 * Turns a batch of shared URIs into import tasks grouped by media category. URIs that cannot be
 * opened are dropped first. Each remaining URI becomes a UriInfo with a file name, extension, size
 * and MIME type, and the UriInfo list is grouped by the category MimeTypeUtils assigns. Each group
 * yields an ImportUriTask whose target is the type label joined with the default album name. When
 * only one group exists, its target is replaced by the type's own directory. Results go into the
 * shared pendingTasks list, which each call clears and refills.
 */
package com.ht.calclock.util

import android.content.Context
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.OpenableColumns
import com.ht.calclock.App
import com.ht.calclock.data.ImportUriTask
import com.ht.calclock.data.UriInfo
import app.config.AppConfig3
import java.io.File
import java.io.FileNotFoundException
import kotlin.time.TimeSource

object ImportUtils {
    /**
     * convertUrisToTasks returns this same list object, so a later call also changes the list an
     * earlier caller received.
     */
    var pendingTasks: MutableList<ImportUriTask> = mutableListOf()

    fun convertUrisToTasks(
        type: String?,
        mediaUris: List<Uri>,
    ): List<ImportUriTask> {
        LogHelper.debug("convertUriToTask: $type, ${mediaUris.joinToString("\n")}")
        val tic = TimeSource.Monotonic.markNow()

        pendingTasks.clear()
        val mediaUriStringList = mediaUris.map { it.toString() }

        // 过滤出可读的 URI
        val readableUris = mediaUriStringList.filter { isUriReadable(App.getAppContext(), Uri.parse(it)) }
        val uriInfoList = readableUris.map { uriString ->
            val rawValue = uriString.substringAfterLast("/")
            // The name is the text after the last encoded slash, for example
            // "primary%3ADCIM%2Fa.jpg" gives "a.jpg". If no "%2F" is present, the resolver's
            // display name is tried before falling back to the raw segment.
            var fileName = rawValue.substringAfterLast("%2F")
            if (fileName == rawValue) {
                fileName = getDisplayName(uriString) ?: fileName
            }
            val ext = extractExtension(fileName)
            val size = UriUtil.getUriSize(App.getAppContext(), uriString)
            LogHelper.debug("convertUriToTask: $uriString, $fileName, $ext, $size")
            // The MIME type comes from the extension when MimeTypeUtils knows it, and otherwise
            // from the caller's type, which may be null.
            UriInfo(
                uri = uriString,
                fileName = fileName,
                extension = ext,
                size = size,
                mimeType = MimeTypeUtils.getMimeTypeForExtension(ext) ?: type
            )
        }
        // 分组为 ImportType
        val grouped = uriInfoList.groupBy { info ->
            MimeTypeUtils.getCategory(info.mimeType)
        }

        // 生成任务列表
        val tasks = grouped.map { (importType, infoList) ->
            val defaultPath = "${
                TimeZoneHelper.getTypeLabel(importType.name)
            }${File.separator}${AppConfig3.defaultAlbumName}"
            ImportUriTask(
                type = importType,
                targetDirectory = defaultPath,
                infoList = infoList
            )
        }.toList()

        // With a single group, the target is the type's default album (getTypeDirectory).
        if (tasks.size == 1) {
            val task = tasks[0]
            task.targetDirectory =
                TimeZoneHelper.getTypeDirectory(task.type).absolutePath
        }

        LogHelper.debug("convertUriToTask: $tasks")

        pendingTasks.addAll(tasks)

        LogHelper.debug("convertUriToTask cost: ${tic.elapsedNow().inWholeMilliseconds}")

        return pendingTasks
    }

    /**
     * For example, "x.tar.gz" gives "gz". A leading dot is dropped first, so ".nomedia" gives "",
     * and a name with no dot also gives "".
     */
    private fun extractExtension(fileName: String): String {
        return fileName
            .substringAfterLast("/")
            .removePrefix(".")
            .substringAfterLast(".", "")
    }

    /**
     * The first row's display-name column is read. Any exception inside the query is caught, so
     * the result is whatever was read before it, often null.
     */
    private fun getDisplayName(uriString: String): String? {
        var displayName: String? = null
        return runCatching {
            App.getAppContext().contentResolver.query(Uri.parse(uriString), null, null, null, null)?.use {
                it.moveToFirst()
                displayName = it.getString(it.getColumnIndex(OpenableColumns.DISPLAY_NAME))
            }
            displayName
        }.getOrDefault(displayName)
    }

    /**
     * The descriptor is opened read-only and closed at once. Only FileNotFoundException and
     * SecurityException count as unreadable. A null descriptor still counts as readable, and other
     * exceptions propagate.
     */
    fun isUriReadable(context: Context, uri: Uri): Boolean {
        return try {
            val pfd: ParcelFileDescriptor? = context.contentResolver.openFileDescriptor(uri, "r")
            pfd?.close()
            true
        } catch (e: FileNotFoundException) {
            LogHelper.debugStatic("Error", "Invalid URI: $uri, ${e.message}")
            false
        } catch (e: SecurityException) {
            LogHelper.debugStatic("Error", "No permission for URI: $uri, ${e.message}")
            false
        }
    }

}
