package K1;

import java.util.HashMap;
import java.util.Map;

/**
 * Cache of scanner options descriptions, cleared when a scanner is released.
 */
public final class w_2 {
    public static final Map a = new HashMap();

    private w_2() {
    }
}
