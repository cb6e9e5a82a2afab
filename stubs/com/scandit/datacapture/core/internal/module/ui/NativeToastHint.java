/*
 * Stand-in for the Scandit data-capture SDK's toast hint (com.scandit.datacapture, not available
 * here): a short message shown over the capture view, with its look.
 */
package com.scandit.datacapture.core.internal.module.ui;

public final class NativeToastHint {
    private final String text;
    private final NativeHintStyle hintStyle;

    public NativeToastHint(String text, NativeHintStyle hintStyle) {
        this.text = text;
        this.hintStyle = hintStyle;
    }

    public String getText() {
        return text;
    }

    public NativeHintStyle getHintStyle() {
        return hintStyle;
    }
}
