/*
 * Stand-in for ML Kit's InputImage (com.google.mlkit:vision-common, not available here): a camera
 * frame as bytes (NV21 or YV12, both starting with the full luminance plane), its size and the
 * clockwise rotation that makes it upright.
 */
package com.google.mlkit.vision.common;

public final class InputImage {
    public static final int IMAGE_FORMAT_NV21 = 17;
    public static final int IMAGE_FORMAT_YV12 = 842094169;

    private final byte[] data;
    private final int width;
    private final int height;
    private final int rotationDegrees;
    private final int format;

    private InputImage(byte[] data, int width, int height, int rotationDegrees, int format) {
        this.data = data;
        this.width = width;
        this.height = height;
        this.rotationDegrees = rotationDegrees;
        this.format = format;
    }

    public static InputImage fromByteArray(byte[] data, int width, int height, int rotationDegrees, int format) {
        if (format != IMAGE_FORMAT_NV21 && format != IMAGE_FORMAT_YV12) {
            throw new IllegalArgumentException("Unsupported image format: " + format);
        }
        if (data.length < width * height) {
            throw new IllegalArgumentException("Image data is smaller than its size");
        }
        return new InputImage(data, width, height, rotationDegrees, format);
    }

    /** The frame bytes; the first width * height are the luminance, row by row. */
    public byte[] getByteArray() {
        return data;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getRotationDegrees() {
        return rotationDegrees;
    }

    public int getFormat() {
        return format;
    }
}
