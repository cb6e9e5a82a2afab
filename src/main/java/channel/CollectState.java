package channel;

import java.util.ArrayList;

/** The values ChannelOps.collect has received so far, in order. */
public final class CollectState {
    public final ArrayList values = new ArrayList();
}
