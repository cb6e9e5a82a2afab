/*
 * Copies audio from an AudioRecord into the owner's pipe while the owner's recording flag stays
 * set. After each read it checks a maximum-length timeout measured from startTime, and otherwise a
 * silence timeout measured from the owner's lastSpeechTime. When one of them has passed, it logs
 * an event and, if the shared helper still has a listener, posts a MainActionTask to the UI
 * thread. On exit the recorder is stopped and released and the pipe is closed, then the elapsed
 * recording time is logged.
 */
package app.speech;

import app.coroutine.PathUtils;

import app.scan.MainActionTask;
import app.scan.PermissionResultHandler;
import app.scan.VisibilityAndPermissionTask;

import app.analytics.AnalyticsLogger;

import model.SpeechSettings;

import android.media.AudioRecord;

import java.io.IOException;

import valmeMex.valmeMex.activities.MainActivity;

public final class AudioRecordingTask implements Runnable {
    public final SpeechRecognizerHelper owner;
    public final int bufferSize;
    public final AudioRecord recorder;
    public final SpeechSettings settings;
    public final long startTime;

    public AudioRecordingTask(SpeechRecognizerHelper owner, int bufferSize, AudioRecord recorder, SpeechSettings settings, long startTime) {
        this.owner = owner;
        this.bufferSize = bufferSize;
        this.recorder = recorder;
        this.settings = settings;
        this.startTime = startTime;
    }

    @Override
    public final void run() {
        try {
            // The buffer holds half of bufferSize bytes; for example, a bufferSize of 3200 gives
            // 1600-byte reads.
            byte[] buffer = new byte[(bufferSize / 2)];
            // Pump recorded audio into the recognizer pipe until recording is stopped
            while (owner.recording) {
                int read = recorder.read(buffer, 0, buffer.length);
                owner.audioPipe.write(buffer, 0, read);
                // Flushing after each chunk passes the audio on without waiting for more to build
                // up.
                owner.audioPipe.flush();
                long currentTimeMillis = System.currentTimeMillis();
                double lengthTimeout = settings.maxRecordingLength;
                // A limit of zero or less disables this check. Example: with maxRecordingLength
                // 30, the check fires once the time passes startTime + 30000 ms.
                if (lengthTimeout > 0.0d && currentTimeMillis > lengthTimeout * 1000.0d + startTime) {
                    AnalyticsLogger.getInstance().logEvent("native_speech_recognition_recording_length_timeout");
                    MainActivity mainActivity = ((VisibilityAndPermissionTask) ((PermissionResultHandler) owner.listener.value).target).activity;
                    SpeechRecognizerHelper current = SpeechRecognizerHelper.instance;
                    if (current != null && current.listener != null) {
                        AnalyticsLogger.getInstance().logEvent("native_speech_recognition_stopped");
                        // The loop does not exit here; it runs until owner.recording becomes
                        // false, repeating the checks on each pass.
                        mainActivity.runOnUiThread(new MainActionTask(mainActivity, 2));
                    }
                } else {
                    // The silence check runs only on passes where the length timeout has not
                    // fired.
                    double silenceTimeout = settings.silenceTimeout;
                    // While speech is in progress lastSpeechTime is Long.MAX_VALUE, so this stays
                    // false. Example: with silenceTimeout 2, it fires once 2000 ms have passed
                    // since onEndOfSpeech stored the time.
                    if (silenceTimeout > 0.0d && currentTimeMillis - silenceTimeout * 1000.0d > owner.lastSpeechTime) {
                        AnalyticsLogger.getInstance().logEvent("native_speech_recognition_silence_timeout");
                        MainActivity mainActivity = ((VisibilityAndPermissionTask) ((PermissionResultHandler) owner.listener.value).target).activity;
                        SpeechRecognizerHelper current = SpeechRecognizerHelper.instance;
                        if (current != null && current.listener != null) {
                            AnalyticsLogger.getInstance().logEvent("native_speech_recognition_stopped");
                            mainActivity.runOnUiThread(new MainActionTask(mainActivity, 2));
                        }
                    }
                }
            }
        } catch (IOException e) {
            // The wrapped exception still runs the finally block, but it skips the length logging
            // below.
            throw new RuntimeException(e);
        } finally {
            // Runs on normal exit and on exceptions, so the recorder and the pipe are released
            // either way.
            recorder.stop();
            recorder.release();
            PathUtils.closeQuietly(owner.audioPipe);
        }
        // Example: 4500 ms since startTime logs "4.5".
        float seconds = (System.currentTimeMillis() - startTime) / 1000.0f;
        AnalyticsLogger.getInstance().logEvent("native_speech_recognition_recording_length", String.valueOf(seconds), "null");
    }
}
