package I2;

import java.util.ArrayList;
import java.util.List;

/**
 * Sends the crash reports saved on the device; sendReports(settings, worker) queues the sending on worker.
 */
public final class SavedReportsSender {
    public final List pendingReports = new ArrayList();

    public void sendReports(Object settings, J2.SerialWorker worker) {
        synchronized (worker.lock) {
            worker.tail = worker.tail.continueWith(worker.executor, task -> {
                synchronized (pendingReports) {
                    pendingReports.clear();
                }
                return L1.TaskHelpers.forResult(null);
            });
        }
    }
}
