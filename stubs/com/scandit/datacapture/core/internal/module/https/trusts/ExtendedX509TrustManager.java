/*
 * Stand-in for the Scandit data-capture SDK's base trust manager (com.scandit.datacapture, not
 * available here): the X.509 trust managers the SDK's HTTPS connections are set up with.
 */
package com.scandit.datacapture.core.internal.module.https.trusts;

import javax.net.ssl.X509TrustManager;

public abstract class ExtendedX509TrustManager implements X509TrustManager {
}
