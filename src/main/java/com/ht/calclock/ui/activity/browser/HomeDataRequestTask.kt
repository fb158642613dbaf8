package com.ht.calclock.ui.activity.browser

import com.drake.net.c_2
import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.ht.calclock.data.BrowserHomeBean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.L_2
import kotlinx.coroutines.ensureActive
import w0.a_2
import w0.d_2
import w0.e_2
import w0.f
import w0.g_2
import java.util.concurrent.CancellationException
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

/**
 * GET 请求 path，并把响应转换为 List<BrowserHomeBean>
 */
class HomeDataRequestTask(
    val path: String,
    val tag: Any? = null,
    val block: (a_2.() -> Unit)? = null
) {
    @OptIn(ExperimentalStdlibApi::class)
    suspend fun CoroutineScope.invoke(): List<BrowserHomeBean> {
        // Throws here if the scope is already cancelled, so no request is built or sent.
        coroutineContext.ensureActive()
        val request: a_2 = g_2(0)
        request.X(path)
        request.U(d_2.GET)
        request.O(coroutineContext[L_2.s0])
        request.g0(tag)
        block?.invoke(request)
        c_2.i?.a(request)
        e_2.k(request.o(), typeOf<List<BrowserHomeBean>>())
        // execute() blocks the calling thread, so callers must run this off the main thread.
        val response = request.n().newCall(request.g()).execute()
        try {
            return f.a(response.request)
                .a(typeOf<List<BrowserHomeBean>>().javaType, response) as List<BrowserHomeBean>
        } catch (e: CancellationException) {
            throw e
        } catch (e: NetException) {
            throw e
        } catch (e: Throwable) {
            // Wraps any other failure with the response attached, so callers handle a single
            // conversion error type.
            throw ConvertException(response, "An unexpected error occurred in the converter", e)
        }
    }
}
