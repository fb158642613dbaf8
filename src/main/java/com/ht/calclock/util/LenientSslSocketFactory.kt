/*
 * Creates an SSL socket factory from a new SSLContext whose null key and trust managers select the
 * platform defaults.
 */
package com.ht.calclock.util

import java.security.SecureRandom
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory

object LenientSslSocketFactory : () -> SSLSocketFactory {
    override fun invoke(): SSLSocketFactory {
        try {
            val sslContext = SSLContext.getInstance("SSL")
            sslContext.init(
                null,
                null,
                SecureRandom(),
            )
            return sslContext.socketFactory
        } catch (e: Exception) {
            // Any setup failure is rethrown wrapped in a RuntimeException.
            throw RuntimeException(e)
        }
    }
}
