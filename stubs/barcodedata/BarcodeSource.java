/*
 * Stand-in for the value part of an ML Kit barcode (com.google.mlkit:barcode-scanning, not
 * available here): value type and format as ML Kit numbers them, the raw value and the text meant
 * for display.
 */
package barcodedata;

public interface BarcodeSource {
    /** ML Kit value type: 0 unknown, 1 contact, 2 e-mail, 3 ISBN, 4 phone, 5 product, 6 SMS,
     *  7 text, 8 URL, 9 Wi-Fi, 10 geo point, 11 calendar event. */
    int getValueType();

    /** The raw value. */
    String getValue();

    /** The value as text for display. */
    String getTextValue();

    /** ML Kit format flag (see barcodeoptions.ScannerOptions). */
    int getFormat();
}
