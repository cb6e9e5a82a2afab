package app.device;

import androidx.lifecycle.MutableObservableValue;

/**
 * A camera as seen by the app; stateLiveData publishes the camera it currently stands for.
 */
public final class CameraWrapper {
    public final MutableObservableValue stateLiveData = new MutableObservableValue();
}
