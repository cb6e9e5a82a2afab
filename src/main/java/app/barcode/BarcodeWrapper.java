package app.barcode;

import app.provider.DependencyProvider;

import com.scandit.datacapture.barcode.internal.sdk.data.NativeBarcode;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * The app's wrapper of a recognised barcode; holder keeps the native barcode it stands for, and
 * record is its decoded record, read from the native barcode on first use.
 */
public final class BarcodeWrapper {
    public final Holder holder;
    public final Lazy record;

    public BarcodeWrapper(NativeBarcode barcode) {
        this.holder = new Holder(barcode);
        this.record = LazyKt.lazy(new DependencyProvider(7, this));
    }

    /** Keeps the native object a wrapper stands for. */
    public static final class Holder {
        public final Object instance;

        public Holder(Object instance) {
            this.instance = instance;
        }
    }
}
