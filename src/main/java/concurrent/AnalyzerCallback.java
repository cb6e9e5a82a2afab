package concurrent;

import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageProxy;

import com.google.mlkit.vision.barcode.internal.BarcodeScannerImpl;
import com.google.mlkit.vision.common.InputImage;

import java.nio.ByteBuffer;

import app.dispatch.SwitchAdapter;
import app.scan.ResultCallback;
import valmeMex.valmeMex.Views.BarcodeScannerGraphicOverlay;
import valmeMex.valmeMex.activities.BarcodeScannerActivity;

/**
 * Frame analyzer of the barcode scanner (kind 26, target the BarcodeScannerActivity). Each frame
 * goes to the activity's barcode scanner; the barcodes found go to ResultCallback (action 0), and
 * the frame is closed once the scanner is done with it. The upright frame size is noted on the
 * activity and the overlay, which map the barcode boxes with it.
 */
public final class AnalyzerCallback implements ImageAnalysis.Analyzer {
    public final int kind;
    public final Object target;

    public AnalyzerCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void analyze(ImageProxy image) {
        BarcodeScannerActivity activity = (BarcodeScannerActivity) this.target;
        BarcodeScannerImpl scanner = activity.barcodeScanner;
        if (scanner == null) {
            image.close();
            return;
        }
        int rotation = image.getImageInfo().getRotationDegrees();
        boolean quarterTurn = rotation == 90 || rotation == 270;
        int uprightWidth = quarterTurn ? image.getHeight() : image.getWidth();
        int uprightHeight = quarterTurn ? image.getWidth() : image.getHeight();
        activity.previewWidth = uprightWidth;
        activity.previewHeight = uprightHeight;
        BarcodeScannerGraphicOverlay overlay = activity.graphicOverlay;
        synchronized (overlay.lock) {
            overlay.imageWidth = uprightWidth;
            overlay.imageHeight = uprightHeight;
            // The front camera's preview is shown mirrored.
            overlay.mirrored = activity.lensFacing == CameraSelector.DEFAULT_FRONT_CAMERA;
        }
        InputImage input = InputImage.fromByteArray(toNv21(image), image.getWidth(), image.getHeight(),
                rotation, InputImage.IMAGE_FORMAT_NV21);
        scanner.process(input)
                .addOnSuccessListener(new ResultCallback(0, new SwitchAdapter(this.kind, activity)))
                .addOnCompleteListener(task -> image.close());
    }

    /**
     * The frame as NV21: its luminance plane row by row, then neutral chroma. Barcodes are read from
     * the luminance alone.
     */
    private static byte[] toNv21(ImageProxy image) {
        int width = image.getWidth();
        int height = image.getHeight();
        byte[] nv21 = new byte[width * height + 2 * ((width + 1) / 2) * ((height + 1) / 2)];
        ImageProxy.PlaneProxy luminance = image.getPlanes()[0];
        ByteBuffer buffer = luminance.getBuffer();
        int rowStride = luminance.getRowStride();
        int pixelStride = luminance.getPixelStride();
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                nv21[y * width + x] = buffer.get(y * rowStride + x * pixelStride);
            }
        }
        for (int i = width * height; i < nv21.length; i++) {
            nv21[i] = (byte) 128;
        }
        return nv21;
    }
}
