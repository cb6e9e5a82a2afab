/*
 * A lookup table from each Channel constant's ordinal to a fixed number from 1 to 8, so a switch
 * can use stable case numbers instead of ordinals that depend on the library's declaration order.
 */
package graphic;

import com.scandit.datacapture.core.common.graphic.Channel;

/** Maps each Channel constant to a switch case index. */
public abstract class ChannelOrdinalMap {
    public static final int[] $SwitchMap$com$scandit$datacapture$core$common$graphic$Channel;

    static {
        // The array is sized by the Channel values present at run time, and any slot not assigned
        // below stays 0.
        int[] map = new int[Channel.values().length];
        try {
            // Each assignment is guarded separately: if a constant is absent at run time,
            // NoSuchFieldError skips only that entry, so with no D the other seven still map.
            map[Channel.A.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            map[Channel.R.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            map[Channel.G.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {}
        try {
            map[Channel.B.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {}
        try {
            map[Channel.Y.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {}
        try {
            map[Channel.U.ordinal()] = 6;
        } catch (NoSuchFieldError ignored) {}
        try {
            map[Channel.V.ordinal()] = 7;
        } catch (NoSuchFieldError ignored) {}
        try {
            map[Channel.D.ordinal()] = 8;
        } catch (NoSuchFieldError ignored) {}
        $SwitchMap$com$scandit$datacapture$core$common$graphic$Channel = map;
    }
}
