package app.interceptor

import android.util.Log
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Last of the app's own interceptors: logs every answer that is not a 2xx, with its URL.
 */
class InnerInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        if (!response.isSuccessful) {
            Log.w("InnerInterceptor", "HTTP ${response.code} ${chain.request().url}")
        }
        return response
    }
}
