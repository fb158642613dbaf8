/*
 * Finds a note's media items whose media is null or whose file is absent, and reports their count
 * and paths to Sentry and the debug log when any exist; exceptions go to Sentry rather than to the
 * caller.
 */
package com.ht.calclock.note.editor.ui.detail

import com.ht.calclock.note.editor.model.entities.Note
import com.ht.calclock.note.editor.model.entities.NoteItem
import com.ht.calclock.util.EncodeUtil
import com.ht.calclock.util.LogHelper
import io.sentry.Sentry
import java.io.File

internal suspend fun checkMediaValid(model: NoteDetailViewModel, note: Note) {
    try {
        val items = note.items.filter { it.isMedia() }
        val invalidItems = mutableListOf<NoteItem>()
        items.forEach { item ->
            val media = item.media
            // Items without media are reported as invalid
            if (media != null) {
                val path = when {
                    EncodeUtil.isUriPath(media.path) -> media.path
                    else -> model.mediaPath + File.separator + media.path
                }
                // URI paths pass without a file check; a relative path such as a.jpg is tested as
                // mediaPath, separator, a.jpg.
                if (EncodeUtil.isUriPath(path) || File(path).exists()) return@forEach
            }
            invalidItems.add(item)
        }
        if (invalidItems.isNotEmpty()) {
            // Null media paths are listed as empty strings in the report.
            Sentry.captureMessage(
                    """
                        Check Note Media Valid:
                        mediaPath: ${model.mediaPath}
                        invalid size: ${invalidItems.size}
                        files: ${invalidItems.joinToString(",\n", "[", "]") { it.media?.path ?: "" }}
                    """.trimIndent()
            )
            LogHelper.debug("checkMediaValid: invalid size: ${invalidItems.size}")
        }
    } catch (t: Throwable) {
        Sentry.captureException(t)
        t.printStackTrace()
    }
}
