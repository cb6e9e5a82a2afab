/*
 * Stand-in for the Scandit data-capture SDK's HTTPS response (com.scandit.datacapture, not
 * available here): status code, headers and body of a finished request.
 */
package com.scandit.datacapture.core.internal.module.https;

import java.util.HashMap;

public final class NativeHttpsResponse {
    public final int statusCode;
    public final HashMap<String, String> headers;
    public final byte[] body;

    public NativeHttpsResponse(int statusCode, HashMap<String, String> headers, byte[] body) {
        this.statusCode = statusCode;
        this.headers = headers;
        this.body = body;
    }
}
