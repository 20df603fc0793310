/*
 * Builds memoizing caches that fill misses from a supplied function into a SimpleArrayMap with an
 * optional size limit, and reads the app's memory class in bytes. Each cache call runs under the
 * map's lock.
 */
package su.j2e.af.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.support.v4.util.SimpleArrayMap;

import su.j2e.af.function.Function;

public class CacheUtils {
    private static class CacheImp<K, V> implements Cache<K, V> {
        private final SimpleArrayMap<K, V> mMap;
        private final int mMaxSize;
        private final Function<K, V> mIfNotFound;

        public CacheImp(Function<K, V> ifNotFound, int maxSize) {
            mIfNotFound = ifNotFound;
            mMaxSize = maxSize;
            // Negative maxSize leaves the map unbounded; otherwise it is presized to the limit.
            mMap = mMaxSize >= 0 ? new SimpleArrayMap<K, V>(mMaxSize) : new SimpleArrayMap<K, V>();
        }

        @Override
        public V get(K key) {
            synchronized (mMap) {
                // Runs before the lookup: with maxSize 2 and two keys stored, each get first drops
                // index 0, the entry with the lowest key hash in SimpleArrayMap's order.
                if (mMaxSize > 0 && mMap.size() >= mMaxSize) mMap.removeAt(0);
                // A limit of 0 stores nothing and calls the function on every get.
                if (mMaxSize == 0) return mIfNotFound.apply(key);
                V value = mMap.get(key);
                // Tested with containsKey rather than a null check, so a null result is cached
                // too.
                if (!mMap.containsKey(key)) {
                    value = mIfNotFound.apply(key);
                    mMap.put(key, value);
                }

                return value;
            }
        }

        @Override
        public void evictAll() {
            synchronized (mMap) {
                mMap.clear();
            }
        }
    }

    public static int getAvailableMemoryBytes(Context context) {
        ActivityManager am = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
        // Memory class is in megabytes, so 64 becomes 67108864 bytes.
        return am.getMemoryClass()*1024*1024;
    }

    public static <K, V> Cache<K, V> getCache(Function<K, V> ifNotFound, int maxSize) {
        return new CacheImp<>(ifNotFound, maxSize);
    }

    public static <K, V> Cache<K, V> getCache(Function<K, V> ifNotFound) {
        return getCache(ifNotFound, -1);
    }
}
