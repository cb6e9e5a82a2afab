/*
 * Shared speech-recognition listener. It starts an Android SpeechRecognizer session that can read
 * audio from a pipe, and sends partial and segment transcripts to the page through
 * MainActivity.callJsWithFlag. It hands the final text, or a failure, to the current listener and
 * then clears that listener. It also keeps lastSpeechTime for the recording task's silence check
 * and turns RMS changes into averaged volume callbacks.
 */
package app.speech;

import android.content.Intent;
import android.media.AudioFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.speech.RecognitionListener;
import android.speech.SpeechRecognizer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.scan.TaggedHolder;

import action.TargetAction;

import sampling.SampleWindow;

import app.analytics.AnalyticsLogger;

import model.SpeechSettings;

import valmeMex.valmeMex.AppSheetApplication;
import valmeMex.valmeMex.activities.MainActivity;

public final class SpeechRecognizerHelper implements RecognitionListener {
    /**
     * The second null check, made under the lock, stops two threads that both saw null from each
     * creating an instance.
     */
    public static SpeechRecognizerHelper getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new SpeechRecognizerHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Returns null when the results key is missing, when its list is null, or when the list is
     * empty; otherwise it returns the top hypothesis.
     */
    public static String extractFirstResult(Bundle bundle) {
        List<String> results;
        if (!bundle.containsKey("results_recognition") || (results = bundle.getStringArrayList("results_recognition")) == null || results.isEmpty()) {
            return null;
        }
        return results.get(0);
    }

