/*
 * Stand-in for ML Kit's list of the features a detector uses (com.google.mlkit:common, not
 * available here); the barcode scanner names its module with it.
 */
package shared;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class FeatureLists {
    private FeatureLists() {
    }

    public static List<String> of(String... features) {
        return Collections.unmodifiableList(Arrays.asList(features));
    }
}
