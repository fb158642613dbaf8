/*
 * Builds one shared X509 trust manager on first use, hands out a new TLS socket factory built on
 * it for each call, and exposes a host-name verifier.
 */
package com.ht.calclock.util

import okhttp3.internal.tls.OkHostnameVerifier
import java.security.KeyStore
import javax.net.ssl.HostnameVerifier
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSession
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

/**
 * The TLS settings of the app's HTTP clients: the platform's trusted certificates and the
 * standard host-name check.
 */
object HostnameChecker {

    @JvmStatic
    val trustManager: X509TrustManager by lazy {
        val factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        // A null KeyStore makes the factory load the platform's default trusted certificates.
        factory.init(null as KeyStore?)
        // first() throws when no X509 manager is returned.
        factory.trustManagers.filterIsInstance<X509TrustManager>().first()
    }

    @JvmStatic
    val hostnameVerifier: HostnameVerifier = DelegatingHostnameVerifier()

    /**
     * Null key managers mean no client certificate is offered.
     */
    @JvmStatic
    fun sslSocketFactory(): SSLSocketFactory =
        SSLContext.getInstance("TLS").apply { init(null, arrayOf(trustManager), null) }.socketFactory

    @JvmStatic
    fun verify(hostname: String, session: SSLSession): Boolean = OkHostnameVerifier.verify(hostname, session)
}
