package model;

/**
 * The page's settings for one speech recognition: the transcript callback template ({0} text,
 * {1} whether more is to come), the volume callback template ({0} level) and the timeouts in
 * seconds (-1 when not set).
 */
public class SpeechSettings {
    public String template;
    public String volumeCallback;
    public double silenceTimeout = -1.0d;
    public double maxRecordingLength = -1.0d;
}
