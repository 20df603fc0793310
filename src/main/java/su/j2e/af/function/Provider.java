/*
 * Supplies a value of type T on demand through get, which takes no arguments.
 */
package su.j2e.af.function;

@SuppressWarnings("unused")
public interface Provider<T>
{
    T get();
}
