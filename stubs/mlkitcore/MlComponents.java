/*
 * Stand-in for ML Kit's component registry (com.google.mlkit:common, not available here). It
 * holds the one component the app asks for, the barcode ScannerFactory, made on first use.
 */
package mlkitcore;

import barcodeclient.ScannerFactory;

import java.util.HashMap;

public final class MlComponents {
    private static final MlComponents INSTANCE = new MlComponents();

    private final HashMap<Class<?>, Object> components = new HashMap<>();

    private MlComponents() {
    }

    public static MlComponents getInstance() {
        return INSTANCE;
    }

    public synchronized Object get(Class<?> type) {
        Object component = components.get(type);
        if (component == null) {
            if (type != ScannerFactory.class) {
                throw new IllegalArgumentException("No ML Kit component for " + type.getName());
            }
            component = new ScannerFactory();
            components.put(type, component);
        }
        return component;
    }
}
