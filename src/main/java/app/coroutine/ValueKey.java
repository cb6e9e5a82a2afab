/*
 * Wraps the Store taken from a Delegate's target as an equality key: two keys are equal when their
 * stores are equal or both are null.
 */
package app.coroutine;

import java.util.Arrays;
import app.version.Delegate;
import java.util.Objects;

public final class ValueKey {
    public final Store value;

    public ValueKey(Delegate delegate) {
        this.value = (Store) delegate.target;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ValueKey)) {
            return false;
        }
        return Objects.equals(this.value, ((ValueKey) obj).value);
    }

    @Override
    public final int hashCode() {
        // Arrays.hashCode over one element gives 31 plus the store's hash, or 31 when the store is
        // null.
        return Arrays.hashCode(new Object[]{this.value});
    }
}
