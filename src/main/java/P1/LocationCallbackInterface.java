package P1;

import android.os.IInterface;

/** The callback the location service reports locations to. */
public interface LocationCallbackInterface extends IInterface {
}
