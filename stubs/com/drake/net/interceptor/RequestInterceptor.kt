// Stands in for drake Net 3.7.0 (not served): RequestInterceptor.
package com.drake.net.interceptor

import com.drake.net.request.BaseRequest

interface RequestInterceptor {
    fun interceptor(request: BaseRequest)
}
