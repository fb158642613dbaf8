package com.ht.calclock.network.data

/** The envelope of the app's server replies: code "200" is success. */
data class BaseResponse<T>(
    var code: String = "",
    var data: T? = null,
    var msg: String? = null,
)
