package androidx.emoji2.text;

import app.flatbuffer.Table;
import app.metadata.MetadataTable;
import app.runtime.SharedState;

import java.nio.ByteBuffer;

/** One emoji entry of a metadata repository: entry index of the repository's metadata table. */
public final class EmojiMetadata {
    public final SharedState repository;
    public final int index;

    public EmojiMetadata(SharedState repository, int index) {
        this.repository = repository;
        this.index = index;
    }

    /** The entry's table: element index of the vector in field 6 of the metadata table. */
    public Table entryTable() {
        MetadataTable list = (MetadataTable) repository.source;
        ByteBuffer bytes = (ByteBuffer) list.buffer;
        Table item = new Table();
        int fieldOffset = list.offset(6);
        if (fieldOffset != 0) {
            int fieldPosition = fieldOffset + list.position;
            int vectorStart = bytes.getInt(fieldPosition) + fieldPosition + 4;
            int elementPosition = vectorStart + index * 4;
            item.position = elementPosition + bytes.getInt(elementPosition);
            item.buffer = bytes;
        }
        return item;
    }

    /** Code point i of the entry's sequence (field 16), or 0 when the field is absent. */
    public int codepointAt(int i) {
        Table item = entryTable();
        int fieldOffset = item.offset(16);
        if (fieldOffset == 0) {
            return 0;
        }
        ByteBuffer bytes = (ByteBuffer) item.buffer;
        int fieldPosition = fieldOffset + item.position;
        int vectorStart = bytes.getInt(fieldPosition) + fieldPosition + 4;
        return bytes.getInt(vectorStart + i * 4);
    }
}
