/*
 * Stand-in for the barcode detector of ML Kit barcode scanning (com.google.mlkit:barcode-scanning,
 * not available here). It decodes the frame's luminance with ZXing (com.google.zxing:core) and
 * reports the barcodes as ML Kit would: formats and value types in ML Kit's numbering, boxes in
 * the upright frame.
 */
package barcodeclient;

import android.graphics.Rect;

import barcode.ScannedBarcode;
import barcodedata.BarcodeSource;
import barcodeoptions.ScannerOptions;

import com.google.mlkit.vision.common.InputImage;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.ResultParser;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.multi.GenericMultipleBarcodeReader;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public final class BarcodeRecognizer {
    /** ZXing formats in the order of ML Kit's format flags 1, 2, 4, ... 4096. */
    private static final BarcodeFormat[] FORMATS = {
        BarcodeFormat.CODE_128, BarcodeFormat.CODE_39, BarcodeFormat.CODE_93, BarcodeFormat.CODABAR,
        BarcodeFormat.DATA_MATRIX, BarcodeFormat.EAN_13, BarcodeFormat.EAN_8, BarcodeFormat.ITF,
        BarcodeFormat.QR_CODE, BarcodeFormat.UPC_A, BarcodeFormat.UPC_E, BarcodeFormat.PDF_417,
        BarcodeFormat.AZTEC,
    };

    private final ScannerOptions options;
    private final Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);

    public BarcodeRecognizer(ScannerOptions options) {
        this.options = options;
        List<BarcodeFormat> formats = new ArrayList<>();
        for (int i = 0; i < FORMATS.length; i++) {
            if (options.includes(1 << i)) {
                formats.add(FORMATS[i]);
            }
        }
        hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
    }

    /** The barcodes in the image; an empty list when there are none. */
    public List<ScannedBarcode> detect(InputImage image) {
        int width = image.getWidth();
        int height = image.getHeight();
        int rotation = ((image.getRotationDegrees() % 360) + 360) % 360;
        boolean quarterTurn = rotation == 90 || rotation == 270;
        int uprightWidth = quarterTurn ? height : width;
        int uprightHeight = quarterTurn ? width : height;
        byte[] luminance = upright(image.getByteArray(), width, height, rotation);
        BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(new PlanarYUVLuminanceSource(
                luminance, uprightWidth, uprightHeight, 0, 0, uprightWidth, uprightHeight, false)));
        MultiFormatReader reader = new MultiFormatReader();
        reader.setHints(hints);
        Result[] results;
        try {
            results = new GenericMultipleBarcodeReader(reader).decodeMultiple(bitmap, hints);
        } catch (NotFoundException e) {
            results = new Result[0];
        }
        List<ScannedBarcode> barcodes = new ArrayList<>(results.length);
        for (Result result : results) {
            int format = formatFlag(result.getBarcodeFormat());
            if (format < 0 || !options.includes(format)) {
                continue;
            }
            barcodes.add(new ScannedBarcode(new DecodedValue(result, format), box(result.getResultPoints())));
        }
        return barcodes;
    }

    /** The luminance plane turned clockwise by rotation degrees (0, 90, 180 or 270). */
    private static byte[] upright(byte[] data, int width, int height, int rotation) {
        byte[] out = new byte[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int target;
                switch (rotation) {
                    case 90:
                        target = (height - 1 - y) + x * height;
                        break;
                    case 180:
                        target = (width - 1 - x) + (height - 1 - y) * width;
                        break;
                    case 270:
                        target = y + (width - 1 - x) * height;
                        break;
                    default:
                        target = x + y * width;
                        break;
                }
                out[target] = data[x + y * width];
            }
        }
        return out;
    }

    private static int formatFlag(BarcodeFormat format) {
        for (int i = 0; i < FORMATS.length; i++) {
            if (FORMATS[i] == format) {
                return 1 << i;
            }
        }
        return -1;
    }

    /**
     * For one-dimensional formats ZXing gives two points on the row it read, so this box has
     * almost no height, whereas ML Kit's box covers the barcode's full height; for QR codes the
     * points are finder pattern centres, so the box is smaller than the code.
     */
    private static Rect box(ResultPoint[] points) {
        if (points == null || points.length == 0) {
            return null;
        }
        float left = Float.MAX_VALUE;
        float top = Float.MAX_VALUE;
        float right = -Float.MAX_VALUE;
        float bottom = -Float.MAX_VALUE;
        for (ResultPoint point : points) {
            if (point == null) {
                continue;
            }
            left = Math.min(left, point.getX());
            top = Math.min(top, point.getY());
            right = Math.max(right, point.getX());
            bottom = Math.max(bottom, point.getY());
        }
        if (left > right) {
            return null;
        }
        return new Rect(Math.round(left), Math.round(top), Math.round(right), Math.round(bottom));
    }

    /** A decoded value with ML Kit's numbering of formats and value types. */
    private static final class DecodedValue implements BarcodeSource {
        private final String rawValue;
        private final String displayValue;
        private final int valueType;
        private final int format;

        DecodedValue(Result result, int format) {
            ParsedResult parsed = ResultParser.parseResult(result);
            this.rawValue = result.getText();
            this.displayValue = parsed.getDisplayResult();
            this.valueType = valueType(parsed);
            this.format = format;
        }

        /**
         * This stub never returns 12, the driver's license type ML Kit reports for some PDF417
         * codes; such codes come back as another type here.
         */
        private static int valueType(ParsedResult parsed) {
            switch (parsed.getType()) {
                case ADDRESSBOOK: return 1;
                case EMAIL_ADDRESS: return 2;
                case ISBN: return 3;
                case TEL: return 4;
                case PRODUCT: return 5;
                case SMS: return 6;
                case TEXT:
                case VIN: return 7;
                case URI: return 8;
                case WIFI: return 9;
                case GEO: return 10;
                case CALENDAR: return 11;
                default: return 0;
            }
        }

        @Override
        public int getValueType() {
            return valueType;
        }

        @Override
        public String getValue() {
            return rawValue;
        }

        @Override
        public String getTextValue() {
            return displayValue;
        }

        @Override
        public int getFormat() {
            return format;
        }
    }
}
