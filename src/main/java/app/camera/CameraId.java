/*
 * Immutable key that identifies a camera by its id string together with a config Identifier. Both
 * parts are required and are checked in the constructor, so equals, hashCode and toString can use
 * them without null checks. Two instances are equal only when both parts match.
 */
package app.camera;

import androidx.annotation.NonNull;

import androidx.camera.core.impl.Identifier;

public final class CameraId {

    @NonNull
    public final String cameraIdString;

    @NonNull
    public final Identifier cameraConfigId;

    /**
     * Each part is checked before its field is set, so a null id string throws before the
     * Identifier is even looked at.
     */
    public CameraId(@NonNull String cameraIdString, @NonNull Identifier cameraConfigId) {
        if (cameraIdString == null) {
            throw new NullPointerException("Null cameraIdString");
        }
        this.cameraIdString = cameraIdString;
        if (cameraConfigId == null) {
            throw new NullPointerException("Null cameraConfigId");
        }
        this.cameraConfigId = cameraConfigId;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof CameraId) {
            CameraId that = (CameraId) o;
            // The Identifier's own equals decides the second part, so equality is only as strict
            // as that type's equals.
            return this.cameraIdString.equals(that.cameraIdString)
                    && cameraConfigId.equals(that.cameraConfigId);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Folds in both parts by multiplying by 1000003 and XOR-ing, with int overflow wrapping:
        // from 1 it becomes 1000003, then XOR the string hash, times 1000003, then XOR the
        // Identifier hash. The order matters, so swapping the two hashes gives a different result.
        int hash = 1;
        hash *= 1000003;
        hash ^= cameraIdString.hashCode();
        hash *= 1000003;
        hash ^= cameraConfigId.hashCode();
        return hash;
    }

    @Override
    public final String toString() {
        return "CameraId{"
                + "cameraIdString=" + cameraIdString
                + ", cameraConfigId=" + cameraConfigId
                + "}";
    }
}
