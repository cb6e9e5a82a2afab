/*
 * Stands in for the Scandit data capture SDK (not served): when the camera saves battery.
 */
package com.scandit.datacapture.core.source;

/** ON: always; OFF: never; AUTO: as the device's power state asks. */
public enum BatterySavingMode {
    ON,
    OFF,
    AUTO
}
