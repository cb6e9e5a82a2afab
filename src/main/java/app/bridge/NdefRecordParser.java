/*
 * Converts an NFC NDEF record into a JSON object. A well-known URI record yields its URI string
 * under "record"; any other record is decoded as an NDEF text payload with "language" and "record"
 * fields.
 */
package app.bridge;

import android.net.Uri;
import android.nfc.NdefRecord;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import com.google.gson.JsonObject;

public final class NdefRecordParser {
    public static NdefRecordParser instance;
    public static final Object lock = new Object();
    public boolean initialized;
    public Object cachedValue;

    public static NdefRecordParser getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    NdefRecordParser parser = new NdefRecordParser();
                    parser.initialized = false;
                    instance = parser;
                }
            }
        }
        return instance;
    }

    public static JsonObject parseRecord(NdefRecord ndefRecord) throws UnsupportedEncodingException {
        JsonObject result = new JsonObject();
        if (ndefRecord.getTnf() == NdefRecord.TNF_WELL_KNOWN && Arrays.equals(ndefRecord.getType(), NdefRecord.RTD_URI)) {
            Uri recordUri = ndefRecord.toUri();
            if (recordUri != null) {
                String uriString = recordUri.toString();
                if (!TextUtils.isEmpty(uriString)) {
                    result.addProperty("record", uriString);
                    return result;
                }
            }
        }
        // Non-URI records land here, and so do URI records whose URI is null or empty.
        byte[] payload = ndefRecord.getPayload();
        if (payload.length == 0) {
            throw new RuntimeException();
        } else {
            // The top bit of the status byte selects UTF-16 over UTF-8, and its low six bits give
            // the language-code length. For example, 0x02 means UTF-8 with a two-byte code such as
            // "en", so a seven-byte payload leaves 7-1-2=4 text bytes.
            byte statusByte = payload[0];
            String encoding = (statusByte & 128) != 0 ? "UTF-16" : "UTF-8";
            int languageLength = statusByte & 63;
            int textLength = payload.length - 1 - languageLength;
            // A language length longer than the remaining bytes is rejected with an unchecked
            // exception, just as an empty payload is above.
            if (textLength < 0) {
                throw new RuntimeException();
            } else {
                String language = new String(payload, 1, languageLength, StandardCharsets.US_ASCII);
                String text = new String(payload, languageLength + 1, textLength, encoding);
                result.addProperty("language", language);
                result.addProperty("record", text);
                return result;
            }
        }
    }
}
