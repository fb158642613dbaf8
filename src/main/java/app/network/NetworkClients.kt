/*
 * Holds two lazily built OkHttp setups that share one disk cache, cookie jar, TLS settings and
 * interceptor chain. builder is handed unbuilt to Net by initNetwork and uses 15-second timeouts.
 * client is a finished client with 600-second timeouts. Both read App.context() on first use, so
 * the app context must exist before either is touched.
 */
package app.network

import android.content.Context
import app.converter.ResponseConverter
import app.interceptor.InnerInterceptor
import app.interceptor.MiddleInterceptor
import app.interceptor.OuterInterceptor
import com.ht.calclock.App
import com.ht.calclock.util.HostnameChecker
import okhttp3.Cache
import okhttp3.ConnectionSpec
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import com.drake.net.cookie.PersistentCookieJar
import com.drake.net.okhttp.setConverter
import com.drake.net.okhttp.setDebug
import com.drake.net.okhttp.setErrorHandler
import java.io.File
import java.util.concurrent.TimeUnit

object NetworkClients {

	const val SHORT_TIMEOUT_SECONDS = 15L

	/**
	 * Ten minutes, applied only to client.
	 */
	const val LONG_TIMEOUT_SECONDS = 600L

	/**
	 * Level NONE, so it sits in both chains but logs nothing.
	 */
	private val loggingInterceptor = HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.NONE }

	/**
	 * Set once by sharedCache so both clients use one Cache object for the same directory.
	 */
	private var cacheInstance: Cache? = null

	/**
	 * Locked on the object so the two lazies cannot create two caches; once one exists, later size
	 * and directory arguments are ignored.
	 */
	private fun sharedCache(directory: File, maxSize: Long): Cache = synchronized(this) {
		cacheInstance ?: Cache(directory = directory, maxSize = maxSize).also { cacheInstance = it }
	}

	@Suppress("MemberVisibilityCanBePrivate")
	val builder: OkHttpClient.Builder
		get() = builderLazy.value

	val client: OkHttpClient
		get() = clientLazy.value

	/**
	 * Reading builder here runs builderLazy, including the cache setup.
	 */
	fun initNetwork(context: Context) {
		com.drake.net.NetConfig.initialize("https://api-host.example", context, builder)
	}

	private val builderLazy = lazy {
		val connectionSpecs: MutableList<ConnectionSpec> = mutableListOf(
			ConnectionSpec.MODERN_TLS,
			ConnectionSpec.COMPATIBLE_TLS,
			ConnectionSpec.CLEARTEXT,
		)

		// Uses internal cache when external storage is unavailable; 10 * 1024 * 1024 is 10 MiB.
		val cacheDirectory = (App.context().externalCacheDir ?: App.context().cacheDir).resolve("downloader_net_cache")
		// Interceptors run in the order added, Outer first, logging last.
		OkHttpClient.Builder()
			.setErrorHandler(ErrorLogger())
			.cache(sharedCache(cacheDirectory, 10 * 1024 * 1024L))
			.setDebug(false)
			.setConverter(ResponseConverter())
			.connectTimeout(SHORT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
			.writeTimeout(SHORT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
			.readTimeout(SHORT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
			.retryOnConnectionFailure(true)
			.sslSocketFactory(HostnameChecker.sslSocketFactory(), HostnameChecker.trustManager)
			.hostnameVerifier(HostnameChecker.hostnameVerifier)
			.followRedirects(true)
			.followSslRedirects(true)
			.connectionSpecs(connectionSpecs)
			.addInterceptor(OuterInterceptor())
			.addInterceptor(MiddleInterceptor())
			.addInterceptor(InnerInterceptor())
			.addInterceptor(loggingInterceptor)
			.cookieJar(PersistentCookieJar(App.context()))
	}

	// Built from its own builder so the long timeouts do not leak into the shared one
	private val clientLazy = lazy {
		val connectionSpecs: MutableList<ConnectionSpec> = mutableListOf(
			ConnectionSpec.MODERN_TLS,
			ConnectionSpec.COMPATIBLE_TLS,
			ConnectionSpec.CLEARTEXT,
		)

		val cacheDirectory = (App.context().externalCacheDir ?: App.context().cacheDir).resolve("downloader_net_cache")
		// Matches builderLazy except for timeouts and build(), so edits to one chain must be
		// copied to the other.
		OkHttpClient.Builder()
			.setErrorHandler(ErrorLogger())
			.cache(sharedCache(cacheDirectory, 10 * 1024 * 1024L))
			.setDebug(false)
			.setConverter(ResponseConverter())
			.connectTimeout(LONG_TIMEOUT_SECONDS, TimeUnit.SECONDS)
			.writeTimeout(LONG_TIMEOUT_SECONDS, TimeUnit.SECONDS)
			.readTimeout(LONG_TIMEOUT_SECONDS, TimeUnit.SECONDS)
			.retryOnConnectionFailure(true)
			.sslSocketFactory(HostnameChecker.sslSocketFactory(), HostnameChecker.trustManager)
			.hostnameVerifier(HostnameChecker.hostnameVerifier)
			.followRedirects(true)
			.followSslRedirects(true)
			.connectionSpecs(connectionSpecs)
			.addInterceptor(OuterInterceptor())
			.addInterceptor(MiddleInterceptor())
			.addInterceptor(InnerInterceptor())
			.addInterceptor(loggingInterceptor)
			.cookieJar(PersistentCookieJar(App.context()))
			.build()
	}
}
