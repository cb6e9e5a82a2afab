package e5;

import C0.StoredValue;

/**
 * A power-saving state whose flag is a stored property: PROPERTIES lists the properties by
 * index (0 is the flag, isPowerSavingAuto), flag holds the flag's value.
 */
public final class StoredPowerSavingState implements PowerSavingState {
    public static final a6.NamedProperty[] PROPERTIES = {() -> "isPowerSavingAuto"};
    public final StoredValue flag;

    public StoredPowerSavingState(Boolean flag) {
        this.flag = new StoredValue(flag);
    }
}
