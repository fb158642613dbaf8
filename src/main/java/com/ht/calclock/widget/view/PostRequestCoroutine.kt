package com.ht.calclock.widget.view

import com.drake.net.c_2
import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import kotlinx.coroutines.L_2
import kotlinx.coroutines.ensureActive
import w0.b_2
import w0.d_2
import w0.e_2
import w0.f

/**
 * Executes a POST request and converts the response to a String.
 */
@OptIn(ExperimentalStdlibApi::class)
suspend fun postRequestCoroutine(
    path: String,
    tag: Any?,
    block: (b_2.() -> Unit)? = null
): String {
    // Throws right away if the coroutine is already cancelled, so no request is built or sent.
    coroutineContext.ensureActive()
    val request = b_2().apply {
        X(path)
        U(d_2.POST)
        O(coroutineContext[L_2.s0])
        g0(tag)
        block?.invoke(this)
        c_2.i?.a(this)
    }
    val type = typeOf<String>()
    e_2.k(request.o(), type)
    val okRequest = request.g()
    // Synchronous OkHttp call that blocks the current thread until the response arrives.
    var response = request.n().newCall(okRequest).execute()
    try {
        return f.a(response.request()).a(type.javaType, response) as String
    } catch (e: CancellationException) {
        // Cancellation and NetException propagate unchanged; any other converter failure becomes a
        // ConvertException that carries the response.
        throw e
    } catch (e: NetException) {
        throw e
    } catch (e: Throwable) {
        throw ConvertException(response, "An unexpected error occurred in the converter", e)
    }
}
