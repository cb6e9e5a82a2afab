/*
 * Builds a heartbeat header on call(), so it can be submitted to an executor such as the holder's.
 * The header has one entry pairing the user agent with today's UTC date, and the whole is tagged
 * version "2".
 */
package app.heartbeat;

import android.util.Base64;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.Callable;

/**
 * Builds a heartbeat header. Mode 0 reports today's date (UTC) for the app's user agent, as
 * JSON encoded in URL-safe Base64 without padding or line breaks.
 */
public final class HeartbeatTask implements Callable<String> {
    public final HeartbeatImpl heartbeat;
    public final int mode;

    public HeartbeatTask(HeartbeatImpl heartbeat, int mode) {
        this.heartbeat = heartbeat;
        this.mode = mode;
    }

    @Override
    public String call() throws Exception {
        // Locale.US and UTC keep the date the same across devices: a device at UTC+9 just after
        // local midnight still reports the previous UTC day.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        JSONObject entry = new JSONObject();
        entry.put("agent", heartbeat.userAgent);
        entry.put("dates", new JSONArray().put(format.format(new Date())));
        JSONObject header = new JSONObject();
        header.put("heartbeats", new JSONArray().put(entry));
        header.put("version", "2");
        // URL_SAFE swaps + and / for - and _, so the value fits in a header.
        return Base64.encodeToString(header.toString().getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }
}
