package app.coroutine;

import android.view.MenuItem;

import androidx.appcompat.view.menu.MenuBuilder;

import app.auth.OfflineFileCache;
import app.bridge.FileDownloader;
import app.dispatch.TaskDispatcher;
import app.scan.JeeneeAndroidBridge;

import b7.DownloadCallback;

import menu.MenuLevel;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * One step of background or delayed work; the constructor picks which.
 * <ul>
 * <li>Download: fetches url into path (with the session token) and hands the result to the
 * callback.</li>
 * <li>Offline cache: caches the files of a JSON array of urls for a template, then runs the
 * page's script on the UI thread.</li>
 * <li>Submenu hover: closes the submenu shown after the hovered menu and opens the hovered
 * item's submenu.</li>
 * </ul>
 */
public final class StepRunnable implements Runnable {
    private static final int DOWNLOAD = 0;
    private static final int CACHE_FILES = 1;
    private static final int SUBMENU = 2;

    public final int kind;
    /** Download: the callback. Offline cache: the bridge. Submenu: the popup's owner. */
    public final Object bridge;
    /** Download: the url. Offline cache: the JSON array of urls. Submenu: the next level or null. */
    public final Object first;
    /** Download: the target path. Offline cache: the template id. Submenu: the hovered item. */
    public final Object second;
    /** Download: the session token. Offline cache: the script run when caching ends. Submenu: the hovered menu. */
    public final Object script;

    public StepRunnable(DownloadCallback callback, String url, String path, String token) {
        this(DOWNLOAD, callback, url, path, token);
    }

    public StepRunnable(JeeneeAndroidBridge bridge, String urls, String templateId, String script) {
        this(CACHE_FILES, bridge, urls, templateId, script);
    }

    public StepRunnable(Object owner, Object nextLevel, Object item, Object menu) {
        this(SUBMENU, owner, nextLevel, item, menu);
    }

    private StepRunnable(int kind, Object bridge, Object first, Object second, Object script) {
        this.kind = kind;
        this.bridge = bridge;
        this.first = first;
        this.second = second;
        this.script = script;
    }

    @Override
    public void run() {
        switch (kind) {
            case DOWNLOAD:
                ((DownloadCallback) bridge).onDownloadResult(FileDownloader.downloadFile((String) first, (String) second, (String) script));
                return;
            case CACHE_FILES: {
                String[] urls;
                try {
                    JSONArray array = new JSONArray((String) first);
                    urls = new String[array.length()];
                    for (int i = 0; i < urls.length; i++) {
                        urls[i] = array.getString(i);
                    }
                } catch (JSONException e) {
                    ErrorLogger.log(e);
                    return;
                }
                String source = ((JeeneeAndroidBridge) bridge).activity.getSessionToken();
                OfflineFileCache.getInstance().cacheFiles((String) second, source, urls, new TaskDispatcher(10, this));
                return;
            }
            default: {
                if (first != null) {
                    ((MenuLevel) first).menu.close(false);
                }
                MenuItem item = (MenuItem) second;
                if (item.isEnabled() && item.hasSubMenu()) {
                    ((MenuBuilder) script).performItemAction(item, 0);
                }
                return;
            }
        }
    }
}
