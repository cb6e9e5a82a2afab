package app.camera;

/**
 * The internal side of one camera, as published through a camera's state data.
 */
public interface CameraHandle {
}
