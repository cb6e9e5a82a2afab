/*
 * Stand-in for the Scandit data-capture SDK's trust manager that tolerates expired certificates
 * (com.scandit.datacapture, not available here): a chain is checked by the system's default trust
 * manager and accepted when its only fault is a certificate outside its validity period.
 */
package com.scandit.datacapture.core.internal.module.https.trusts;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertPathValidatorException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class AllowExpiredCertificatesTrustManager extends ExtendedX509TrustManager {
    private final X509TrustManager systemTrust;

    public AllowExpiredCertificatesTrustManager() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            X509TrustManager found = null;
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    found = (X509TrustManager) manager;
                    break;
                }
            }
            if (found == null) {
                throw new IllegalStateException("No system X509TrustManager");
            }
            this.systemTrust = found;
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("No system TLS", e);
        }
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        try {
            systemTrust.checkClientTrusted(chain, authType);
        } catch (CertificateException e) {
            if (!isValidityFault(e)) {
                throw e;
            }
        }
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        try {
            systemTrust.checkServerTrusted(chain, authType);
        } catch (CertificateException e) {
            if (!isValidityFault(e)) {
                throw e;
            }
        }
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return systemTrust.getAcceptedIssuers();
    }

    // Whether the failure, or one of its causes, is a certificate outside its validity period.
    private static boolean isValidityFault(Throwable failure) {
        for (Throwable t = failure; t != null; t = t.getCause()) {
            if (t instanceof CertificateExpiredException || t instanceof CertificateNotYetValidException) {
                return true;
            }
            if (t instanceof CertPathValidatorException) {
                CertPathValidatorException.Reason reason = ((CertPathValidatorException) t).getReason();
                if (reason == CertPathValidatorException.BasicReason.EXPIRED
                        || reason == CertPathValidatorException.BasicReason.NOT_YET_VALID) {
                    return true;
                }
            }
        }
        return false;
    }
}
