// Stands in for drake Net 3.7.0 (not served): NetConverter and its DEFAULT converter.
package com.drake.net.convert

import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import okhttp3.Response
import java.lang.reflect.Type

interface NetConverter {
    @Throws(Throwable::class)
    fun <R> onConvert(succeed: Type, response: Response): R?

    /** Hands back the Response itself, or the body as String/ByteArray; a failing HTTP code is an error. */
    companion object DEFAULT : NetConverter {
        @Suppress("UNCHECKED_CAST")
        override fun <R> onConvert(succeed: Type, response: Response): R? {
            if (succeed === Response::class.java) return response as R
            if (!response.isSuccessful) throw NetException(response.request, "HTTP ${response.code} ${response.message}")
            return when (succeed) {
                String::class.java -> response.body?.string() as R
                ByteArray::class.java -> response.body?.bytes() as R
                else -> throw ConvertException(response, "The default converter does not support $succeed")
            }
        }
    }
}
