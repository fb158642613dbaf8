package com.ht.calclock.room

import android.os.Parcelable
import androidx.recyclerview.widget.DiffUtil
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import com.ht.calclock.importfile.ImportType
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

/**
 * One vault record (table calc_file): an imported file (source 1), a browser download (source 2)
 * or a note (fileType NOTE, its JSON in content). A row is in the recycle bin while
 * deleteTimestamp != 0 and isDelete is 0; exportTimestamp != 0 marks it exported.
 */
@Parcelize
@Entity(tableName = "calc_file")
data class FileMaskInfo(
    @PrimaryKey(autoGenerate = true) var id: Long? = null,
    var source: Int = 0,
    var fileName: String = "",
    var originalPath: String = "",
    var originalDir: String = "",
    var currentPath: String = "",
    var currentDir: String = "",
    var currentParentDir: String = "",
    var cover: String = "",
    var fileType: ImportType = ImportType.UNKNOWN,
    var mimeType: String = "",
    var size: Long = 0L,
    var width: Int = 0,
    var height: Int = 0,
    var updateTime: Long = 0L,
    var suffix: String = "",
    var rotate: Float = 0f,
    var duration: Long = 0L,
    var deleteTimestamp: Long = 0L,
    var exportTimestamp: Long = 0L,
    var taskId: Long = 0L,
    var linkageTaskId: String = "",
    var isDelete: Boolean = false,
    var isNoShow: Boolean = false,
    var downloadLink: String = "",
    var websiteLinks: String = "",
    var downloadSize: Long = 0L,
    var downloadProgress: Long = 0L,
    var currentSize: String = "",
    var downloadRate: Long = 0L,
    var percent: Int = 0,
    var convertSpeed: String = "",
    var createTimestamp: Long = 0L,
    var completionTimestamp: Long = 0L,
    var downloadStatus: Int = 0,
    var downloadCount: Int = 0,
    var definition: String = "",
    var reqHeaders: String = "",
    var isReDown: Boolean = false,
    var conversionProgress: Float = 0f,
    var cacheUrl: String = "",
    var isCopy: Boolean = false,
    var isExists: Boolean = true,
    var convertFileSize: String = "",
    var fileMD5: String = "",
    var driveMD5: String = "",
    var driveFileId: String = "",
    var deleteDriveTime: Long = 0L,
    var content: String = "",
    var plainText: String = "",
    var pinnedTime: Long = 0L,
) : Parcelable {

    /** Checked in the download list's edit mode; not stored. */
    @Ignore
    @IgnoredOnParcel
    var isSelected: Boolean = false

    /** The running number that places a scanned or copied file in a numbered sub-folder (number / 1000); not stored. */
    @Ignore
    @IgnoredOnParcel
    var folderNo: Int? = null

    /** The Drive folder a pending backup goes to, set by the Drive sync check; not stored. */
    @Ignore
    @IgnoredOnParcel
    var driveFolderId: String = ""

    /** The same flag as isNoShow, under the name the download code uses. */
    var noShow: Boolean
        @JvmName("noShow") get() = isNoShow
        @JvmName("noShow") set(value) {
            isNoShow = value
        }

    /** The same flag as isReDown. */
    var reDown: Boolean
        @JvmName("reDown") get() = isReDown
        @JvmName("reDown") set(value) {
            isReDown = value
        }

    /** The same flag as isCopy. */
    var copy: Boolean
        @JvmName("copyFlag") get() = isCopy
        @JvmName("copyFlag") set(value) {
            isCopy = value
        }

    companion object {
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<FileMaskInfo>() {
            override fun areItemsTheSame(oldItem: FileMaskInfo, newItem: FileMaskInfo) =
                oldItem.id == newItem.id

            override fun areContentsTheSame(oldItem: FileMaskInfo, newItem: FileMaskInfo) =
                oldItem == newItem
        }
    }
}
