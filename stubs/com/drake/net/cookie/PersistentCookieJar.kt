// Stands in for drake Net 3.7.0 (not served): PersistentCookieJar, cookies kept in SharedPreferences.
package com.drake.net.cookie

import android.content.Context
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl

class PersistentCookieJar(context: Context) : CookieJar {
    private val prefs = context.getSharedPreferences("net_cookies", Context.MODE_PRIVATE)

    @Synchronized
    override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
        val kept = stored(url).filterNot { old -> cookies.any { it.name == old.name && it.domain == old.domain && it.path == old.path } } + cookies
        prefs.edit().putStringSet(url.host, kept.filter { it.expiresAt > System.currentTimeMillis() }
            .map { it.toString() }.toSet()).apply()
    }

    @Synchronized
    override fun loadForRequest(url: HttpUrl): List<Cookie> =
        stored(url).filter { it.expiresAt > System.currentTimeMillis() && it.matches(url) }

    private fun stored(url: HttpUrl): List<Cookie> =
        prefs.getStringSet(url.host, emptySet()).orEmpty().mapNotNull { Cookie.parse(url, it) }
}
