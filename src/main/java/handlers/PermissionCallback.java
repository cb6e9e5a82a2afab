package handlers;

/**
 * Receives the outcome of a permission request: 1 when every permission is granted, 2 otherwise.
 */
public interface PermissionCallback {
    void onResult(int result);
}
