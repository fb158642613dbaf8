package com.ht.calclock.manager

import android.net.Uri
import android.os.Parcelable
import androidx.compose.runtime.internal.StabilityInferred
import kotlinx.parcelize.Parcelize

/**
 * Photo or video.
 *
 * @property id unique identifier
 * @property displayName File name, the last part of the path
 * @property path file path
 * @property size file size bytes
 * @property width width
 * @property height height
 * @property mimeType media type: image/jpeg、video/mpeg
 * @property orientation  0 or 90 or 180 or 270
 * @property duration Video length
 * @property lastModified last modify time
 */
@Parcelize
@StabilityInferred(parameters = 0)
data class MediaInfo(
    var id: Long = 0,
    var displayName: String = "",
    var path: String = "",
    var dateTaken: Long = 0,
    var size: Long = 0,
    var width: Int = 0,
    var height: Int = 0,
    var mimeType: String = "",
    var orientation: Int = 0,
    var duration: Long = 0,
    var lastModified: Long = 0,
    var isSelect: Boolean = false,
    var targetDir: String = "",  // target directory
    var uri: String = Uri.EMPTY.toString(),  // file uri
) : Parcelable {
    // Only id, displayName and path identify a media item
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // This compares the exact class, so an instance of a subclass never equals a MediaInfo.
        if (javaClass != other?.javaClass) return false

        other as MediaInfo

        if (id != other.id) return false
        if (displayName != other.displayName) return false
        if (path != other.path) return false

        return true
    }

    override fun hashCode(): Int {
        // The hash uses the same three fields as equals, so equal items always hash alike. Two
        // items with the same id, name and path but different isSelect or size get the same hash.
        var result = id.hashCode()
        result = 31 * result + displayName.hashCode()
        result = 31 * result + path.hashCode()
        return result
    }
}
