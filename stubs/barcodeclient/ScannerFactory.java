/*
 * Stand-in for the barcode scanner factory of ML Kit barcode scanning
 * (com.google.mlkit:barcode-scanning, not available here): one recognizer per set of options, and
 * the executor detection runs on.
 */
package barcodeclient;

import barcodeoptions.ScannerOptions;

import java.util.HashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class ScannerFactory {
    public final Recognizers recognizers = new Recognizers();
    public final ExecutorSelector executorSelector = new ExecutorSelector();

    /** The recognizers, made on first use for each set of options. */
    public static final class Recognizers {
        private final HashMap<ScannerOptions, BarcodeRecognizer> byOptions = new HashMap<>();

        public synchronized BarcodeRecognizer getOrCreate(ScannerOptions options) {
            BarcodeRecognizer recognizer = byOptions.get(options);
            if (recognizer == null) {
                recognizer = new BarcodeRecognizer(options);
                byOptions.put(options, recognizer);
            }
            return recognizer;
        }
    }

    public static final class ExecutorSelector {
        public final ExecutorProvider executorProvider = new ExecutorProvider();
    }

    /** One background thread, shared by all scanners and started on first use. */
    public static final class ExecutorProvider {
        private Executor executor;

        public synchronized Executor get() {
            if (executor == null) {
                executor = Executors.newSingleThreadExecutor(runnable -> {
                    Thread thread = new Thread(runnable, "barcode-detection");
                    thread.setDaemon(true);
                    return thread;
                });
            }
            return executor;
        }
    }
}
