/*
 * Callback that receives a primitive boolean, which avoids boxing it.
 */
package su.j2e.af.function;

public interface BoolConsumer
{
    void accept(boolean value);
}
