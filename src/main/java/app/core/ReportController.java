package app.core;

import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;

/**
 * Sends crash reports through its uploader, on its executors. This app has no crash-report
 * endpoint, so the uploader writes each report to the log.
 */
public final class ReportController {
    public final Uploader uploader = new Uploader();
    public final ReportExecutors executors = new ReportExecutors();

    /** The executors reports are handled on. */
    public static final class ReportExecutors {
        public final Executor common = java.util.concurrent.Executors.newSingleThreadExecutor();
    }

    /** Queues reports and sends the queue. */
    public static final class Uploader {
        private final List<Object> queued = new CopyOnWriteArrayList<>();

        /**
         * Adds the report to the queue (null adds nothing), then sends every queued report on the
         * executor; the task completes once the queue is sent.
         */
        public Task submit(Object report, Executor executor) {
            if (report != null) {
                queued.add(report);
            }
            return Tasks.call(executor, () -> {
                for (Object queuedReport : queued) {
                    Log.i("FirebaseCrashlytics", "Crash report: " + queuedReport);
                    queued.remove(queuedReport);
                }
                return null;
            });
        }
    }

    /** Sends the reports the controller's uploader holds. */
    public static Task sendReports(ReportController controller) {
        return controller.uploader.submit(null, controller.executors.common);
    }
}
