/*
 * Stand-in for the barcode scanner options of ML Kit barcode scanning
 * (com.google.mlkit:barcode-scanning, not available here): the barcode formats to look for, as
 * ML Kit's format flags (1 Code 128, 2 Code 39, 4 Code 93, 8 Codabar, 16 Data Matrix, 32 EAN-13,
 * 64 EAN-8, 128 ITF, 256 QR Code, 512 UPC-A, 1024 UPC-E, 2048 PDF417, 4096 Aztec; 0 all of them).
 */
package barcodeoptions;

public final class ScannerOptions {
    public final int formats;

    public ScannerOptions(int formats) {
        this.formats = formats;
    }

    /** Whether the format flag is asked for. */
    public boolean includes(int format) {
        return formats == 0 || (formats & format) != 0;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ScannerOptions && ((ScannerOptions) other).formats == formats;
    }

    @Override
    public int hashCode() {
        return formats;
    }
}
