/*
 * Expression helpers for null fallbacks, membership in an int list and picking the lesser of two
 * comparables.
 */
package su.j2e.af.utils;

import su.j2e.af.function.Function;
import su.j2e.af.function.Provider;

public class ExprUtils {
    public static <T> T ifNotNull(T value, T ifNull) {
        return value != null ? value : ifNull;
    }

    /**
     * Only one of the two callbacks runs, so the fallback value is computed only when needed.
     */
    public static <T, R> R ifNotNull(T value, Function<T, R> ifNotNull, Provider<R> ifNull) {
        return value != null ? ifNotNull.apply(value) : ifNull.get();
    }

    public static boolean in(int value, int... arr) {
        if (arr == null) throw new IllegalArgumentException("Array shouldn't be null");
        // Linear scan; an empty array gives false.
        for (int item : arr) if (value == item) return true;
        return false;
    }

    public static <T extends Comparable<T>> T min(T a, T b) {
        // On a tie b is returned.
        return a.compareTo(b) < 0 ? a : b;
    }
}
