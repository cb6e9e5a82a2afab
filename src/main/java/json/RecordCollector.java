package json;

import java.util.ArrayList;

/**
 * Collects JSON records (objects whose toString is their JSON text) and writes them as one JSON
 * array.
 */
public class RecordCollector {
    public final ArrayList<Object> records = new ArrayList<>();

    @Override
    public String toString() {
        StringBuilder json = new StringBuilder("[");
        for (int i = 0; i < records.size(); i++) {
            if (i > 0) {
                json.append(',');
            }
            json.append(records.get(i));
        }
        return json.append(']').toString();
    }
}
