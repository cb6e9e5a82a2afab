package app.frame;

import java.util.LinkedHashMap;
import java.util.Map;

/** Records when each frame event happened (uptime millis by event id); lastTime is the latest. */
public final class TimestampRecorder {
    public final Map<Long, Long> times = new LinkedHashMap<>();
    public long lastTime;

    public void record(long event, long time) {
        times.put(event, time);
        lastTime = time;
    }
}
