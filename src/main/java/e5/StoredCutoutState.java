package e5;

import C0.StoredValue;

/**
 * A cutout state whose flag is a stored property: PROPERTIES lists the properties by index (0 is the
 * flag), flag holds the flag's value.
 */
public final class StoredCutoutState implements CutoutState {
    public static final a6.NamedProperty[] PROPERTIES = {() -> "isPowerSavingAuto"};
    public final StoredValue flag;

    public StoredCutoutState(Boolean flag) {
        this.flag = new StoredValue(flag);
    }
}
