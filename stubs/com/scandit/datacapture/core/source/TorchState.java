/*
 * Stands in for the Scandit data capture SDK (not served): whether the camera's torch is lit.
 */
package com.scandit.datacapture.core.source;

/** OFF: torch off; ON: torch on; AUTO: the camera decides. */
public enum TorchState {
    OFF,
    ON,
    AUTO
}
