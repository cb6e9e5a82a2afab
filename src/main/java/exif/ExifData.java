package exif;

import java.util.HashMap;

/**
 * A map of entries: the EXIF attributes (tag name to value) read from an image, or any other
 * values keyed by the caller.
 */
public class ExifData {
    public HashMap entries = new HashMap();
}
