package app.metadata;

import app.flatbuffer.Table;

/** The root table of emoji metadata: field 6 is the vector of emoji entries. */
public final class MetadataTable extends Table {
}
