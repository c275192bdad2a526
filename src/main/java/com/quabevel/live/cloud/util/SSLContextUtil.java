/*
 * Builds a TLS SSLContext whose trust manager returns from both chain checks without throwing and
 * lists no accepted issuers, and supplies a HostnameVerifier that returns true for every host.
 */
package com.quabevel.live.cloud.util;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

/**
 * SSL settings for RetrofitUtil: the server's certificate is self-signed, so every server
 * certificate and host name is accepted.
 */
public class SSLContextUtil {

    public static final HostnameVerifier HOSTNAME_VERIFIER = (hostname, session) -> true;

    public static SSLContext getDefaultSLLContext() {
        TrustManager[] trustManagers = {new X509TrustManager() {
            @Override
            public void checkClientTrusted(X509Certificate[] chain, String authType) {
            }

            @Override
            public void checkServerTrusted(X509Certificate[] chain, String authType) {
            }

            @Override
            public X509Certificate[] getAcceptedIssuers() {
                return new X509Certificate[0];
            }
        }};
        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // Null key managers mean no client certificate is offered; the SecureRandom seeds the
            // handshake.
            sslContext.init(null, trustManagers, new SecureRandom());
            return sslContext;
        } catch (GeneralSecurityException e) {
            // A GeneralSecurityException, such as a missing TLS provider, is rethrown unchecked,
            // so callers need no try block.
            throw new IllegalStateException(e);
        }
    }
}
