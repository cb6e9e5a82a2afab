/*
 * Stand-in for ML Kit's check of which barcode module is in use (com.google.mlkit:barcode-scanning,
 * not available here). The stand-in detector runs in the app, as the bundled module does.
 */
package barcodeclient;

public final class ModuleVariant {
    private ModuleVariant() {
    }

    public static boolean isBundled() {
        return true;
    }
}
