package log;

import android.util.Log;

import logging.LogTag;

/** Writes the capture SDK's warnings to the Android log under tag. */
public final class Logger {
    public static final LogTag tag = new LogTag("sdc-core");

    private Logger() {
    }

    public static void log(String message) {
        Log.w(tag.name, message);
    }
}
