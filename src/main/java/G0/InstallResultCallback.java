package G0;

import java.io.Serializable;

/**
 * Told the outcome of installing the app's startup profile: onResultReceived(code, data) gives the result code
 * (with the error, if any), onProfileCompressed() reports that the profile is compressed.
 */
public interface InstallResultCallback {
    void onResultReceived(int code, Serializable data);

    void onProfileCompressed();
}
