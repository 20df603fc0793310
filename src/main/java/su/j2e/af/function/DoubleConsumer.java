/*
 * Callback that receives a primitive double value and returns nothing.
 */
package su.j2e.af.function;

@SuppressWarnings("unused")
public interface DoubleConsumer
{
    void accept(double value);
}