    public final ParcelFileDescriptor.AutoCloseOutputStream startListening() throws IOException {
        // The recognizer is created once and reused across sessions, with this object as its
        // listener.
        if (this.recognizer == null) {
            this.recognizer = SpeechRecognizer.createSpeechRecognizer(AppSheetApplication.instance);
            this.recognizer.setRecognitionListener(this);
        }
        // createPipe returns the read end at index 0 and the write end at index 1. The caller gets
        // the write end, wrapped so that closing the stream also closes the descriptor.
        ParcelFileDescriptor[] descriptors = ParcelFileDescriptor.createPipe();
        ParcelFileDescriptor.AutoCloseOutputStream stream = new ParcelFileDescriptor.AutoCloseOutputStream(descriptors[1]);
        Intent intent = new Intent();
        intent.setAction("android.speech.action.RECOGNIZE_SPEECH");
        intent.putExtra("android.speech.extra.LANGUAGE_MODEL", "free_form");
        intent.putExtra("calling_package", AppSheetApplication.instance.getPackageName());
        // Partial results drive the onPartialResults updates below.
        intent.putExtra("android.speech.extra.PARTIAL_RESULTS", true);
        // On API 33+ the recognizer reads audio from the read end of the pipe
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.putExtra("android.speech.extra.AUDIO_SOURCE", descriptors[0]);
            intent.putExtra("android.speech.extra.AUDIO_SOURCE_CHANNEL_COUNT", 1);
            intent.putExtra("android.speech.extra.AUDIO_SOURCE_ENCODING", AudioFormat.ENCODING_PCM_16BIT);
            intent.putExtra("android.speech.extra.AUDIO_SOURCE_SAMPLING_RATE", 16000);
            // A segmented session reports through onSegmentResults and ends with
            // onEndOfSegmentedSession instead of onResults.
            intent.putExtra("android.speech.extra.SEGMENTED_SESSION", "android.speech.extra.AUDIO_SOURCE");
        }
        this.recognizer.startListening(intent);
        return stream;
    }

    @Override
    public final void onBeginningOfSpeech() {
        // MAX_VALUE keeps the recording task's test "now - timeout > lastSpeechTime" false for as
        // long as speech lasts.
        this.lastSpeechTime = Long.MAX_VALUE;
    }

    @Override
    public final void onBufferReceived(byte[] buffer) {
    }

    @Override
    public final void onEvent(int eventType, Bundle bundle) {
    }

    @Override
    public final void onSegmentResults(Bundle bundle) {
        RecognitionListener.super.onSegmentResults(bundle);
        String text = extractFirstResult(bundle);
        if (text != null) {
            // Segments are joined with no separator, and the page receives the whole transcript so
            // far.
            this.transcript.append(text);
            TaggedHolder taggedHolder = this.listener;
            String transcriptText = this.transcript.toString();
            MainActivity.callJsWithFlag(((app.scan.VisibilityAndPermissionTask) ((app.scan.PermissionResultHandler) taggedHolder.value).target).activity, transcriptText, true);
        }
    }

    @Override
    public final void onEndOfSegmentedSession() {
        RecognitionListener.super.onEndOfSegmentedSession();
        // An empty transcript is reported as a failure with no message, and the listener is
        // cleared in either case.
        if (this.transcript.length() > 0) {
            String transcriptText = this.transcript.toString();
            this.listener.onSpeechResult(transcriptText);
        } else {
            this.listener.reportFailure((String) null);
        }
        this.listener = null;
    }

    @Override
    public final void onEndOfSpeech() {
        // The end of speech restarts the silence clock used by AudioRecordingTask.
        this.lastSpeechTime = System.currentTimeMillis();
    }

    @Override
    public final void onError(int error) {
        // ERROR_NO_MATCH is not logged as an error, but the listener still receives a failure.
        if (error != SpeechRecognizer.ERROR_NO_MATCH) {
            AnalyticsLogger.getInstance().logSpeechError(3);
        }
        TaggedHolder taggedHolder = this.listener;
        if (taggedHolder != null) {
            taggedHolder.reportFailure((String) null);
            this.listener = null;
        }
    }

    @Override
    public final void onPartialResults(Bundle bundle) {
        String text = extractFirstResult(bundle);
        if (text != null && !text.isEmpty()) {
            TaggedHolder taggedHolder = this.listener;
            // The partial text is shown after the saved transcript without being stored in it. For
            // example, "hello " plus "wor" shows "hello wor".
            String transcriptText = this.transcript.toString() + text;
            MainActivity.callJsWithFlag(((app.scan.VisibilityAndPermissionTask) ((app.scan.PermissionResultHandler) taggedHolder.value).target).activity, transcriptText, true);
        }
    }

    @Override
    public final void onReadyForSpeech(Bundle bundle) {
    }

    @Override
    public final void onResults(Bundle bundle) {
        // Results that arrive after the listener is cleared are ignored.
        if (this.listener != null) {
            String text = extractFirstResult(bundle);
            if (text != null) {
                this.listener.onSpeechResult(text);
                this.listener = null;
                return;
            }
            this.listener.reportFailure((String) null);
            this.listener = null;
        }
    }

    @Override
    public final void onRmsChanged(float rmsdB) {
        // Normalize the RMS level to 0..1 and report averages of samples collected over 50 ms
        float level = Math.min(Math.max((rmsdB + 2.0f) / 12.0f, 0.0f), 1.0f);
        SampleWindow sampleWindow = this.rmsWindow;
        long currentTimeMillis = System.currentTimeMillis();
        ArrayList samples = (ArrayList) sampleWindow.samples;
        // If the newest sample is more than 1000 ms old, the window is stale and is emptied.
        boolean fresh = samples.isEmpty() || currentTimeMillis <= ((RmsSample) samples.get(samples.size() - 1)).timestamp + 1000;
        if (!fresh) {
            samples.clear();
        }
        // Samples within 50 ms of the window's first one are collected. The first sample after
        // that closes the window; for example, samples at 0, 20 and 40 ms are averaged when one
        // arrives at 60 ms.
        if (samples.isEmpty() || currentTimeMillis <= ((RmsSample) samples.get(0)).timestamp + 50) {
            RmsSample rmsSample = new RmsSample();
            rmsSample.level = level;
            rmsSample.timestamp = currentTimeMillis;
            samples.add(rmsSample);
            return;
        }
        Iterator sampleIterator = samples.iterator();
        double total = 0.0d;
        while (sampleIterator.hasNext()) {
            total += ((RmsSample) sampleIterator.next()).level;
        }
        float average = (float) (total / samples.size());
        // The window's callback wraps this helper, so this resolves to this helper's listener.
        TaggedHolder taggedHolder = ((SpeechRecognizerHelper) ((TargetAction) sampleWindow.callback).target).listener;
        if (taggedHolder != null) {
            MainActivity mainActivity = ((app.scan.VisibilityAndPermissionTask) ((app.scan.PermissionResultHandler) taggedHolder.value).target).activity;
            SpeechSettings speechSettings = mainActivity.speechSettings;
            if (speechSettings != null && !speechSettings.volumeCallback.isEmpty()) {
                // "{0}" in the callback script is replaced with the average, so "setVol({0})"
                // becomes, for example, "setVol(0.5)".
                mainActivity.evaluateJavascript(mainActivity.speechSettings.volumeCallback.replace("{0}", Float.toString(average)), null);
            }
        }
        // The sample that closed the window becomes the first sample of the next one.
        samples.clear();
        RmsSample rmsSample = new RmsSample();
        rmsSample.level = level;
        rmsSample.timestamp = currentTimeMillis;
        samples.add(rmsSample);
    }

    public static SpeechRecognizerHelper instance;
    public static final Object lock = new Object();
    public StringBuilder transcript;
    public boolean recording = false;
    /**
     * Holds the end-of-speech time in milliseconds, or Long.MAX_VALUE while speech is in progress.
     */
    public long lastSpeechTime;
    public SpeechRecognizer recognizer;
    public ParcelFileDescriptor.AutoCloseOutputStream audioPipe;
    /**
     * Set to null after each final result or failure, which marks the session as finished.
     */
    public TaggedHolder listener;
    public final SampleWindow rmsWindow = new SampleWindow(new TargetAction(11, this));
}
