package L1;

import java.util.ArrayList;
import java.util.List;

/**
 * One column pair of a foreign key as PRAGMA foreign_key_list gives it (A its id, B its position,
 * C the column, D the referenced column), and the readers of the schema's keys and indices.
 */
public final class ForeignKeyWithSequence {
    public final int A;
    public final int B;
    public final String C;
    public final String D;

    public ForeignKeyWithSequence(int id, int sequence, String from, String to) {
        this.A = id;
        this.B = sequence;
        this.C = from;
        this.D = to;
    }

    /** Every column pair of the statement's foreign key rows, in the order read. */
    public static List<ForeignKeyWithSequence> a(R0.SqliteStatement statement) {
        int id = StatementColumns.a(statement, "id");
        int seq = StatementColumns.a(statement, "seq");
        int from = StatementColumns.a(statement, "from");
        int to = StatementColumns.a(statement, "to");
        List<ForeignKeyWithSequence> pairs = new ArrayList<>();
        while (statement.F()) {
            pairs.add(new ForeignKeyWithSequence((int) statement.getLong(id), (int) statement.getLong(seq), statement.r(from), statement.r(to)));
        }
        return pairs;
    }

    /** The named index with its key columns and their orders, or null when it has none. */
    public static P0.Index b(R0.SqliteConnection connection, String name, boolean unique) {
        try (R0.SqliteStatement statement = connection.P("PRAGMA index_xinfo(`" + name + "`)")) {
            int seqno = StatementColumns.a(statement, "seqno");
            int cid = StatementColumns.a(statement, "cid");
            int column = StatementColumns.a(statement, "name");
            int desc = StatementColumns.a(statement, "desc");
            if (seqno == -1 || cid == -1 || column == -1 || desc == -1) {
                return null;
            }
            java.util.TreeMap<Integer, String> columns = new java.util.TreeMap<>();
            java.util.TreeMap<Integer, String> orders = new java.util.TreeMap<>();
            while (statement.F()) {
                if (statement.getLong(cid) < 0) {
                    continue;
                }
                int position = (int) statement.getLong(seqno);
                columns.put(position, statement.r(column));
                orders.put(position, statement.getLong(desc) > 0 ? "DESC" : "ASC");
            }
            if (columns.isEmpty()) {
                return null;
            }
            return new P0.Index(name, unique, new ArrayList<>(columns.values()), new ArrayList<>(orders.values()));
        }
    }
}
