package G0;

import java.io.Serializable;

/**
 * Told the outcome of installing the app's startup profile: a(code, data) gives the result code
 * (with the error, if any), b() reports that the profile is compressed.
 */
public interface InstallResultCallback {
    void a(int code, Serializable data);

    void b();
}
