package com.ht.calclock.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ht.calclock.room.FileMaskInfo
import com.ht.calclock.room.appDb
import com.ht.calclock.util.CoroutineFlows

class RecycleBinViewModel : ViewModel() {
    var items: List<FileMaskInfo> = emptyList()
    // Triple of total count, page index and the items to show
    val resultLiveData = MutableLiveData<Triple<Int, Int, List<FileMaskInfo>>>()
    var pageIndex = 0
    var refreshing = false

    fun getData() {
        CoroutineFlows
            .launch {
                // The page index is reset inside the launched block, so it is already 0 when
                // results or errors are posted.
                pageIndex = 0
                appDb.fileDao.getRecycleBinItems()
            }
            .onSuccess {
                items = it
                publishResult()
            }
            .onError {
                // On failure the loaded items are cleared, and an empty list with a zero count is
                // posted.
                items = emptyList()
                resultLiveData.postValue(Triple(0, pageIndex, ArrayList()))
            }
    }

    fun publishResult() {
        if (items.isNotEmpty()) {
            resultLiveData.postValue(Triple(items.size, pageIndex, items))
        } else {
            resultLiveData.postValue(Triple(items.size, pageIndex, ArrayList()))
        }
    }
}
