package app.camera;

import app.binding.Binding;

/**
 * Controls whether a camera is in use. binding ties the camera to its owner while it runs.
 */
public final class CameraController {
    public Binding binding;
    public boolean active;
    public boolean running;

    public void setActive(boolean active) {
        this.active = active;
    }
}
