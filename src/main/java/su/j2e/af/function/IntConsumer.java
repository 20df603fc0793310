package su.j2e.af.function;

/**
 * Primitive int consumer, so callers avoid boxing each value.
 */
public interface IntConsumer
{
    /**
     * A method reference such as got::add fits this interface, as the tests show.
     */
    void accept(int value);
}
