/*
 * Loads one folder's files of one import type from the database and publishes them on
 * resultLiveData as a count, page-index and list triple. Callers set folderPath, fileType and
 * filter before calling getData. The loaded list stays in files, so publishResult can post it
 * again.
 */
package com.ht.calclock.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ht.calclock.importfile.ImportType
import com.ht.calclock.room.FileMaskInfo
import com.ht.calclock.room.appDb
import com.ht.calclock.ui.dialog.SortFileDialog
import com.ht.calclock.util.CoroutineFlows

class FolderDetailsViewModel : ViewModel() {
    var files: List<FileMaskInfo> = emptyList()
    var filter: SortFileDialog.SortFileInfo? = null
    // Triple of total count, page index and the items to show
    val resultLiveData = MutableLiveData<Triple<Int, Int, List<FileMaskInfo>>>()
    val loadingLiveData = MutableLiveData<Boolean>()
    var folderPath = ""
    var fileType = ImportType.IMAGE
    var refreshing = false

    fun getData() {
        loadingLiveData.value = true

        CoroutineFlows
            .launch {
                // Only filter's sortType feeds the query; a null filter passes sort type 0.
                appDb.fileDao.queryFolder(folderPath, fileType, filter?.sortType ?: 0)
            }
            .onSuccess {
                files = it
                publishResult()
            }
            .onError {
                // On failure the loaded files are cleared, and an empty list with a zero count
                // is posted.
                files = emptyList()
                resultLiveData.postValue(Triple(0, 0, ArrayList()))
            }
    }

    /**
     * Posts the cached files again without querying; for example, 12 loaded files post Triple(12,
     * 0, files), with the page index always 0.
     */
    fun publishResult() {
        if (files.isNotEmpty()) {
            resultLiveData.postValue(Triple(files.size, 0, files))
        } else {
            resultLiveData.postValue(Triple(files.size, 0, ArrayList()))
        }
    }
}
