/*
 * Wraps one int with value equality. Two holders are equal exactly when their ints match, and the
 * hash is built from that int plus constant slots.
 */
package app.lifecycle;

import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;

public final class ValueHolder {
    public final int value;

    public ValueHolder(int value) {
        this.value = value;
    }

    @Override
    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (other instanceof ValueHolder) {
            boolean result = false;
            // Both null checks always succeed, so this branch returns true whenever the two values
            // match.
            if (this.value == ((ValueHolder) other).value && Intrinsics.areEqual((Object) null, (Object) null)) {
                boolean areEqual = Intrinsics.areEqual((Object) null, (Object) null);
                if (!areEqual) {
                    return false;
                }
                return true;
            }
            return result;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Only value varies here, because the other three slots are constant, so equal holders
        // always hash alike.
        return Arrays.hashCode(new Object[]{Integer.valueOf(this.value), Boolean.FALSE, null, null});
    }
}
