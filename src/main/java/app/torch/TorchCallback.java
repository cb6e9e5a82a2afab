package app.torch;

/** Told when a torch change request has been handled. */
public interface TorchCallback {
    void onDone();
}
