package com.ht.calclock.network.data

/**
 * The envelope every app server answers with: code "200" on success, msg on failure, data the
 * payload.
 */
data class BaseResponse<T>(
    val code: String,
    val msg: String?,
    val data: T?
)
