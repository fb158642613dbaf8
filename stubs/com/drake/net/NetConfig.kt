// Stands in for drake Net 3.7.0 (com.github.liangjingkanji:Net, not served): NetConfig, on OkHttp 4.12.
package com.drake.net

import android.content.Context
import com.drake.net.convert.NetConverter
import com.drake.net.interceptor.RequestInterceptor
import com.drake.net.interfaces.NetErrorHandler
import okhttp3.OkHttpClient

object NetConfig {
    /** Prepended to request paths that have no scheme. */
    var host: String = ""
    var app: Context? = null
    var debug: Boolean = false
    var okHttpClient: OkHttpClient = OkHttpClient()
    var requestInterceptor: RequestInterceptor? = null
    var converter: NetConverter = NetConverter.DEFAULT
    var errorHandler: NetErrorHandler = NetErrorHandler.DEFAULT

    /**
     * Replacement-server setting (not in drake Net): when the system property
     * `calclock.server.url` holds a base URL (e.g. http://127.0.0.1:8080), every request to a
     * `*.example` host is sent to that base instead, keeping path and query.
     */
    val exampleHostBase: String? get() = System.getProperty("calclock.server.url")?.takeIf { it.isNotBlank() }

    fun initialize(host: String = "", context: Context? = null, config: OkHttpClient.Builder) {
        this.host = host
        if (context != null) app = context.applicationContext ?: context
        okHttpClient = config.build()
    }
}
