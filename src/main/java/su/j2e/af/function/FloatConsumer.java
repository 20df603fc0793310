/*
 * Callback that receives a primitive float value and returns nothing.
 */
package su.j2e.af.function;

@SuppressWarnings("unused")
public interface FloatConsumer
{
    void accept(float value);
}
