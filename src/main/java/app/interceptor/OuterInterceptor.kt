package app.interceptor

import com.ht.calclock.App
import okhttp3.Interceptor
import okhttp3.Response
import java.util.Locale

/**
 * First in the chain: marks each request with the app's package and language, so the servers
 * can tell the caller apart.
 */
class OuterInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request().newBuilder()
            .header("app-package", App.context().packageName)
            .header("app-lang", Locale.getDefault().language)
            .build()
        return chain.proceed(request)
    }
}
