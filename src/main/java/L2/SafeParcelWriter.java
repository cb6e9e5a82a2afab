package L2;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Writes objects into a Parcel as headed fields. Each field starts with a header int: the size in
 * the high 16 bits and the field id in the low 16 bits; a field of unknown or large size has
 * 0xFFFF as size, followed by an int with the real size.
 */
public final class SafeParcelWriter {
    private SafeParcelWriter() {
    }

    /** Starts an object (id 20293) whose size is filled in by {@link #finishVariableData}; returns where its data starts. */
    public static int beginObjectHeader(Parcel parcel, int id) {
        return begin(parcel, id);
    }

    /** Ends the object or field started at start by writing its size. */
    public static void finishVariableData(Parcel parcel, int start) {
        int end = parcel.dataPosition();
        parcel.setDataPosition(start - 4);
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }

    /** Writes the header of field id with a known size. */
    public static void writeHeader(Parcel parcel, int id, int size) {
        parcel.writeInt((size << 16) | id);
    }

    /** Writes binder as field id; a null binder writes nothing. */
    public static void writeIBinder(Parcel parcel, int id, IBinder binder) {
        if (binder == null) {
            return;
        }
        int start = begin(parcel, id);
        parcel.writeStrongBinder(binder);
        finishVariableData(parcel, start);
    }

    /** Writes value as field id; a null value writes nothing. */
    public static void writeParcelable(Parcel parcel, int id, Parcelable value, int flags) {
        if (value == null) {
            return;
        }
        int start = begin(parcel, id);
        value.writeToParcel(parcel, flags);
        finishVariableData(parcel, start);
    }

    private static int begin(Parcel parcel, int id) {
        parcel.writeInt(0xFFFF0000 | id);
        parcel.writeInt(0);
        return parcel.dataPosition();
    }
}
