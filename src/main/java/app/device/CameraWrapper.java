package app.device;

import androidx.lifecycle.A_2;

/**
 * A camera as seen by the app; stateLiveData publishes the camera it currently stands for.
 */
public final class CameraWrapper {
    public final A_2 stateLiveData = new A_2();
}
