package app.typeface;

import android.content.Context;
import android.graphics.Typeface;
import android.os.ParcelFileDescriptor;

import androidx.core.provider.FontsContractCompat;

import app.fontdata.FontResult;

import java.io.IOException;

/**
 * Builds a typeface from fonts returned by a font provider.
 */
public final class TypefaceFactory {
    private TypefaceFactory() {
    }

    /**
     * Uses the first font whose result code is 0, in the given style. Returns null when there is
     * none or it cannot be read.
     */
    public static Typeface create(Context context, FontResult[] fonts, int style) {
        for (FontResult font : fonts) {
            if (font.resultCode != FontsContractCompat.Columns.RESULT_CODE_OK) {
                continue;
            }
            try (ParcelFileDescriptor descriptor = context.getContentResolver().openFileDescriptor(font.uri, "r")) {
                if (descriptor == null) {
                    return null;
                }
                Typeface typeface = new Typeface.Builder(descriptor.getFileDescriptor()).build();
                return Typeface.create(typeface, style);
            } catch (IOException e) {
                return null;
            }
        }
        return null;
    }
}
