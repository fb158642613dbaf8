package com.ht.calclock.viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.ht.calclock.data.DataState
import com.ht.calclock.util.DirectoryNode
import com.ht.calclock.util.FileCopier
import com.ht.calclock.util.WrongPasswordException
import com.ht.calclock.util.ZipPasswordException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

/**
 * Builds the entry tree of a zip archive for the preview. [currentNode] is the folder shown;
 * [previewState] reports loading, the tree, or why it failed: a protected archive opened
 * without a password fails with [ZipPasswordException], a wrong one with [WrongPasswordException].
 */
class ZipPreviewViewModel(private val file: File) : ViewModel() {
    val currentNode = MutableLiveData<DirectoryNode>()
    val previewState = MutableLiveData<DataState<DirectoryNode?>>()
    private var password: String? = null

    init {
        load()
    }

    fun loadWithPassword(pwd: String) {
        password = pwd
        load()
    }

    /** After a wrong password the entry is asked for again from scratch. */
    suspend fun retryPreview(context: Context) {
        password = null
        previewState.value = DataState.Error(ZipPasswordException())
    }

    private fun load() {
        previewState.value = DataState.Loading
        viewModelScope.launch {
            val pwd = password
            val result = withContext(Dispatchers.IO) {
                runCatching { FileCopier.buildFileTree(file, pwd) }
            }
            result.onSuccess { root ->
                root?.let { currentNode.value = it }
                previewState.value = DataState.Success(root)
            }.onFailure { e ->
                val needsPassword = e.message?.contains("password", ignoreCase = true) == true
                previewState.value = DataState.Error(
                    when {
                        needsPassword && pwd == null -> ZipPasswordException()
                        needsPassword -> WrongPasswordException()
                        else -> e
                    }
                )
            }
        }
    }

    companion object {
        fun provideFactory(file: File): ViewModelProvider.Factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = ZipPreviewViewModel(file) as T
        }
    }
}
