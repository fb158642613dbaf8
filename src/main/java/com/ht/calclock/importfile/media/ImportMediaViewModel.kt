package com.ht.calclock.importfile.media

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.config.AppConfig3
import com.ht.calclock.importfile.ImportType
import com.ht.calclock.manager.FolderInfo
import com.ht.calclock.manager.MediaInfo
import com.ht.calclock.util.AppSettings
import java.io.File

/**
 * The media import screen's state, shared by its fragments: the device album being shown, the
 * picked media and the vault folder they go to.
 */
class ImportMediaViewModel(val isVideo: Boolean, defaultFolderPath: String?) : ViewModel() {

    /** The device album open in the detail page; null shows the album list. */
    val currentFolder = MutableLiveData<FolderInfo?>(null)
    val folderInfo: LiveData<FolderInfo?> get() = currentFolder

    /** The vault folder: the one the caller gave, else the last one chosen, else the default album. */
    var targetFolder: File? = File(
        defaultFolderPath
            ?: AppSettings.getImportFolder(if (isVideo) ImportType.VIDEO else ImportType.IMAGE)
            ?: ((if (isVideo) AppConfig3.videoPath else AppConfig3.photoPath) + File.separator + AppConfig3.defaultAlbumName)
    )

    val selectedFiles = LinkedHashSet<MediaInfo>()
    val selectedCount = MutableLiveData(0)

    fun isSelected(item: MediaInfo) = selectedFiles.contains(item)

    fun checkSelected(item: MediaInfo) = isSelected(item)

    fun updateSelection(selected: Boolean, vararg items: MediaInfo) {
        // Date headers (id -1) are never picked.
        val media = items.filter { it.id != -1L }
        if (selected) selectedFiles.addAll(media) else selectedFiles.removeAll(media.toSet())
        selectedCount.value = selectedFiles.size
    }

    companion object {
        fun provideFactory(isVideo: Boolean, defaultFolderPath: String?) = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                ImportMediaViewModel(isVideo, defaultFolderPath) as T
        }
    }
}
