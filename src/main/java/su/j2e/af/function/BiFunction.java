/*
 * Function that combines two inputs of possibly different types into one result.
 */
package su.j2e.af.function;

@SuppressWarnings("unused")
public interface BiFunction<T, U, R>
{
    R apply(T t, U u);
}
