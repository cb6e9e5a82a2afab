/*
 * Stand-in for the barcode scanner of ML Kit barcode scanning (com.google.mlkit:barcode-scanning,
 * not available here). process() runs its recognizer (which decodes with ZXing) on the executor and
 * gives the barcodes found as a Task; after close() no image is processed.
 */
package com.google.mlkit.vision.barcode.internal;

import barcode.ScannedBarcode;
import barcodeclient.BarcodeRecognizer;
import barcodeoptions.ScannerOptions;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.common.InputImage;

import java.io.Closeable;
import java.util.List;
import java.util.concurrent.Executor;

public class BarcodeScannerImpl implements Closeable {
    private final ScannerOptions options;
    private final BarcodeRecognizer recognizer;
    private final Executor executor;
    private final List<String> features;
    private volatile boolean closed;

    public BarcodeScannerImpl(ScannerOptions options, BarcodeRecognizer recognizer, Executor executor, List<String> features) {
        this.options = options;
        this.recognizer = recognizer;
        this.executor = executor;
        this.features = features;
    }

    public Task<List<ScannedBarcode>> process(InputImage image) {
        if (closed) {
            return Tasks.forException(new IllegalStateException("This detector is already closed!"));
        }
        TaskCompletionSource<List<ScannedBarcode>> result = new TaskCompletionSource<>();
        executor.execute(() -> {
            try {
                result.setResult(recognizer.detect(image));
            } catch (RuntimeException e) {
                result.setException(e);
            }
        });
        return result.getTask();
    }

    @Override
    public void close() {
        closed = true;
    }
}
