package L1;

import java.util.ArrayList;
import java.util.List;

/**
 * One column pair of a foreign key as PRAGMA foreign_key_list gives it (A its id, B its position,
 * C the column, D the referenced column), and the readers of the schema's keys and indices.
 */
public final class P4_2 {
    public final int A;
    public final int B;
    public final String C;
    public final String D;

    public P4_2(int id, int sequence, String from, String to) {
        this.A = id;
        this.B = sequence;
        this.C = from;
        this.D = to;
    }

    /** Every column pair of the statement's foreign key rows, in the order read. */
    public static List<P4_2> a(R0.c_2 statement) {
        int id = O4.a(statement, "id");
        int seq = O4.a(statement, "seq");
        int from = O4.a(statement, "from");
        int to = O4.a(statement, "to");
        List<P4_2> pairs = new ArrayList<>();
        while (statement.F()) {
            pairs.add(new P4_2((int) statement.getLong(id), (int) statement.getLong(seq), statement.r(from), statement.r(to)));
        }
        return pairs;
    }

    /** The named index with its key columns and their orders, or null when it has none. */
    public static P0.g_2 b(R0.a_2 connection, String name, boolean unique) {
        try (R0.c_2 statement = connection.P("PRAGMA index_xinfo(`" + name + "`)")) {
            int seqno = O4.a(statement, "seqno");
            int cid = O4.a(statement, "cid");
            int column = O4.a(statement, "name");
            int desc = O4.a(statement, "desc");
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
            return new P0.g_2(name, unique, new ArrayList<>(columns.values()), new ArrayList<>(orders.values()));
        }
    }
}
