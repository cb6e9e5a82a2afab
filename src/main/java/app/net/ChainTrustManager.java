package app.net;

import com.scandit.datacapture.core.internal.module.https.trusts.ExtendedX509TrustManager;
import com.scandit.datacapture.core.internal.module.https.trusts.WrapperX509TrustManager;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

/**
 * Checks whole certificate chains with the system trust, through the wrapper it is given.
 */
public final class ChainTrustManager extends ExtendedX509TrustManager {
    private final WrapperX509TrustManager systemTrust;

    public ChainTrustManager(WrapperX509TrustManager systemTrust) {
        this.systemTrust = systemTrust;
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        systemTrust.checkClientTrusted(chain, authType);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        systemTrust.checkServerTrusted(chain, authType);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return systemTrust.getAcceptedIssuers();
    }
}
