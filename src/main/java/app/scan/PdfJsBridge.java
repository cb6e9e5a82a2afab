/*
 * JavaScript interface that lets a PdfViewerActivity page start showing the activity's PDF. If the
 * offline cache holds a file for the app name and URL, it reports progress 100 to the page and
 * opens the cached file at once. Otherwise it starts a StepRunnable on a new thread with the URL,
 * a target path inside the app's pdf directory, the auth cookie and a completion adapter bound to
 * the activity.
 */
package app.scan;

import app.auth.OfflineFileCache;
import app.bridge.FileDownloader;
import app.coroutine.StepRunnable;
import app.dispatch.SwitchAdapter;
import okhttp3.OkHttpClient;
import helpers.FilePaths;

import android.webkit.JavascriptInterface;

import java.io.File;

import valmeMex.valmeMex.activities.PdfViewerActivity;

public final class PdfJsBridge {
   public final PdfViewerActivity activity;

   public PdfJsBridge(PdfViewerActivity activity) {
      this.activity = activity;
   }

   @JavascriptInterface
   public void startDownloadingPdf() {
      PdfViewerActivity pdfActivity = this.activity;
      OfflineFileCache cache = OfflineFileCache.getInstance();
      if (cache.isCached(pdfActivity.appLongName, pdfActivity.pdfUrl)) {
         pdfActivity.finishOnResume = true;
         pdfActivity.evaluateJavascript("updateProgress(100)", null);
         pdfActivity.openPdfFile(cache.getCachedFile(pdfActivity.appLongName, pdfActivity.pdfUrl).fileName);
      } else {
         String pdfUrl = pdfActivity.pdfUrl;
         File pdfDir = new File(pdfActivity.getFilesDir(), "/pdf/");
         // Creates the pdf directory under the app's files directory on first use.
         if (!pdfDir.exists()) {
            pdfDir.mkdirs();
         }

         // The target file name is always doc.pdf inside that directory.
         String targetPath = FilePaths.join(pdfDir.getAbsolutePath(), "doc.pdf");
         // Adapter built with code 28 and the activity, passed to the StepRunnable as its first
         // argument.
         SwitchAdapter onComplete = new SwitchAdapter(28, pdfActivity);
         String authCookie = pdfActivity.authCookie;
         OkHttpClient client = FileDownloader.client;
         (new Thread(new StepRunnable(onComplete, pdfUrl, targetPath, authCookie))).start();
      }
   }
}
