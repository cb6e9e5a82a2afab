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

/**
 * Copies recorded audio into the owner's pipe while owner.recording is true. On a length or
 * silence timeout it asks the activity to stop. The recorder is always released and the pipe
 * always closed.
 */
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
        int size = bufferSize;
        AudioRecord audioRecord = recorder;
        SpeechSettings speechSettings = settings;
        SpeechRecognizerHelper speechRecognizerHelper = owner;
        try {
            // Each read fills half of bufferSize. For example, 4096 gives 2048-byte reads.
            byte[] bArr = new byte[(size / 2)];
            // Pump recorded audio into the recognizer pipe until recording is stopped
            while (speechRecognizerHelper.recording) {
                int read = audioRecord.read(bArr, 0, bArr.length);
                speechRecognizerHelper.audioPipe.write(bArr, 0, read);
                // Flushing each chunk passes the audio on without waiting for more.
                speechRecognizerHelper.audioPipe.flush();
                long currentTimeMillis = System.currentTimeMillis();
                double lengthTimeout = speechSettings.maxRecordingLength;
                // A timeout of zero or less turns this check off. With 30 s, it fires once the
                // time passes startTime + 30000 ms.
                if (lengthTimeout > 0.0d && currentTimeMillis > lengthTimeout * 1000.0d + startTime) {
                    AnalyticsLogger.getInstance().logEvent("native_speech_recognition_recording_length_timeout");
                    MainActivity mainActivity = ((VisibilityAndPermissionTask) ((PermissionResultHandler) speechRecognizerHelper.listener.value).target).activity;
                    SpeechRecognizerHelper current = SpeechRecognizerHelper.instance;
                    // The stop is posted only while a current instance still has a listener. The
                    // loop keeps reading until recording is cleared, so these checks repeat on
                    // every read.
                    if (current != null && current.listener != null) {
                        AnalyticsLogger.getInstance().logEvent("native_speech_recognition_stopped");
                        mainActivity.runOnUiThread(new MainActionTask(mainActivity, 2));
                    }
                } else {
                    double silenceTimeout = speechSettings.silenceTimeout;
                    // The silence check runs only when the length check did not fire. It never
                    // fires during speech, because onBeginningOfSpeech sets lastSpeechTime to
                    // Long.MAX_VALUE.
                    if (silenceTimeout > 0.0d && currentTimeMillis - silenceTimeout * 1000.0d > speechRecognizerHelper.lastSpeechTime) {
                        AnalyticsLogger.getInstance().logEvent("native_speech_recognition_silence_timeout");
                        MainActivity mainActivity2 = ((VisibilityAndPermissionTask) ((PermissionResultHandler) speechRecognizerHelper.listener.value).target).activity;
                        SpeechRecognizerHelper current2 = SpeechRecognizerHelper.instance;
                        if (current2 != null && current2.listener != null) {
                            AnalyticsLogger.getInstance().logEvent("native_speech_recognition_stopped");
                            mainActivity2.runOnUiThread(new MainActionTask(mainActivity2, 2));
                        }
                    }
                }
            }
        } catch (IOException e6) {
            // The finally block has already released the recorder and pipe when this exception
            // propagates.
            throw new RuntimeException(e6);
        } finally {
            audioRecord.stop();
            audioRecord.release();
            PathUtils.closeQuietly(speechRecognizerHelper.audioPipe);
        }
        // Duration in seconds, for example 12500 ms gives 12.5. It is logged only when the loop
        // exits normally.
        float f2 = (System.currentTimeMillis() - startTime) / 1000.0f;
        AnalyticsLogger instance3 = AnalyticsLogger.getInstance();
        instance3.logEvent("native_speech_recognition_recording_length", String.valueOf(f2), "null");
    }
}
