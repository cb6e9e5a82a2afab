package app.flatbuffer;

import java.nio.ByteBuffer;

/** A table in a FlatBuffers buffer: its position and the buffer (a ByteBuffer) holding it. */
public class Table {
    public int position;
    public Object buffer;

    /**
     * The offset of a field from the table's position, found through the table's vtable; 0 when
     * the field is absent.
     */
    public int offset(int vtableOffset) {
        ByteBuffer bytes = (ByteBuffer) buffer;
        int vtable = position - bytes.getInt(position);
        return vtableOffset < bytes.getShort(vtable) ? bytes.getShort(vtable + vtableOffset) : 0;
    }
}
