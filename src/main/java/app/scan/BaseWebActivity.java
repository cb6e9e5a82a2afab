/*
 * Base activity for screens built around a WebView. Subclasses supply the WebView and an optional
 * JavaScript bridge object and name. This class configures the WebView, exposes the bridge during
 * onCreate, and posts scripts to the UI thread. onCreate loads the dispatch_event.js asset as a
 * template, which onLowMemory fills with an event type and detail before evaluating it in the
 * page. onStart makes sure the StartupRegistry and StartupMonitor singletons exist, while
 * setupWebView is not invoked by this class's own lifecycle methods.
 */
package app.scan;

import app.coroutine.ErrorLogger;
import app.coroutine.StreamUtils;
import app.startup.StartupMonitor;
import app.startup.StartupRegistry;
import app.tasks.TaskRunner;

import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.util.Objects;

public abstract class BaseWebActivity extends PermissionAwareActivity {
   /**
    * Text of dispatch_event.js, whose {type} and {detail} placeholders are filled in before use.
    * It stays null if reading the asset failed.
    */
   public String dispatchScript;
   /**
    * Read by FullscreenWebChromeClient: while this is false, requests to show or hide a custom
    * view are ignored.
    */
   public boolean fullscreenEnabled = false;

   public void evaluateJavascript(String script, ValueCallback callback) {
      // Wraps the WebView, script and callback in a TaskRunner with argument 9 and posts it with
      // runOnUiThread. That call runs it at once when already on the UI thread and queues it
      // otherwise.
      TaskRunner task = new TaskRunner(this.getWebView(), script, callback, 9);
      this.runOnUiThread(task);
   }

   public abstract Object getJsBridge();

   public abstract String getJsBridgeName();

   public abstract WebView getWebView();

   public void setupWebView() {
      WebView webView = this.getWebView();
      // Remote WebView debugging is on only in debuggable builds.
      if ((this.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
         WebView.setWebContentsDebuggingEnabled(true);
      }

      webView.getSettings().setJavaScriptEnabled(true);
      webView.getSettings().setLoadWithOverviewMode(true);
      webView.getSettings().setUseWideViewPort(true);
      webView.getSettings().setDomStorageEnabled(true);
      webView.getSettings().setGeolocationEnabled(true);
      webView.getSettings().setDatabaseEnabled(true);
      webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
      // This chrome client handles geolocation prompts, JavaScript alerts and custom fullscreen
      // views for this activity.
      webView.setWebChromeClient(new FullscreenWebChromeClient(this));
      // Blocks mixed content, so an https page cannot load http subresources.
      webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);

      try {
         // Decoded as UTF-8. Any failure, such as a missing asset or a read error, is logged and
         // leaves dispatchScript null, which onLowMemory treats as an empty script.
         this.dispatchScript = new String(StreamUtils.readAll(this.getAssets().open("dispatch_event.js")), "UTF-8");
      } catch (Exception e) {
         ErrorLogger.log(e);
      }

      Object bridge = this.getJsBridge();
      // The bridge is added only when both the object and the name are present. WebView exposes it
      // to pages loaded after this call.
      if (bridge != null) {
         if (this.getJsBridgeName() != null) {
            String bridgeName = this.getJsBridgeName();
            this.getWebView().addJavascriptInterface(bridge, bridgeName);
         }
      }

   }

   @Override
   public final void onLowMemory() {
      super.onLowMemory();
      String script;
      if (this.dispatchScript == null) {
         script = "";
      } else {
         script = this.dispatchScript;
      }

      // Example: a template holding dispatch('{type}', '{detail}') becomes
      // dispatch('nativeLowMemory', 'LOW MEMORY').
      script = script.replace("{type}", "nativeLowMemory").replace("{detail}", "LOW MEMORY");
      this.evaluateJavascript(script, null);
   }

   @Override
   public void onStart() {
      super.onStart();
      // Each singleton is created lazily under its class lock, so concurrent onStart calls cannot
      // create two instances.
      synchronized(StartupRegistry.class) {
         if (StartupRegistry.instance == null) {
            StartupRegistry.instance = new StartupRegistry(0);
         }

         StartupRegistry registry = StartupRegistry.instance;
         Objects.requireNonNull(registry);
      }

      synchronized(StartupMonitor.class) {
         if (StartupMonitor.instance == null) {
            StartupMonitor.instance = new StartupMonitor();
         }

         StartupMonitor monitor = StartupMonitor.instance;
         Objects.requireNonNull(monitor);
      }
   }
}
