package app.interceptor

import android.provider.Settings
import com.ht.calclock.App
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Second in the chain: adds the device id, the same one the analytics report as user_id.
 */
class MiddleInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val deviceId = Settings.Secure.getString(App.context().contentResolver, Settings.Secure.ANDROID_ID).orEmpty()
        return chain.proceed(chain.request().newBuilder().header("device-id", deviceId).build())
    }
}
