package app.support;

import app.metadata.MetadataTable;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Finds the emoji metadata in an OpenType font: the "Emji" entry of the font's "meta" table, which
 * holds a FlatBuffers root table.
 */
public final class MetadataParser {
    private static final int META_TAG = 0x6D657461;
    private static final int EMOJI_TAG = 0x456D6A69;
    private static final int EMOJI_TAG_OLD = 0x656D6A69;

    private MetadataParser() {
    }

    /**
     * Throws IOException when the font has no meta table or no emoji entry in it.
     */
    public static MetadataTable parse(ByteBuffer font) throws IOException {
        ByteBuffer bytes = font.duplicate().order(ByteOrder.BIG_ENDIAN);
        // Header: version (4), table count (2), search fields (6), then 16-byte table records.
        int tableCount = bytes.getShort(4) & 0xFFFF;
        if (tableCount > 100) {
            throw new IOException("Cannot read metadata.");
        }
        long metaOffset = -1L;
        for (int i = 0; i < tableCount; i++) {
            int record = 12 + i * 16;
            if (bytes.getInt(record) == META_TAG) {
                metaOffset = bytes.getInt(record + 8) & 0xFFFFFFFFL;
                break;
            }
        }
        if (metaOffset < 0) {
            throw new IOException("Cannot read metadata.");
        }
        // meta table: version, flags, reserved (4 each), map count (4), then 12-byte data maps.
        int meta = (int) metaOffset;
        long mapCount = bytes.getInt(meta + 12) & 0xFFFFFFFFL;
        for (long i = 0; i < mapCount; i++) {
            int map = meta + 16 + (int) i * 12;
            int tag = bytes.getInt(map);
            if (tag == EMOJI_TAG || tag == EMOJI_TAG_OLD) {
                int start = meta + bytes.getInt(map + 4);
                ByteBuffer data = font.duplicate().order(ByteOrder.LITTLE_ENDIAN);
                MetadataTable table = new MetadataTable();
                table.buffer = data;
                table.position = start + data.getInt(start);
                return table;
            }
        }
        throw new IOException("Cannot read metadata.");
    }
}
