package J1;

import android.os.IInterface;

/** The callback the location service reports request status to. */
public interface StatusCallback extends IInterface {
}
