package L1;

import java.util.ArrayList;
import java.util.List;

/**
 * One column pair of a foreign key as PRAGMA foreign_key_list gives it (id, its position sequence,
 * the column from and the referenced column to), and the readers of the schema's keys and indices.
 */
public final class ForeignKeyWithSequence {
    public final int id;
    public final int sequence;
    public final String from;
    public final String to;

    public ForeignKeyWithSequence(int id, int sequence, String from, String to) {
        this.id = id;
        this.sequence = sequence;
        this.from = from;
        this.to = to;
    }

    /** Every column pair of the statement's foreign key rows, in the order read. */
    public static List<ForeignKeyWithSequence> readForeignKeys(R0.SqliteStatement statement) {
        int id = StatementColumns.columnIndexOf(statement, "id");
        int seq = StatementColumns.columnIndexOf(statement, "seq");
        int from = StatementColumns.columnIndexOf(statement, "from");
        int to = StatementColumns.columnIndexOf(statement, "to");
        List<ForeignKeyWithSequence> pairs = new ArrayList<>();
        while (statement.step()) {
            pairs.add(new ForeignKeyWithSequence((int) statement.getLong(id), (int) statement.getLong(seq), statement.getText(from), statement.getText(to)));
        }
        return pairs;
    }

    /** The named index with its key columns and their orders, or null when it has none. */
    public static P0.Index readIndex(R0.SqliteConnection connection, String name, boolean unique) {
        try (R0.SqliteStatement statement = connection.prepare("PRAGMA index_xinfo(`" + name + "`)")) {
            int seqno = StatementColumns.columnIndexOf(statement, "seqno");
            int cid = StatementColumns.columnIndexOf(statement, "cid");
            int column = StatementColumns.columnIndexOf(statement, "name");
            int desc = StatementColumns.columnIndexOf(statement, "desc");
            if (seqno == -1 || cid == -1 || column == -1 || desc == -1) {
                return null;
            }
            java.util.TreeMap<Integer, String> columns = new java.util.TreeMap<>();
            java.util.TreeMap<Integer, String> orders = new java.util.TreeMap<>();
            while (statement.step()) {
                if (statement.getLong(cid) < 0) {
                    continue;
                }
                int position = (int) statement.getLong(seqno);
                columns.put(position, statement.getText(column));
                orders.put(position, statement.getLong(desc) > 0 ? "DESC" : "ASC");
            }
            if (columns.isEmpty()) {
                return null;
            }
            return new P0.Index(name, unique, new ArrayList<>(columns.values()), new ArrayList<>(orders.values()));
        }
    }
}
