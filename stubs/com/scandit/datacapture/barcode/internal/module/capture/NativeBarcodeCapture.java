/*
 * Stand-in for the Scandit data-capture SDK's barcode capture mode (com.scandit.datacapture, not
 * available here): its settings, whether it is enabled, and the session of the frame it last
 * processed. Recognition hands on to ZXing (com.google.zxing:core): a frame is decoded for the
 * enabled symbologies, colour-inverted too for those that allow it.
 */
package com.scandit.datacapture.barcode.internal.module.capture;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.InvertedLuminanceSource;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import com.scandit.datacapture.barcode.data.Symbology;
import com.scandit.datacapture.barcode.internal.module.data.NativeBarcodeRecord;
import com.scandit.datacapture.barcode.internal.sdk.data.NativeBarcode;
import com.scandit.datacapture.core.internal.sdk.capture.NativeDataCaptureMode;
import com.scandit.datacapture.core.internal.sdk.source.NativeCameraFrameData;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/** The capture is itself the mode a context runs. */
public final class NativeBarcodeCapture extends NativeDataCaptureMode {
    public final NativeBarcodeCaptureSettings settings;
    public volatile boolean enabled = true;
    public volatile NativeBarcodeCaptureSession session = new NativeBarcodeCaptureSession(null);
    private final List<NativeBarcodeCaptureListener> listeners = new CopyOnWriteArrayList<>();

    public NativeBarcodeCapture(NativeBarcodeCaptureSettings settings) {
        this.settings = settings;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public NativeBarcodeCaptureSession getSession() {
        return session;
    }

    public void addListenerAsync(NativeBarcodeCaptureListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * Looks for a barcode in the frame while enabled; the listeners get the new session, and
     * onBarcodeScanned when it holds a barcode.
     */
    @Override
    public void processFrame(NativeCameraFrameData frame) {
        if (!enabled) {
            return;
        }
        Result result = decode(frame);
        NativeBarcode barcode = result == null ? null : new NativeBarcode(new NativeBarcodeRecord(result.getText()));
        NativeBarcodeCaptureSession current = new NativeBarcodeCaptureSession(barcode);
        session = current;
        for (NativeBarcodeCaptureListener listener : listeners) {
            if (barcode != null) {
                listener.onBarcodeScanned(this, current, frame);
            }
            listener.onSessionUpdated(this, current, frame);
        }
    }

    private Result decode(NativeCameraFrameData frame) {
        List<BarcodeFormat> formats = new ArrayList<>();
        List<BarcodeFormat> invertedFormats = new ArrayList<>();
        for (Symbology symbology : Symbology.values()) {
            // The decode reads only the enabled and colour-inverted flags of each symbology
            // setting and never looks at activeSymbolCounts, so a code of any length that ZXing
            // accepts is returned, whereas Scandit reads only the symbol counts set for a
            // symbology.
            NativeSymbologySettings symbologySettings = settings.getSymbologySettings(symbology);
            if (symbologySettings.enabled) {
                for (BarcodeFormat format : formatsOf(symbology)) {
                    formats.add(format);
                    if (symbologySettings.colorInvertedEnabled) {
                        invertedFormats.add(format);
                    }
                }
            }
        }
        byte[] luminance = frame.takeBuffer();
        if (luminance == null || formats.isEmpty()) {
            return null;
        }
        LuminanceSource source = new PlanarYUVLuminanceSource(luminance, frame.width, frame.height, 0, 0,
                frame.width, frame.height, false);
        Result result = decode(source, formats);
        if (result == null && !invertedFormats.isEmpty()) {
            result = decode(new InvertedLuminanceSource(source), invertedFormats);
        }
        return result;
    }

    private static Result decode(LuminanceSource source, List<BarcodeFormat> formats) {
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        try {
            return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source)), hints);
        } catch (ReaderException e) {
            return null;
        }
    }

    private static BarcodeFormat[] formatsOf(Symbology symbology) {
        switch (symbology) {
            case CODABAR: return new BarcodeFormat[] {BarcodeFormat.CODABAR};
            case CODE128: return new BarcodeFormat[] {BarcodeFormat.CODE_128};
            case CODE39: return new BarcodeFormat[] {BarcodeFormat.CODE_39};
            case CODE93: return new BarcodeFormat[] {BarcodeFormat.CODE_93};
            case DATA_MATRIX: return new BarcodeFormat[] {BarcodeFormat.DATA_MATRIX};
            case EAN13_UPCA: return new BarcodeFormat[] {BarcodeFormat.EAN_13, BarcodeFormat.UPC_A};
            case EAN8: return new BarcodeFormat[] {BarcodeFormat.EAN_8};
            case INTERLEAVED_TWO_OF_FIVE: return new BarcodeFormat[] {BarcodeFormat.ITF};
            case PDF417: return new BarcodeFormat[] {BarcodeFormat.PDF_417};
            case QR: return new BarcodeFormat[] {BarcodeFormat.QR_CODE};
            default: return new BarcodeFormat[] {BarcodeFormat.UPC_E};
        }
    }
}
