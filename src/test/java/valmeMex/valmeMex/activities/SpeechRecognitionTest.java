/*
 * Tests the bridge's startSpeechRecognition and stopSpeechRecognition against Robolectric's
 * ShadowSpeechRecognizer. Each test builds MainActivity, marks its script as loaded, grants or
 * denies the microphone, starts recognition with JSON settings, and reads the last JavaScript the
 * WebView evaluated. The transcript callback receives the URL-encoded text in {0} and a partial
 * flag in {1}, while the volume callback receives a level in {0}. The cases are partial and final
 * results with volume and the screen-on flag, a length-limited recording whose segments are
 * joined, and a denied microphone.
 */
package valmeMex.valmeMex.activities;

import android.Manifest;
import android.os.Bundle;
import android.os.Looper;
import android.speech.SpeechRecognizer;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.scan.JeeneeAndroidBridge;
import app.speech.SpeechRecognizerHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J38 startSpeechRecognition / stopSpeechRecognition on the platform speech recognizer. */
@RunWith(RobolectricTestRunner.class)
public class SpeechRecognitionTest {

    /**
     * The transcript callback takes two placeholders: the text and whether it is partial. The
     * volume callback takes one.
     */
    private static final String SETTINGS =
            "{\"callback\":\"onSpeech('{0}',{1})\",\"volumeChangedCallback\":\"onVolume({0})\"}";

    /**
     * Builds the bundle a recognizer delivers, with the given texts in order under
     * RESULTS_RECOGNITION.
     */
    private static Bundle results(String... texts) {
        Bundle bundle = new Bundle();
        bundle.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList(texts)));
        return bundle;
    }

    /**
     * True while FLAG_KEEP_SCREEN_ON is set on the window; the tests expect it during recognition
     * and cleared after stopping.
     */
    private static boolean keepsScreenOn(MainActivity activity) {
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0;
    }

    @Test
    public void partialAndFinalTranscriptsAndVolumeReachTheCallbacks() throws Exception {
        // Drops the helper singleton so this test gets a recognizer made for its own activity
        // rather than one left by an earlier test.
        SpeechRecognizerHelper.instance = null;
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // Marks the script as loaded directly, without going through the bridge.
        activity.jsLoaded = true;
        ShadowWebView web = shadowOf(activity.getWebView());
        JeeneeAndroidBridge bridge = (JeeneeAndroidBridge) web.getJavascriptInterface("JeeneeAndroid");

        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Each created player is collected, and every data source is given empty media info so the
        // shadow players accept any source.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));

        bridge.startSpeechRecognition(SETTINGS);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(keepsScreenOn(activity));
        ShadowSpeechRecognizer recognizer = shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer());
        // Recognition must be started with partial results requested.
        assertTrue(recognizer.getLastRecognizerIntent().getBooleanExtra("android.speech.extra.PARTIAL_RESULTS", false));

        recognizer.triggerOnPartialResults(results("hello"));
        assertEquals("onSpeech('hello',true)", web.getLastEvaluatedJavascript());
        recognizer.triggerOnRmsChanged(4f);
        // The sleep puts real time between the two RMS readings; after the second reading the last
        // volume call carries 0.5.
        Thread.sleep(80);
        recognizer.triggerOnRmsChanged(10f);
        assertEquals("onVolume(0.5)", web.getLastEvaluatedJavascript());

        // Stopping clears the screen-on flag and creates exactly one player, left STARTED, with
        // the asserted raw resource id as its source.
        bridge.stopSpeechRecognition();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!keepsScreenOn(activity));
        assertEquals(1, players.size());
        assertEquals(2131755011, players.get(0).getSourceResId());
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
        // Results that arrive after stopping still reach the page as the final transcript: {1} is
        // false and the space becomes %20.
        recognizer.triggerOnResults(results("hello world"));
        assertEquals("onSpeech('hello%20world',false)", web.getLastEvaluatedJavascript());
    }

    @Test
    public void theRecordingLengthLimitStopsARecordingAndItsSegmentsMakeTheTranscript() throws Exception {
        SpeechRecognizerHelper.instance = null;
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        activity.jsLoaded = true;
        ShadowWebView web = shadowOf(activity.getWebView());
        JeeneeAndroidBridge bridge = (JeeneeAndroidBridge) web.getJavascriptInterface("JeeneeAndroid");

        // A length limit records the microphone itself and feeds the recognizer through a pipe
        bridge.startSpeechRecognition("{\"callback\":\"onSpeech('{0}',{1})\",\"maxRecordingLength\":0.3}");
        shadowOf(Looper.getMainLooper()).idle();
        SpeechRecognizerHelper helper = SpeechRecognizerHelper.instance;
        ShadowSpeechRecognizer recognizer = shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer());
        // With a length limit, the recognizer is told the piped audio is sampled at 16000 Hz, and
        // the helper reports that it is recording.
        assertEquals(16000, recognizer.getLastRecognizerIntent().getIntExtra("android.speech.extra.AUDIO_SOURCE_SAMPLING_RATE", 0));
        assertTrue(helper.recording);

        // A maxRecordingLength of 0.3 ends the recording on its own. The loop idles the main
        // looper every 20 ms for at most 5 s, so a stuck recording fails the assertions instead of
        // hanging.
        long end = System.currentTimeMillis() + 5000;
        while (helper.recording && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(!helper.recording);
        assertTrue(!keepsScreenOn(activity));

        // Each segment is sent as a partial transcript. At the end of the segmented session the
        // joined text is sent as final, so "first " plus "second" gives "first%20second".
        recognizer.triggerOnSegmentResults(results("first "));
        assertEquals("onSpeech('first%20',true)", web.getLastEvaluatedJavascript());
        recognizer.triggerOnSegmentResults(results("second"));
        recognizer.triggerOnEndOfSegmentedSession();
        assertEquals("onSpeech('first%20second',false)", web.getLastEvaluatedJavascript());
    }

    @Test
    public void deniedMicrophoneShowsTheToastAndAnEmptyFinalResult() {
        // No notification request at start, so the microphone request is the one the system answers
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The microphone is denied after the activity starts, so the request is made when
        // recognition begins.
        shadowOf(activity.getApplication()).denyPermissions(Manifest.permission.RECORD_AUDIO);
        activity.jsLoaded = true;
        ShadowWebView web = shadowOf(activity.getWebView());
        JeeneeAndroidBridge bridge = (JeeneeAndroidBridge) web.getJavascriptInterface("JeeneeAndroid");

        bridge.startSpeechRecognition(SETTINGS);
        shadowOf(Looper.getMainLooper()).idle();
        // The microphone is requested with code 300; the test answers itself with -1, the value of
        // PERMISSION_DENIED.
        assertEquals(300, shadowOf(activity).getLastRequestedPermission().requestCode);
        activity.onRequestPermissionsResult(300, new String[] {Manifest.permission.RECORD_AUDIO}, new int[] {-1});
        shadowOf(Looper.getMainLooper()).idle();
        // A denial shows a toast and still calls the page once, with an empty final transcript.
        assertEquals("Microphone permission is needed", ShadowToast.getTextOfLatestToast());
        assertEquals("onSpeech('',false)", web.getLastEvaluatedJavascript());
    }
}
