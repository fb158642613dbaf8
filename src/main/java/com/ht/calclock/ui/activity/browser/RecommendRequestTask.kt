/*
 * Makes a blocking GET request to path and returns the body converted to List<BrowserHomeBean>. It
 * builds the request in the same order and handles errors the same way as HomeDataRequestTask.
 */
package com.ht.calclock.ui.activity.browser

import com.drake.net.NetConfig
import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.ht.calclock.data.BrowserHomeBean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.ensureActive
import com.drake.net.request.BaseRequest
import com.drake.net.request.Method
import com.drake.net.request.setKType
import com.drake.net.request.converter
import com.drake.net.request.UrlRequest
import java.util.concurrent.CancellationException
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

/**
 * GET 请求 path，并把响应转换为 List<BrowserHomeBean>
 */
class RecommendRequestTask(
    val path: String,
    val tag: Any? = null,
    val block: (BaseRequest.() -> Unit)? = null
) {
    @OptIn(ExperimentalStdlibApi::class)
    suspend fun CoroutineScope.invoke(): List<BrowserHomeBean> {
        // A cancelled coroutine fails here, before any request object is built.
        coroutineContext.ensureActive()
        val request: BaseRequest = UrlRequest()
        request.setPath(path)
        request.method = Method.GET
        request.setGroup(coroutineContext[CoroutineExceptionHandler])
        request.setTag(tag)
        // The caller's block may change any request setting; because it runs before NetConfig's
        // global interceptor, the interceptor acts last.
        block?.invoke(request)
        NetConfig.requestInterceptor?.interceptor(request)
        request.okHttpRequest.setKType(typeOf<List<BrowserHomeBean>>())
        // The call runs synchronously on the current thread, so the dispatcher chosen by the
        // caller decides which thread blocks.
        val response = request.okHttpClient.newCall(request.buildRequest()).execute()
        // Cancellation and NetException are rethrown as they are; any other converter or cast
        // failure becomes a ConvertException that keeps the response for inspection.
        try {
            return response.request.converter()
                .onConvert<Any>(typeOf<List<BrowserHomeBean>>().javaType, response) as List<BrowserHomeBean>
        } catch (e: CancellationException) {
            throw e
        } catch (e: NetException) {
            throw e
        } catch (e: Throwable) {
            throw ConvertException(response, "An unexpected error occurred in the converter", e)
        }
    }
}
