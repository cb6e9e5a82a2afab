package formatting;

import kotlin.jvm.functions.Function1;

/** Gives the text of one item of a list shown line by line: the item's string form. */
public final class LineFormatter implements Function1<Object, CharSequence> {
    public static final LineFormatter INSTANCE = new LineFormatter();

    private LineFormatter() {
    }

    @Override
    public CharSequence invoke(Object item) {
        return String.valueOf(item);
    }
}
