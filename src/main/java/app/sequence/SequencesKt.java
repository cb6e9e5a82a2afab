package app.sequence;

import H5.m_2;
import H5.t;

import L1.V5;

import app.sequence.e_2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class SequencesKt extends SequenceBase {

    public static String joinToString(e_2 sequence, String separator) {
        StringBuilder sb = new StringBuilder();
        sb.append((CharSequence) "");
        Iterator iterator = sequence.iterator();
        int i = 0;
        while (iterator.hasNext()) {
            Object next = iterator.next();
            i++;
            // Separator goes only between elements: a, b, c with ", " gives "a, b, c"; an empty
            // sequence gives "".
            if (i > 1) {
                sb.append(separator);
            }
            V5.a(sb, next, null);
        }
        sb.append((CharSequence) "");
        return sb.toString();
    }

    public static List toList(e_2 sequence) {
        Iterator it = sequence.iterator();
        // Sizes zero and one return early, so an ArrayList is built only for two or more elements.
        if (!it.hasNext()) {
            return t.A;
        }
        Object next = it.next();
        if (!it.hasNext()) {
            return m_2.c(next);
        }
        ArrayList arrayList = new ArrayList();
        arrayList.add(next);
        while (it.hasNext()) {
            arrayList.add(it.next());
        }
        return arrayList;
    }
}
