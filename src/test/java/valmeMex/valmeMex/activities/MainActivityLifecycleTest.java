/*
 * Robolectric tests drive MainActivity through memory warnings, pause during speech recognition,
 * back presses, a result-lock on orientation and recreation, and check what each one leaves in the
 * WebView, window, dialogs and fields. Each test builds a fresh activity with setup() after
 * clearing two static singletons. It then marks the page loaded through the bridge registered as
 * "JeeneeAndroid", so every script the activity evaluates shows up at once as the shadow WebView's
 * last evaluated JavaScript. Page callbacks are registered through that same bridge, and lifecycle
 * steps go through the shared controller.
 */
package valmeMex.valmeMex.activities;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ComponentCallbacks2;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Looper;
import android.speech.SpeechRecognizer;
import android.view.WindowManager;
import android.webkit.ValueCallback;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.bridge.ScriptQueue;
import app.scan.JeeneeAndroidBridge;
import app.speech.SpeechRecognizerHelper;
import model.MediaObject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** M10-M14: memory reports, onPause during speech recognition, back, and recreation. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityLifecycleTest {
    /**
     * Kept so tests can pause, resume and recreate the activity; after recreate, controller.get()
     * returns a new instance while this field still holds the old one.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void startAndLoadThePage() {
        // Both singletons are static, so without this reset a queue or speech helper built by an
        // earlier test would be reused by the next activity.
        ScriptQueue.lazyInstance = null;
        SpeechRecognizerHelper.instance = null;
        controller = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
        activity = controller.get();
        // Marks the page as loaded, so scripts are evaluated immediately instead of waiting in the
        // retry loop that MainActivityStartTest exercises.
        bridge().onJavaScriptLoaded();
    }

    private JeeneeAndroidBridge bridge() {
        // The cast only holds while the activity registers a JeeneeAndroidBridge under this name;
        // the interface is looked up again each call, so the helper stays valid after recreation.
        return (JeeneeAndroidBridge) web().getJavascriptInterface("JeeneeAndroid");
    }

    private ShadowWebView web() {
        return shadowOf(activity.getWebView());
    }

    @Test
    public void m10TrimMemoryReportsToTheRegisteredCallback() throws Exception {
        // The {0} in the registered template is replaced by the memory report as a JSON object, so
        // the evaluated script has the form onOom({...}).
        bridge().registerJSCallbacks("{\"RegisterOutOfMemoryCallback\":\"onOom({0})\"}");
        activity.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW);
        String script = web().getLastEvaluatedJavascript();
        assertTrue(script, script.startsWith("onOom(") && script.endsWith(")"));
        // Strips the 6-character "onOom(" prefix and the closing parenthesis; for
        // onOom({"trimLevel":"running_low"}) this leaves {"trimLevel":"running_low"}.
        JSONObject report = new JSONObject(script.substring(6, script.length() - 1));
        assertEquals("running_low", report.getString("trimLevel"));
        assertEquals(false, report.getBoolean("isLowMemory"));
        // setup() has taken the activity to resumed, which is the state the report is expected to
        // carry.
        assertEquals("RESUMED", report.getString("activityState"));

        // UI_HIDDEN is never reported.
        activity.evaluateJavascript("marker()", null);
        // The marker was evaluated just before, so if it is still the last script after this call,
        // the UI_HIDDEN level evaluated nothing.
        activity.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN);
        assertEquals("marker()", web().getLastEvaluatedJavascript());
    }

    @Test
    public void m11LowMemoryDispatchesTheNativeEvent() {
        // No callback is registered for this event; the activity dispatches a fixed window event,
        // and the whole script, trailing newline included, is compared exactly.
        activity.onLowMemory();
        assertEquals("(function(){window.dispatchEvent(new CustomEvent(\"nativeLowMemory\",{detail:\"LOW MEMORY\"}));})();\n",
                web().getLastEvaluatedJavascript());
    }

    @Test
    public void m12PauseStopsListeningPlaysTheSoundAndSubmitsTheTranscript() {
        // RECORD_AUDIO is granted so that the recognizer fetched below has been created by the
        // start call.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // Every data source is given a 300 ms duration and no preparation delay, so any
        // MediaPlayer the activity creates can be prepared and started without real media.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Each MediaPlayer created from now on is recorded, which lets the test count the sounds
        // played on pause.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));

        // In the template, {0} receives the URL-encoded transcript and {1} whether recognition is
        // still running: a segment of "hello world" gives speech('hello%20world',true), and
        // pausing gives the same text with false.
        bridge().startSpeechRecognition("{\"callback\":\"speech('{0}',{1})\"}");
        SpeechRecognizer recognizer = ShadowSpeechRecognizer.getLatestSpeechRecognizer();
        Bundle segment = new Bundle();
        segment.putStringArrayList("results_recognition", new ArrayList<>(Arrays.asList("hello world")));
        shadowOf(recognizer).triggerOnSegmentResults(segment);
        assertEquals("speech('hello%20world',true)", web().getLastEvaluatedJavascript());
        // The screen is kept on while listening; pausing must clear this flag again.
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);

        // A single pause has to do four things at once: submit the final transcript with false,
        // destroy the recognizer, drop the helper's listener and clear FLAG_KEEP_SCREEN_ON, while
        // starting exactly one sound.
        controller.pause();
        assertEquals("speech('hello%20world',false)", web().getLastEvaluatedJavascript());
        assertTrue(shadowOf(recognizer).isDestroyed());
        assertNull(SpeechRecognizerHelper.instance.listener);
        assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        assertEquals(1, players.size());
        // The player's source is compared with the raw resource id, and its STARTED state shows
        // the sound was started rather than only created.
        assertEquals(2131755011, players.get(0).getSourceResId());
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
    }

    @Test
    public void m13BackAsksThePageAndOffersToLeaveWhenThePageDoesNotHandleIt() {
        // With a back callback registered, the back press evaluates it and waits for the page's
        // answer instead of acting itself.
        bridge().registerJSCallbacks("{\"NavigateBackCallback\":\"AppNav.back()\"}");
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertEquals("AppNav.back()", web().getLastEvaluatedJavascript());
        // The callback passed with that evaluation receives the page's result; the test calls it
        // directly in place of the page.
        ValueCallback<String> answer = web().getLastEvaluatedJavascriptCallback();

        // "true" means the page handled back itself, so no leave dialog is shown.
        answer.onReceiveValue("true");
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // "false" means the page did not handle it, which shows the leave dialog with its title
        // and message strings.
        answer.onReceiveValue("false");
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(2131820593), shadowOf(dialog).getTitle().toString());
        assertEquals(activity.getString(2131820592), shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The button click completes through work queued on the main looper, so the queue is
        // drained before checking that the task moved to the back.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(activity).isTaskMovedToBack());
    }

    @Test
    public void backWithoutAPageCallbackGoesBackInHistoryThenOffersToLeave() {
        // With no NavigateBackCallback registered, a back press falls back to WebView history
        // while canGoBack is true.
        web().setCanGoBack(true);
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(1, web().getGoBackInvocations());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        web().setCanGoBack(false);
        activity.getOnBackPressedDispatcher().onBackPressed();
        // The count stays at 1, which proves that the second press with no history opened the
        // dialog instead of calling goBack.
        assertEquals(1, web().getGoBackInvocations());
        assertEquals(activity.getString(2131820593), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    /** Samsung devices keep the screen's orientation while another activity gives a result. */
    @Test
    @Config(qualifiers = "land")
    public void startingForAResultLocksLandscapeUntilResumed() {
        // The manufacturer value and the "land" qualifier together select the activity's
        // orientation-lock path, which locks the current landscape orientation.
        ShadowBuild.setManufacturer("samsung");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // With CAMERA granted, takePhoto starts the capture activity for a result, which sets the
        // lock.
        bridge().takePhoto("{\"callback\":\"photoDone('{0}')\"}");
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        // The lock lasts only until the activity resumes, after which the orientation is
        // unspecified again.
        controller.pause().resume();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, activity.getRequestedOrientation());
    }

    @Test
    public void m14ThePendingMediaRequestSurvivesRecreation() throws Exception {
        // This is the media request left waiting for a result; note that the drzZone value is
        // expected back in postUrl after restoring.
        activity.currentMediaObject = new MediaObject("{\"callback\":\"photoDone('{0}')\",\"mediaUrl\":\"asset-1\","
                + "\"drzZone\":\"EU\",\"temporary\":true,\"allowEdit\":true,\"timeLimit\":30}");
        // recreate saves instance state, destroys the activity and builds a new one, so the
        // assertions below pass only if the media request travels through the saved state.
        controller.recreate();
        MainActivity recreated = controller.get();
        assertNotSame(activity, recreated);
        MediaObject restored = recreated.currentMediaObject;
        assertEquals("photoDone('{0}')", restored.callbackTemplate);
        assertEquals("asset-1", restored.mediaUrl);
        assertEquals("EU", restored.postUrl);
        assertTrue(restored.temporary && restored.allowEdit);
        assertEquals(30, restored.timeLimit);
    }
}
