package com.ht.calclock.importfile

import android.os.Environment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.config.AppConfig3
import com.ht.calclock.data.FileWrapper
import com.ht.calclock.util.AppSettings
import com.ht.calclock.util.MimeTypeUtils
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import java.io.File

/**
 * State of the screen that scans storage for files of one import type: the scan result grouped by
 * folder, the picked files and the vault folder they go to.
 */
class ImportFromFileViewModel(type: ImportType, defaultFolderPath: String?) : ViewModel() {

    data class UiState(val isProcessing: Boolean = false)

    var importType: ImportType = type
        private set

    /** The vault folder: the one the caller gave, else the last one chosen for this type, else the type's default album. */
    var folder: File? = File(defaultFolderPath ?: AppSettings.getImportFolder(type) ?: defaultFolder(type))
        private set

    val selectedFiles = LinkedHashSet<FileWrapper>()
    val selectedCount = MutableLiveData(0)
    val uiState = MutableStateFlow(UiState())
    val scanningState = MutableStateFlow(false)

    /** Found files by the folder holding them. */
    val scanResult = MutableStateFlow<Map<String, List<FileWrapper>>>(emptyMap())

    fun setImportType(type: ImportType) {
        importType = type
    }

    fun setImportFolder(path: String) {
        folder = File(path).also { AppSettings.saveImportFolder(importType, it) }
    }

    fun isFileSelected(file: File) = selectedFiles.any { it.absolutePath == file.absolutePath }

    fun isSelected(file: File) = isFileSelected(file)

    fun addSelected(file: FileWrapper) {
        selectedFiles.add(file)
        selectedCount.value = selectedFiles.size
    }

    fun removeSelected(file: FileWrapper) {
        selectedFiles.removeAll { it.absolutePath == file.absolutePath }
        selectedCount.value = selectedFiles.size
    }

    fun toggleFile(file: FileWrapper) {
        if (isFileSelected(file)) removeSelected(file) else addSelected(file)
    }

    fun selectAll(selected: Boolean, files: List<FileWrapper>) {
        if (selected) selectedFiles.addAll(files) else files.forEach { f -> selectedFiles.removeAll { it.absolutePath == f.absolutePath } }
        selectedCount.value = selectedFiles.size
    }

    /**
     * Walks shared storage (hidden folders and the vault left out) and emits, as it goes, every
     * file of the given type found so far, under the type's name.
     */
    fun observeFiles(type: ImportType): Flow<Map<String, List<FileWrapper>>> = flow {
        val found = mutableListOf<FileWrapper>()
        Environment.getExternalStorageDirectory().walkTopDown()
            .onEnter { !it.name.startsWith(".") && it.absolutePath != AppConfig3.lockRoot }
            .filter { it.isFile && matches(type, it) }
            .forEach {
                found.add(FileWrapper(it))
                emit(mapOf(type.name to found.toList()))
            }
    }.onStart {
        scanningState.value = true
        uiState.value = UiState(isProcessing = true)
    }.onCompletion {
        scanningState.value = false
        uiState.value = UiState(isProcessing = false)
    }

    /** The scanned files grouped by the folder that holds them. */
    fun updateScanResult(files: List<FileWrapper>) {
        scanResult.value = files.groupBy { it.parent ?: "" }
    }

    private fun matches(type: ImportType, file: File): Boolean {
        val ext = file.extension
        return when (type) {
            ImportType.IMAGE -> MimeTypeUtils.isImageExtension(ext)
            ImportType.VIDEO -> MimeTypeUtils.isVideoExtension(ext)
            ImportType.AUDIO -> MimeTypeUtils.isAudioExtension(ext)
            ImportType.DOCUMENT -> MimeTypeUtils.isDocumentExtension(ext)
            else -> !MimeTypeUtils.isImageExtension(ext) && !MimeTypeUtils.isVideoExtension(ext) &&
                !MimeTypeUtils.isAudioExtension(ext) && !MimeTypeUtils.isDocumentExtension(ext)
        }
    }

    companion object {
        private fun defaultFolder(type: ImportType) = when (type) {
            ImportType.IMAGE -> AppConfig3.photoPath
            ImportType.VIDEO -> AppConfig3.videoPath
            ImportType.AUDIO -> AppConfig3.audioPath
            ImportType.DOCUMENT -> AppConfig3.docsPath
            else -> AppConfig3.filePath
        } + File.separator + AppConfig3.defaultAlbumName

        fun provideFactory(type: ImportType, defaultFolderPath: String?) = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                ImportFromFileViewModel(type, defaultFolderPath) as T
        }
    }
}
