/*
 * Builds an X509TrustManager that passes every check to the platform's default trust manager, and
 * a TLS socket factory that uses it. The constructor loads the default trust store once per
 * instance. getSslSocketFactory creates a new SslConfig and SSLContext on each call, and any setup
 * failure in either place surfaces as an IllegalStateException.
 */
package com.torvenix.cloudphone.net;

import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * TLS setup for the app's OkHttp clients: the platform's default trust store, as one
 * X509TrustManager and the socket factory built on it.
 */
public class SslConfig implements X509TrustManager {

    private final X509TrustManager platform;

    public SslConfig() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the platform's default CA store.
            factory.init((KeyStore) null);
            // Takes the first trust manager the factory returns and assumes it is an
            // X509TrustManager; an empty array or another type throws and is wrapped below.
            platform = (X509TrustManager) factory.getTrustManagers()[0];
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static SSLSocketFactory getSslSocketFactory() {
        try {
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(null, new TrustManager[]{new SslConfig()}, null);
            return context.getSocketFactory();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        platform.checkClientTrusted(chain, authType);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        platform.checkServerTrusted(chain, authType);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return platform.getAcceptedIssuers();
    }
}
