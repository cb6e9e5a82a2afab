/*
 * Queues JavaScript strings and evaluates them through the bridge's activity with
 * evaluateJavascript once a bridge is set; until then, flush leaves them queued. getLazyInstance
 * builds a queue-only instance, and getInstance builds one that also starts a TaskDispatcher
 * thread on itself. The scan-logging methods collect scan details into a JSON object and enqueue a
 * JeeneeBrowserAPI.log.barcodeScan call with it. post adds tasks to the same deque under the
 * bridge object's lock.
 */
package app.bridge;

import app.scan.BridgeHolder;

import dispatch.QueuedTask;

import java.util.ArrayDeque;

import org.json.JSONException;
import org.json.JSONObject;

public final class ScriptQueue {
    public Object bridge;
    public final ArrayDeque pendingScripts;

    public static ScriptQueue instance;
    public static ScriptQueue lazyInstance;
    public static final Object lock = new Object();

    public ScriptQueue(int mode) {
        // Mode 1 only queues scripts; any other mode also gets a lock object and a background thread.
        switch (mode) {
            case 1:
                pendingScripts = new ArrayDeque<>();
                break;
            default:
                this.bridge = new Object();
                this.pendingScripts = new ArrayDeque<>();
                new Thread(new app.dispatch.TaskDispatcher(18, this)).start();
                break;
        }
    }

    /**
     * A mode 1 instance starts with a null bridge, so its scripts stay queued until bridge is
     * assigned.
     */
    public static ScriptQueue getLazyInstance() {
        if (lazyInstance == null) {
            synchronized (lock) {
                if (lazyInstance == null) {
                    lazyInstance = new ScriptQueue(1);
                }
            }
        }
        return lazyInstance;
    }

    /**
     * This is synchronized on the class, separately from the lock object that getLazyInstance
     * uses.
     */
    public static synchronized ScriptQueue getInstance() {
        if (instance == null) {
            instance = new ScriptQueue(0);
        }
        return instance;
    }

    public void enqueueScript(String script) {
        this.pendingScripts.offer(script);
        flush();
    }

    public void logScanScandit(String mode, int scanCount, boolean success, float elapsedMs) {
        JSONObject json = new JSONObject();
        // Each put has its own try block, so a failing field is printed and skipped while the
        // remaining fields are still added.
        try {
            json.put("scannerType", "Scandit");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            json.put("scannerMode", mode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            json.put("modeChangeCount", scanCount);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            json.put("scanSucceeded", success);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            json.put("timeToScan", elapsedMs);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // JSONObject.toString produces a JSON literal, so the script passes an object argument,
        // such as barcodeScan({"scannerType":"Scandit",...}).
        enqueueScript("JeeneeBrowserAPI.log.barcodeScan(" + json.toString() + ")");
    }

    /**
     * Builds the same payload as logScanScandit, with torch, camera direction and symbology fields
     * added.
     */
    public void logScanMlKit(String mode, int scanCount, boolean flashOn, String direction, String symbology, boolean success, float elapsedMs) {
        JSONObject json = new JSONObject();
        try {
            json.put("scannerType", "MLKit scanner");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            json.put("scannerMode", mode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            json.put("modeChangeCount", scanCount);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            json.put("isTorchOn", flashOn);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            json.put("cameraDirection", direction);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            json.put("symbology", symbology);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            json.put("scanSucceeded", success);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            json.put("timeToScan", elapsedMs);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        enqueueScript("JeeneeBrowserAPI.log.barcodeScan(" + json.toString() + ")");
    }

    public void flush() {
        // With no bridge, every script stays queued, and a later flush evaluates them in FIFO
        // order.
        if (this.bridge != null) {
            while (!this.pendingScripts.isEmpty()) {
                String script = (String) this.pendingScripts.poll();
                if (script != null) {
                    ((BridgeHolder) this.bridge).host.activity.evaluateJavascript(script, null);
                }
            }
        }
    }

    /**
     * This locks on bridge, so it needs the getInstance instance; on a queue-only instance bridge
     * is null, and synchronized throws NullPointerException.
     */
    public void post(QueuedTask task) {
        synchronized (this.bridge) {
            this.pendingScripts.add(task);
        }
    }
}
