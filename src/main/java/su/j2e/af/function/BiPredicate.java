/*
 * Test that decides true or false from two inputs of possibly different types.
 */
package su.j2e.af.function;

@SuppressWarnings("unused")
public interface BiPredicate<T, U>
{
    boolean test(T t, U u);
}
