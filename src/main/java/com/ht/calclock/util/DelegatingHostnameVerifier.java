/*
 * Implements the standard HostnameVerifier callback by passing each hostname and session to
 * HostnameChecker.verify and returning its answer unchanged.
 */
package com.ht.calclock.util;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

public final class DelegatingHostnameVerifier implements HostnameVerifier {
    public DelegatingHostnameVerifier() {}

    @Override
    public final boolean verify(String hostname, SSLSession session) {
        return HostnameChecker.verify(hostname, session);
    }

    public DelegatingHostnameVerifier(int i) {}
}
