package com.ht.calclock.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

/** Raised when a text file is too big to be read into the preview. */
class FileTooLargeException(message: String) : Exception(message)

/**
 * Reads a text file line by line and hands the lines to the preview a page at a time:
 * the first page through [itemsLiveData], later pages through [appendLiveData].
 */
class TxtPreviewViewModel(private val file: File) : ViewModel() {
    val itemsLiveData = MutableLiveData<List<String>>()
    val appendLiveData = MutableLiveData<List<String>>()
    val totalCountLiveData = MutableLiveData<Int>()
    val loadingLiveData = MutableLiveData<Boolean>()
    val errorLiveData = MutableLiveData<Throwable?>()

    private var lines: List<String> = emptyList()
    private var shown = 0
    private var loading = false

    init {
        viewModelScope.launch {
            loadingLiveData.value = true
            try {
                lines = withContext(Dispatchers.IO) {
                    if (file.length() > MAX_FILE_SIZE) throw FileTooLargeException("${file.length()} bytes")
                    file.readLines()
                }
                totalCountLiveData.value = lines.size
                shown = minOf(PAGE_SIZE, lines.size)
                itemsLiveData.value = lines.subList(0, shown)
            } catch (e: Throwable) {
                errorLiveData.value = e
            }
            loadingLiveData.value = false
        }
    }

    /** Appends the next page when the reader nears the end of what is shown. */
    fun loadNextPage() {
        if (loading || shown >= lines.size) return
        loading = true
        val end = minOf(shown + PAGE_SIZE, lines.size)
        val page = lines.subList(shown, end)
        shown = end
        appendLiveData.value = page
        loading = false
    }

    /** Shows every line up to [position] at once, so the saved reading position can be scrolled to. */
    fun restorePosition(position: Int) {
        if (position < shown || lines.isEmpty()) return
        shown = minOf(lines.size, (position / PAGE_SIZE + 1) * PAGE_SIZE)
        itemsLiveData.value = lines.subList(0, shown)
    }

    fun hasMore() = shown < lines.size

    companion object {
        const val PAGE_SIZE = 500
        const val MAX_FILE_SIZE = 50L * 1024 * 1024

        fun factory(file: File): ViewModelProvider.Factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = TxtPreviewViewModel(file) as T
        }
    }
}
