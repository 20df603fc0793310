/*
 * String helpers: a natural-order comparator and a join that skips null items and can map each
 * item to text.
 */
package su.j2e.af.utils;

import java.util.Comparator;

import su.j2e.af.function.Function;

public class StringUtils {
    public static final Comparator<String> COMPARATOR = new Comparator<String>() {
        @Override
        public int compare(String o1, String o2) {
            return o1.compareTo(o2);
        }
    };

    public static <T> String join(Iterable<T> iterable, CharSequence separator, Function<T, CharSequence> mapper) {
        // A null iterable gives an empty string and a null separator joins with nothing. Without a
        // mapper, each item's toString is used.
        if (iterable == null) return "";
        if (separator == null) separator = "";
        StringBuilder builder = new StringBuilder();
        // Tracks whether anything has been written yet, so separators fall only between written
        // items: a, null, b joined with "," gives "a,b".
        boolean firstNotNull = true;
        for (T item : iterable) {
            if (item == null) continue;
            if (!firstNotNull) builder.append(separator);
            builder.append(mapper != null ? mapper.apply(item) : item.toString());
            firstNotNull = false;
        }
        return builder.toString();
    }
}
