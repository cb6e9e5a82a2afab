/*
 * Logs any uncaught throwable and then passes it to the chained default handler; when no handler
 * is set, the process exits with status -1.
 */
package app.bridge;

import app.coroutine.ErrorLogger;

public final class CrashReportingHandler implements Thread.UncaughtExceptionHandler {
    public Thread.UncaughtExceptionHandler defaultHandler;

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        ErrorLogger.log(throwable);
        Thread.UncaughtExceptionHandler handler = this.defaultHandler;
        if (handler != null) {
            handler.uncaughtException(thread, throwable);
        } else {
            System.exit(-1);
        }
    }
}
