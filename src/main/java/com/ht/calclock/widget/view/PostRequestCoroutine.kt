/*
 * Builds a POST request, executes it synchronously and returns the converted response body as a
 * String. It follows the same steps as the GET path but uses a BodyRequest, so the caller's block
 * can set a body before the global interceptor runs.
 */
package com.ht.calclock.widget.view

import com.drake.net.NetConfig
import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.ensureActive
import com.drake.net.request.BodyRequest
import com.drake.net.request.Method
import com.drake.net.request.setKType
import com.drake.net.request.converter

/**
 * Executes a POST request and converts the response to a String.
 */
@OptIn(ExperimentalStdlibApi::class)
suspend fun postRequestCoroutine(
    path: String,
    tag: Any?,
    block: (BodyRequest.() -> Unit)? = null
): String {
    coroutineContext.ensureActive()
    val request = BodyRequest().apply {
        setPath(path)
        method = Method.POST
        setGroup(coroutineContext[CoroutineExceptionHandler])
        setTag(tag)
        block?.invoke(this)
        // Runs last in setup, so the interceptor sees the caller's body and may override it.
        NetConfig.requestInterceptor?.interceptor(this)
    }
    val type = typeOf<String>()
    request.okHttpRequest.setKType(type)
    val okRequest = request.buildRequest()
    var response = request.okHttpClient.newCall(okRequest).execute()
    try {
        // The converter is read from the response's request, which carries the String type set
        // above.
        return response.request.converter().onConvert<Any>(type.javaType, response) as String
    } catch (e: CancellationException) {
        throw e
    } catch (e: NetException) {
        throw e
    } catch (e: Throwable) {
        // Other failures are wrapped with the response, while cancellation and network exceptions
        // propagate unchanged.
        throw ConvertException(response, "An unexpected error occurred in the converter", e)
    }
}
