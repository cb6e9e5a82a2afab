/*
 * Static helpers that consume a sequence in one pass of its iterator. joinToString places the
 * separator only between elements, and toList picks the smallest list shape that fits the element
 * count.
 */
package app.sequence;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;

import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class SequencesKt extends SequenceBase {

    public static String joinToString(Sequence sequence, String separator) {
        StringBuilder sb = new StringBuilder();
        Iterator iterator = sequence.iterator();
        int i = 0;
        while (iterator.hasNext()) {
            Object next = iterator.next();
            i++;
            // The separator goes before every element except the first, so a, b and c joined with
            // ", " give "a, b, c".
            if (i > 1) {
                sb.append(separator);
            }
            StringsKt.appendElement(sb, next, null);
        }
        return sb.toString();
    }

    public static List toList(Sequence sequence) {
        Iterator it = sequence.iterator();
        // An empty sequence gives the shared EmptyList and a single element gives a one-element
        // list; only two or more elements build an ArrayList.
        if (!it.hasNext()) {
            return EmptyList.INSTANCE;
        }
        Object next = it.next();
        if (!it.hasNext()) {
            return CollectionsKt.listOf(next);
        }
        ArrayList arrayList = new ArrayList();
        arrayList.add(next);
        while (it.hasNext()) {
            arrayList.add(it.next());
        }
        return arrayList;
    }
}
