package com.ht.calclock.data

/** The state of data loaded in the background. */
sealed class DataState<out T> {
    object Loading : DataState<Nothing>()

    data class Success<out T>(val data: T) : DataState<T>()

    data class Error(val exception: Throwable) : DataState<Nothing>()
}
