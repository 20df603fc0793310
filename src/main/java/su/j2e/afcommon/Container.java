package su.j2e.afcommon;

/**
 * A set of items that can be added, removed and looked up; each call tells whether it changed or
 * found something.
 */
public interface Container<T> {
    /**
     * Adding an item already present returns false, as BaseSource does in the tests.
     */
    boolean add(T item);

    boolean remove(T item);

    boolean contains(T item);
}
