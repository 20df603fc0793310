/*
 * Callback that takes two values, possibly of different types, and returns nothing.
 */
package su.j2e.af.function;

@SuppressWarnings("unused")
public interface BiConsumer<T, U>
{
    void accept(T t, U u);
}
