/*
 * Stand-in for the frames of a camera device (no camera here; Robolectric has none): the image
 * reader that CameraX's image analysis reads. Every 100 ms, while a frame slot is free, it offers
 * a new frame: the image file that the system property camera.frames.file names, as YUV_420_888
 * (its luminance, neutral colour), upright. With no such property or no readable image it offers
 * nothing.
 */
package cameradevice;

import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.media.Image;
import android.media.ImageReader;
import android.view.Surface;

import androidx.camera.core.ImageInfo;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.impl.ImageReaderProxy;
import androidx.camera.core.impl.TagBundle;
import androidx.camera.core.impl.utils.ExifData;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.concurrent.Executor;

import javax.imageio.ImageIO;

/**
 * Offers CameraX image analysis frames made from an image file rather than a camera. A daemon
 * thread, started only when the file reads, signals the listener every 100 ms while pending plus
 * open frames stay below maxImages. Each acquire turns pending signals into a Frame, and closing
 * that Frame frees its slot. Every frame shares one luminance array and neutral chroma set to 128.
 */
public final class ImageFileFrames implements ImageReaderProxy {
    static final long FRAME_INTERVAL_MS = 100;

    private final int maxImages;
    private final ImageReader surfaceReader;
    private final byte[] luminance;
    private final int frameWidth;
    private final int frameHeight;
    private OnImageAvailableListener listener;
    private Executor executor;
    private int pending;
    private int open;
    private boolean closed;

    public ImageFileFrames(int width, int height, int format, int maxImages, long usage) {
        this.maxImages = Math.max(1, maxImages);
        // The format and usage arguments are ignored, so the reader is always YUV_420_888. Frames
        // handed out here come from the file, not from this surface.
        this.surfaceReader = ImageReader.newInstance(width, height, ImageFormat.YUV_420_888, this.maxImages);
        BufferedImage image = read(System.getProperty(ImageFileCameraConfig.FRAMES_PROPERTY));
        if (image == null) {
            luminance = null;
            frameWidth = width;
            frameHeight = height;
        } else {
            // Width and height follow the image file, not the size asked for. ImageReader instead
            // reports the size it was created with.
            frameWidth = image.getWidth();
            frameHeight = image.getHeight();
            luminance = luminanceOf(image);
            Thread sensor = new Thread(this::run, "camera-frames");
            sensor.setDaemon(true);
            sensor.start();
        }
    }

    /** The luminance of each pixel of the image, row by row. */
    public static byte[] luminanceOf(BufferedImage image) {
        int width = image.getWidth();
        int height = image.getHeight();
        byte[] luminance = new byte[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int rgb = image.getRGB(x, y);
                int lum = (299 * ((rgb >> 16) & 0xff) + 587 * ((rgb >> 8) & 0xff) + 114 * (rgb & 0xff)) / 1000;
                luminance[y * width + x] = (byte) lum;
            }
        }
        return luminance;
    }

    /** The image in the file at path; null when there is no path or no readable image. */
    public static BufferedImage read(String path) {
        if (path == null || path.isEmpty()) {
            return null;
        }
        try {
            return ImageIO.read(new File(path));
        } catch (IOException e) {
            return null;
        }
    }

    private void run() {
        while (true) {
            try {
                Thread.sleep(FRAME_INTERVAL_MS);
            } catch (InterruptedException e) {
                return;
            }
            OnImageAvailableListener target;
            Executor on;
            synchronized (this) {
                if (closed) {
                    return;
                }
                if (listener == null || pending + open >= maxImages) {
                    continue;
                }
                pending++;
                target = listener;
                on = executor;
            }
            on.execute(() -> target.onImageAvailable(this));
        }
    }

    @Override
    public synchronized ImageProxy acquireLatestImage() {
        if (pending == 0 || closed) {
            return null;
        }
        pending = 0;
        open++;
        return new Frame();
    }

    @Override
    public synchronized ImageProxy acquireNextImage() {
        if (pending == 0 || closed) {
            return null;
        }
        pending--;
        open++;
        return new Frame();
    }

    @Override
    public synchronized void close() {
        closed = true;
        surfaceReader.close();
    }

    @Override
    public int getHeight() {
        return frameHeight;
    }

    @Override
    public int getWidth() {
        return frameWidth;
    }

    @Override
    public int getImageFormat() {
        return ImageFormat.YUV_420_888;
    }

    @Override
    public int getMaxImages() {
        return maxImages;
    }

    @Override
    public Surface getSurface() {
        return surfaceReader.getSurface();
    }

    @Override
    public synchronized void setOnImageAvailableListener(OnImageAvailableListener listener, Executor executor) {
        this.listener = listener;
        this.executor = executor;
    }

    @Override
    public synchronized void clearOnImageAvailableListener() {
        listener = null;
        executor = null;
    }

    private synchronized void release() {
        open--;
    }

    /** One frame: the luminance plane, then two neutral quarter-size colour planes. */
    private final class Frame implements ImageProxy {
        private final long timestamp = System.nanoTime();
        private final PlaneProxy[] planes;
        private Rect crop = new Rect(0, 0, frameWidth, frameHeight);
        private boolean released;

        Frame() {
            int chromaWidth = (frameWidth + 1) / 2;
            byte[] chroma = new byte[chromaWidth * ((frameHeight + 1) / 2)];
            Arrays.fill(chroma, (byte) 128);
            planes = new PlaneProxy[] {plane(luminance, frameWidth), plane(chroma, chromaWidth), plane(chroma, chromaWidth)};
        }

        private PlaneProxy plane(byte[] bytes, int rowStride) {
            return new PlaneProxy() {
                @Override
                public int getRowStride() {
                    return rowStride;
                }

                @Override
                public int getPixelStride() {
                    return 1;
                }

                @Override
                public ByteBuffer getBuffer() {
                    return ByteBuffer.wrap(bytes).asReadOnlyBuffer();
                }
            };
        }

        @Override
        public synchronized void close() {
            if (!released) {
                released = true;
                release();
            }
        }

        @Override
        public Rect getCropRect() {
            return crop;
        }

        @Override
        public void setCropRect(Rect rect) {
            crop = rect == null ? new Rect(0, 0, frameWidth, frameHeight) : new Rect(rect);
        }

        @Override
        public int getFormat() {
            return ImageFormat.YUV_420_888;
        }

        @Override
        public int getHeight() {
            return frameHeight;
        }

        @Override
        public int getWidth() {
            return frameWidth;
        }

        @Override
        public PlaneProxy[] getPlanes() {
            return planes;
        }

        @Override
        public ImageInfo getImageInfo() {
            return new ImageInfo() {
                @Override
                public TagBundle getTagBundle() {
                    return TagBundle.emptyBundle();
                }

                @Override
                public long getTimestamp() {
                    return timestamp;
                }

                @Override
                public int getRotationDegrees() {
                    return 0;
                }

                @Override
                public void populateExifData(ExifData.Builder exifBuilder) {
                    exifBuilder.setOrientationDegrees(0);
                }
            };
        }

        @Override
        public Image getImage() {
            // Gives null, whereas an ImageProxy backed by a camera wraps an android.media.Image.
            return null;
        }
    }
}
