package app.provider;

import com.scandit.datacapture.core.internal.module.https.NativeHttpsResponse;

/**
 * The last step of a ProgressTask: the response the request got.
 */
public final class ResponseWrapper implements ProgressValue {
    public final NativeHttpsResponse response;

    public ResponseWrapper(NativeHttpsResponse response) {
        this.response = response;
    }
}
