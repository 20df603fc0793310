/*
 * Key-to-value lookup contract with a way to drop every stored entry.
 */
package su.j2e.af.utils;

public interface Cache<K, V> {
    V get(K key);

    void evictAll();
}
