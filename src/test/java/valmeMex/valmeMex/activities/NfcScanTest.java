/*
 * NFC scan tests: startNFCScan turns on foreground dispatch for the activity, shows a dialog and
 * keeps the callback template in nfcCallbackTemplate. A tag intent delivered through
 * controller.newIntent is turned into a JSON array of records, URL-encoded into that template.
 * After that, dispatch is turned off, the dialog is dismissed and the template is cleared. Other
 * tests cover a tag with no records, the dialog's button and NFC being switched off. Setup
 * declares NFC hardware that is present and enabled, and resets the record parser singleton.
 */
package valmeMex.valmeMex.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.os.Looper;
import android.os.Parcelable;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNfcAdapter;
import org.robolectric.shadows.ShadowToast;

import java.net.URLDecoder;

import app.bridge.NdefRecordParser;
import app.scan.JeeneeAndroidBridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J6 startNFCScan with M5: the tag's records reach the page's callback. */
@RunWith(RobolectricTestRunner.class)
public class NfcScanTest {

    /**
     * Builds the intent that foreground dispatch delivers, including the extra that marks it as a
     * foreground scan; when no messages are passed, EXTRA_NDEF_MESSAGES is omitted entirely.
     */
    private static Intent tagIntent(NdefMessage... messages) {
        Intent intent = new Intent(NfcAdapter.ACTION_NDEF_DISCOVERED).putExtra("nfc_foreground_scan", true);
        if (messages.length > 0) {
            // The cast selects the putExtra overload for Parcelable arrays, so the extra is read
            // back as an array of messages.
            intent.putExtra(NfcAdapter.EXTRA_NDEF_MESSAGES, (Parcelable[]) messages);
        }
        return intent;
    }

    @Before
    public void nfcHardware() {
        NdefRecordParser.instance = null;
        // NFC is switched on in three places (the package manager feature, the hardware flag and
        // the adapter's enabled state), so that getDefaultAdapter returns an enabled adapter.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        ShadowNfcAdapter.setNfcHardwareExists(true);
        shadowOf(NfcAdapter.getDefaultAdapter(RuntimeEnvironment.getApplication())).setEnabled(true);
    }

    @Test
    public void tagWithTwoRecordsReachesTheCallback() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        // Set directly, so the callback script is evaluated when the tag arrives rather than being
        // queued.
        activity.jsLoaded = true;
        JeeneeAndroidBridge bridge = (JeeneeAndroidBridge) shadowOf(activity.getWebView()).getJavascriptInterface("JeeneeAndroid");
        bridge.startNFCScan("onTag('{0}')");
        ShadowNfcAdapter nfc = shadowOf(NfcAdapter.getDefaultAdapter(activity));
        assertSame(activity, nfc.getEnabledActivity());
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The pending intent handed to foreground dispatch wraps an intent carrying the
        // foreground-scan extra, which is why tagIntent adds it as well.
        assertTrue(shadowOf(nfc.getIntent()).getSavedIntent().getBooleanExtra("nfc_foreground_scan", false));

        controller.newIntent(tagIntent(new NdefMessage(NdefRecord.createUri("https://example.org/tag"),
                NdefRecord.createTextRecord("en", "hello tag"))));

        String script = shadowOf(activity.getWebView()).getLastEvaluatedJavascript();
        assertTrue(script, script.startsWith("onTag('") && script.endsWith("')"));
        // Strips the 7-character "onTag('" prefix and the 2-character "')" suffix, then
        // URL-decodes the rest before parsing it as a JSON array.
        JSONArray records = new JSONArray(URLDecoder.decode(script.substring(7, script.length() - 2), "UTF-8"));
        assertEquals(2, records.length());
        // A URI record is reported as its full URI, while a text record also reports its language
        // code.
        assertEquals("https://example.org/tag", records.getJSONObject(0).getString("record"));
        assertEquals("en", records.getJSONObject(1).getString("language"));
        assertEquals("hello tag", records.getJSONObject(1).getString("record"));
        assertSame(activity, nfc.getDisabledActivity());
        assertFalse(dialog.isShowing());
        assertNull(activity.nfcCallbackTemplate);
    }

    @Test
    public void okButtonStopsTheScanAndATagWithoutRecordsOrNfcOffShowsAToast() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        JeeneeAndroidBridge bridge = (JeeneeAndroidBridge) shadowOf(activity.getWebView()).getJavascriptInterface("JeeneeAndroid");
        ShadowNfcAdapter nfc = shadowOf(NfcAdapter.getDefaultAdapter(activity));

        // A tag with no records: the toast, and the callback is kept
        bridge.startNFCScan("onTag('{0}')");
        // A tag without records shows a toast and keeps the template, so the page's scan stays
        // pending.
        controller.newIntent(tagIntent());
        // The toast appears through the main looper, so the queue is drained before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(2131820749), ShadowToast.getTextOfLatestToast());
        assertEquals("onTag('{0}')", activity.nfcCallbackTemplate);

        // The dialog's button turns dispatch off and drops the callback
        bridge.startNFCScan("onTag('{0}')");
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The negative button ends the scan the same way a tag does: dispatch off, dialog
        // dismissed, template dropped.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(activity, nfc.getDisabledActivity());
        assertFalse(dialog.isShowing());
        assertNull(activity.nfcCallbackTemplate);

        // NFC switched off: the toast, no dialog
        nfc.setEnabled(false);
        bridge.startNFCScan("onTag('{0}')");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("NFC is disabled in your device's settings", ShadowToast.getTextOfLatestToast());
        // The latest dialog is still the earlier one, so no new dialog opened while NFC was off.
        assertSame(dialog, ShadowAlertDialog.getLatestDialog());
    }
}
