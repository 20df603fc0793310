package su.j2e.af.function;

/**
 * Maps a value to a result.
 */
public interface Function<T, R>
{
    /**
     * It has one method, so a lambda or method reference can implement it.
     */
    R apply(T t);
}
