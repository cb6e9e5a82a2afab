package com.snapchat.djinni;

import android.content.Context;

/**
 * Reads a library's version from the app's context (for instance from its package metadata).
 */
public interface VersionExtractor {
    String extract(Context context);
}
