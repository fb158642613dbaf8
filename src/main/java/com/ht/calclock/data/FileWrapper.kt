/*
 * Treats a file as a list item that carries a selection flag and cached display values for its
 * path. Duration, icon and formatted size are lazy, so each is worked out on first read and then
 * kept even if the file changes on disk. DIFF_CALLBACK matches items by path, and toMediaInfo
 * copies the current name, path, size, time and type into a MediaInfo.
 */
package com.ht.calclock.data

import android.media.MediaMetadataRetriever
import androidx.recyclerview.widget.DiffUtil
import com.ht.calclock.App
import com.ht.calclock.AppResources
import com.ht.calclock.manager.MediaInfo
import com.ht.calclock.util.FileUtil
import com.ht.calclock.util.MimeTypeUtils
import com.ht.calclock.util.TimeZoneHelper
import java.io.File

/**
 * Built on the wrapped file's absolute path, so inherited calls such as length() and name act on
 * that path.
 */
class FileWrapper(val file: File) : File(file.absolutePath) {

    /**
     * Selection state is not part of File equality, so areContentsTheSame ignores it.
     */
    var isSelected: Boolean = false
    /**
     * Milliseconds read from media metadata, for video types only. Unknown or non-video types, a
     * missing duration key or any read failure all give 0. For example, a 90-second clip gives
     * 90000.
     */
    val duration: Long by lazy {
        return@lazy MimeTypeUtils.getFileInfoByPath(absolutePath)?.let {
            if (MimeTypeUtils.isVideoType(it.fileType)) {
                kotlin.runCatching {
                    MediaMetadataRetriever().run {
                        try {
                            setDataSource(absolutePath)
                            val durationMs = this.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toInt()
                                ?: 0
                            durationMs.toLong()
                        } finally {
                            // The finally block frees the retriever even if setDataSource or
                            // extraction throws; runCatching then turns that exception into 0.
                            release()
                        }
                    }
                }.onFailure {
                    it.printStackTrace()
                }.getOrNull() ?: 0L
            } else {
                0L
            }
        } ?: 0L
    }

    /**
     * An .apk path uses its loaded app icon. Other paths map the file type to a drawable, and an
     * unknown or unmatched type falls back to icon_file.
     */
    val icon by lazy {
        if (absolutePath.endsWith(".apk")) {
            return@lazy TimeZoneHelper.loadApkIcon(absolutePath)
        }
        val drawable = MimeTypeUtils.getFileInfoByPath(absolutePath)?.fileType
            ?.let {
                when {
                    MimeTypeUtils.isAudioType(it) -> {
                        // Audio under a recording path gets the record icon instead of the audio
                        // icon.
                        if (FileUtil.isRecordingPath(absolutePath)) {
                            AppResources.drawable.icon_record
                        } else {
                            AppResources.drawable.icon_audio
                        }
                    }
                    MimeTypeUtils.TEXT_BASE_TYPE == it -> {
                        AppResources.drawable.icon_text
                    }
                    MimeTypeUtils.PDF_TYPE == it -> {
                        AppResources.drawable.icon_pdf
                    }
                    MimeTypeUtils.DOC_TYPE == it -> {
                        AppResources.drawable.icon_word
                    }
                    MimeTypeUtils.XLS_TYPE == it -> {
                        AppResources.drawable.icon_excel
                    }
                    MimeTypeUtils.PPT_TYPE == it -> {
                        AppResources.drawable.icon_ppt
                    }
                    MimeTypeUtils.ZIP_TYPE == it -> {
                        AppResources.drawable.icon_zip
                    }
                    MimeTypeUtils.APK_BASE_TYPE == it -> {
                        AppResources.drawable.icon_apk
                    }
                    MimeTypeUtils.RAR_TYPE == it -> {
                        AppResources.drawable.icon_rar
                    }
                    MimeTypeUtils.SEVEN_Z_TYPE == it  -> {
                        AppResources.drawable.icon_zip
                    }
                    MimeTypeUtils.TAR_TYPE == it -> {
                        AppResources.drawable.icon_zip
                    }
                    MimeTypeUtils.CSV_BASE_TYPE == it -> {
                        AppResources.drawable.icon_excel
                    }
                    MimeTypeUtils.XMIND_TYPE == it -> {
                        AppResources.drawable.icon_text
                    }
                    MimeTypeUtils.DIF_TYPE == it -> {
                        AppResources.drawable.icon_excel
                    }
                    MimeTypeUtils.ET_TYPE == it -> {
                        AppResources.drawable.icon_excel
                    }
                    else -> null
                }
            }?.let {
                App.getContext().getDrawable(it)!!
            } ?: run {
                App.getContext().getDrawable(AppResources.drawable.icon_file)!!
            }
        drawable
    }
    /**
     * Uses the first unit whose 1024-based limit exceeds the length, with two decimals: 500 bytes
     * gives "500.00 B", and 1536 bytes gives 1536/1024 = "1.50 KB".
     */
    val sizeFormatted: String by lazy {
        if (length() < 1024) {
            "%.2f B".format(length().toDouble())
        } else if (length() < 1024 * 1024) {
            val sizeKB = length().toDouble() / 1024
            "%.2f KB".format(sizeKB)
        } else if (length() < 1024 * 1024 * 1024) {
            val sizeMB = length().toDouble() / (1024 * 1024)
            "%.2f MB".format(sizeMB)
        } else {
            val sizeGB = length().toDouble() / (1024 * 1024 * 1024)
            "%.2f GB".format(sizeGB)
        }
    }

    companion object {

        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<FileWrapper>() {
            // Two items are the same entry when their absolute paths match.
            override fun areItemsTheSame(oldItem: FileWrapper, newItem: FileWrapper): Boolean {
                return oldItem.absolutePath == newItem.absolutePath
            }

            override fun areContentsTheSame(oldItem: FileWrapper, newItem: FileWrapper): Boolean {
                return oldItem == newItem
            }
        }

        val DIFF = object : DiffUtil.Callback() {
            override fun getOldListSize(): Int {
                return 0
            }

            override fun getNewListSize(): Int {
                return 0
            }

            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                return false
            }

            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                return false
            }

        }
    }


    /**
     * Reads the size and time when called; mimeType is empty when no type is known for the path.
     */
    fun toMediaInfo(): MediaInfo {
        return MediaInfo(
            displayName = name,
            path = absolutePath,
            size = length(),
            lastModified = lastModified(),
            mimeType = MimeTypeUtils.getMimeTypeForPath(absolutePath) ?: "",
        )
    }

}
