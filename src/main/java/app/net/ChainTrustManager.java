package app.net;

import com.scandit.datacapture.core.internal.module.https.trusts.WrapperX509TrustManager;

/**
 * Checks whole certificate chains with the system trust, through the wrapper it is given.
 */
public final class ChainTrustManager extends WrapperX509TrustManager {
    public ChainTrustManager(WrapperX509TrustManager systemTrust) {
        super(systemTrust);
    }
}
