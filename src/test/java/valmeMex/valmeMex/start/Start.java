/*
 * Builds one launch Intent, lets the looper settle, prints what the activity loaded and started,
 * and optionally calls one bridge method by reflection and reports again. The printed report
 * covers the loaded URL, whether JeeneeAndroid is registered, the last evaluated script and each
 * started activity not yet printed.
 */
package valmeMex.valmeMex.start;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import valmeMex.valmeMex.activities.MainActivity;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: launches MainActivity in Robolectric with an Intent built from system properties and
 * prints what the app did. Run by the README's start command, not by the test suite:
 * <pre>
 *   mvn -q test -Dtest=Start -Dextras="appid=GUID,ashost=HOST" -Ddata=URI -Daction=ACTION -Dcall=METHOD -Dargs="a|b"
 * </pre>
 * {@code extras}: comma-separated name=value pairs (true/false become booleans); {@code data}: the
 * Intent's data URI; {@code action}: the Intent's action (e.g. android.nfc.action.NDEF_DISCOVERED for a tag
 * link); {@code call}: a JeeneeAndroid method that the page calls once the app has
 * started, with {@code args} separated by '|'.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        // ACTION_MAIN is the default. A data URI switches the action to ACTION_VIEW, and an
        // explicit action overrides both because it is applied last.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        String extras = System.getProperty("extras", "");
        for (String pair : extras.split(",")) {
            // Pairs with no '=' or an empty name (eq <= 0) are skipped, so an empty extras string
            // adds nothing. Only the first '=' splits, so "a=b=c" gives name a and value "b=c".
            int eq = pair.indexOf('=');
            if (eq <= 0) {
                continue;
            }
            String name = pair.substring(0, eq).trim();
            String value = pair.substring(eq + 1).trim();
            // Only the exact lowercase strings "true" and "false" become boolean extras; "TRUE"
            // stays a String.
            if (value.equals("true") || value.equals("false")) {
                intent.putExtra(name, Boolean.parseBoolean(value));
            } else {
                intent.putExtra(name, value);
            }
        }
        String data = System.getProperty("data", "");
        if (!data.isEmpty()) {
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(data));
        }
        String action = System.getProperty("action", "");
        if (!action.isEmpty()) {
            intent.setAction(action);
        }
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        MainActivity activity = controller.get();
        WebView webView = activity.getWebView();
        ShadowWebView web = shadowOf(webView);
        // Settling first lets the page load and any posted work run before the first report.
        settle();
        System.out.println("loaded: " + web.getLastLoadedUrl());
        Object bridge = web.getJavascriptInterface("JeeneeAndroid");
        System.out.println("javascript interface JeeneeAndroid: " + (bridge == null ? "not registered" : bridge.getClass().getName()));
        report(activity, web);

        String call = System.getProperty("call", "");
        if (!call.isEmpty() && bridge != null) {
            String argLine = System.getProperty("args", "");
            // The -1 limit keeps trailing empty strings, so "a|" gives two arguments, "a" and "".
            // An empty args property gives zero arguments.
            String[] args = argLine.isEmpty() ? new String[0] : argLine.split("\\|", -1);
            // find throws when nothing matches. The printed result is null for void methods.
            Method method = find(bridge, call, args.length);
            Object result = method.invoke(bridge, convert(method.getParameterTypes(), args));
            System.out.println("called JeeneeAndroid." + call + " -> " + result);
            settle();
            System.out.println("loaded: " + web.getLastLoadedUrl());
            report(activity, web);
        }
    }

    private static void settle() throws InterruptedException {
        // Twenty rounds of idling the main looper, each followed by a 50 ms sleep (about 1 s),
        // give work posted from other threads time to reach the looper. The final idle runs
        // whatever arrived during the last sleep.
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void report(MainActivity activity, ShadowWebView web) {
        if (web.getLastEvaluatedJavascript() != null) {
            System.out.println("last script evaluated: " + web.getLastEvaluatedJavascript());
        }
        ShadowActivity shadow = shadowOf(activity);
        Intent started;
        // getNextStartedActivity removes each Intent from the shadow's queue, so a later report
        // lists only activities started since the previous one.
        while ((started = shadow.getNextStartedActivity()) != null) {
            System.out.println("activity started: " + started);
        }
    }

    private static Method find(Object bridge, String name, int count) {
        // Only public methods carrying @JavascriptInterface qualify, matched by name and parameter
        // count. With two such overloads of the same count, the first one getMethods returns is
        // used.
        for (Method method : bridge.getClass().getMethods()) {
            if (method.getName().equals(name) && method.getParameterCount() == count
                    && method.isAnnotationPresent(JavascriptInterface.class)) {
                return method;
            }
        }
        throw new IllegalArgumentException("no JeeneeAndroid method " + name + " with " + count + " arguments");
    }

    /**
     * Each string is parsed by its parameter's type, and any other type, such as String, gets the
     * raw text. For example, "12" becomes int 12, and "a,b" becomes {"a","b"} for String[], with
     * "" giving an empty array. A bad number throws NumberFormatException, while any boolean text
     * other than "true" (in any case) gives false.
     */
    private static Object[] convert(Class<?>[] types, String[] args) {
        List<Object> values = new ArrayList<>();
        for (int i = 0; i < types.length; i++) {
            Class<?> type = types[i];
            String arg = args[i];
            if (type == int.class) {
                values.add(Integer.parseInt(arg));
            } else if (type == long.class) {
                values.add(Long.parseLong(arg));
            } else if (type == boolean.class) {
                values.add(Boolean.parseBoolean(arg));
            } else if (type == double.class) {
                values.add(Double.parseDouble(arg));
            } else if (type == String[].class) {
                values.add(arg.isEmpty() ? new String[0] : arg.split(","));
            } else {
                values.add(arg);
            }
        }
        return values.toArray();
    }
}
