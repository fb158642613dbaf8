package com.ht.calclock.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ht.calclock.room.FileMaskInfo
import com.ht.calclock.room.appDb
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The recycle bin screen's items: rows moved to the bin, newest deletion first as the DAO returns them.
 */
class RecycleBinActivityViewModel : ViewModel() {
    val filesLiveData = MutableLiveData<List<FileMaskInfo>>()

    fun refreshFiles() {
        viewModelScope.launch {
            filesLiveData.value = withContext(Dispatchers.IO) { appDb.fileDao.getRecycleBinItems() }
        }
    }
}
