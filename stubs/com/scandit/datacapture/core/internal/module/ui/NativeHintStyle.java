/*
 * Stand-in for the Scandit data-capture SDK's hint style (com.scandit.datacapture, not available
 * here): the look of an on-screen hint, as text and background colours.
 */
package com.scandit.datacapture.core.internal.module.ui;

public final class NativeHintStyle {
    public final int textColor;
    public final int backgroundColor;

    public NativeHintStyle(int textColor, int backgroundColor) {
        this.textColor = textColor;
        this.backgroundColor = backgroundColor;
    }
}
