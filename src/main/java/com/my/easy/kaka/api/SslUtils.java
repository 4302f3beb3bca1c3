/*
 * Gives HTTP clients the platform's default X509 trust manager, a TLS socket factory built on that
 * same manager, and the platform's default hostname verifier. Any failure surfaces as an
 * IllegalStateException. Each call builds new objects, and nothing is cached.
 */
package com.my.easy.kaka.api;

import java.security.KeyStore;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * TLS settings of the HTTP clients: the platform's trust store and host name check.
 */
public class SslUtils {

    public static X509TrustManager getTrustManager() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // Passing a null KeyStore makes the factory use the platform's default trust store.
            factory.init((KeyStore) null);
            // The first X509 manager found is returned. If there is none, the exception thrown
            // below is caught and wrapped again, so callers see an IllegalStateException whose
            // cause is another IllegalStateException.
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
            throw new IllegalStateException("no X509TrustManager");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static SSLSocketFactory getSSLSocketFactory() {
        try {
            SSLContext context = SSLContext.getInstance("TLS");
            // Null key managers mean no client certificate is offered, and the null random uses
            // the default source. The trust manager is created fresh by this call.
            context.init(null, new TrustManager[]{getTrustManager()}, null);
            return context.getSocketFactory();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static HostnameVerifier getHostnameVerifier() {
        // The platform's default verifier, which checks that the host name matches the server
        // certificate.
        return HttpsURLConnection.getDefaultHostnameVerifier();
    }
}
