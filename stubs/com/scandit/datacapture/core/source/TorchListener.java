/*
 * Stands in for the Scandit data capture SDK (not served): told when a camera's torch changes.
 */
package com.scandit.datacapture.core.source;

/** Receives torch state changes. */
public interface TorchListener {
    void onTorchStateChanged(TorchState state);
}
