package su.j2e.af.function;

/**
 * Tells whether a value matches.
 */
public interface Predicate<T>
{
    /**
     * It has one method, so a lambda or method reference can implement it.
     */
    boolean test(T t);
}
