package su.j2e.af.function;

/**
 * Takes a value and returns nothing.
 */
public interface Consumer<T>
{
    /**
     * It has one method, so a lambda or method reference can implement it.
     */
    void accept(T t);
}
