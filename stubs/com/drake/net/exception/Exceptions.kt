// Stands in for drake Net 3.7.0 (not served): NetException and ConvertException.
package com.drake.net.exception

import okhttp3.Request
import okhttp3.Response
import java.io.IOException

open class NetException(
    open val request: Request,
    message: String? = null,
    cause: Throwable? = null
) : IOException(message, cause)

open class ConvertException(
    open val response: Response,
    message: String? = null,
    cause: Throwable? = null,
    var tag: Any? = null
) : NetException(response.request, message, cause)
