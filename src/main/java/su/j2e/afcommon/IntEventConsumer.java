package su.j2e.afcommon;

/**
 * Receives a numbered event together with any extra data its source passes along.
 */
public interface IntEventConsumer {
    /**
     * This is a varargs parameter, so a source may pass no extra data, and extData is then an
     * empty array.
     */
    void accept(int event, Object... extData);
}
