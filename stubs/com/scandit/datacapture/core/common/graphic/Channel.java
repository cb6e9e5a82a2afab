/*
 * Stand-in for the Scandit data-capture SDK's image channel (com.scandit.datacapture, not
 * available here): one colour or luma/chroma plane of an image.
 */
package com.scandit.datacapture.core.common.graphic;

public enum Channel {
    A,
    R,
    G,
    B,
    Y,
    U,
    V,
    D
}
