/*
 * Robolectric tests of the utility classes: caches built by CacheUtils, the ExprUtils null and
 * membership helpers, MathUtils clamping, comparison, random and parsing helpers,
 * StringUtils.join, and writes through PrefsHelperImp. The cache test's loader records every key
 * it is asked to load, so the recorded list shows which gets were served from the cache.
 */
package su.j2e.af.utils;

import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import su.j2e.af.function.Function;
import su.j2e.af.system.pref.PrefsHelperImp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {
    @Test
    public void cachesComputeOncePerKeyUntilEvicted() {
        List<Integer> computed = new ArrayList<>();
        Function<Integer, String> loader = key -> {
            computed.add(key);
            // Key 0 loads null, so the test also sees whether a null result is kept.
            return key == 0 ? null : "v" + key;
        };
        Cache<Integer, String> cache = CacheUtils.getCache(loader);
        assertEquals("v1", cache.get(1));
        assertEquals("v1", cache.get(1));
        assertNull(cache.get(0));
        assertNull(cache.get(0));
        cache.evictAll();
        cache.get(1);
        // 1 and 0 are each loaded once despite repeated gets, 0 included although its value is
        // null; evictAll forces 1 to load again.
        assertEquals(Arrays.asList(1, 0, 1), computed);

        computed.clear();
        Cache<Integer, String> bounded = CacheUtils.getCache(loader, 2);
        for (int key : new int[] {1, 2, 3, 1}) bounded.get(key);
        // With room for 2, loading 3 pushes out 1, so the last get loads 1 again.
        assertEquals(Arrays.asList(1, 2, 3, 1), computed);

        computed.clear();
        // A size of 0 keeps nothing: each get calls the loader.
        Cache<Integer, String> none = CacheUtils.getCache(loader, 0);
        none.get(1);
        none.get(1);
        assertEquals(Arrays.asList(1, 1), computed);
    }

    @Test
    public void exprUtils() {
        assertEquals("a", ExprUtils.ifNotNull("a", "b"));
        assertEquals("b", ExprUtils.ifNotNull(null, "b"));
        assertEquals(Integer.valueOf(1), ExprUtils.ifNotNull("a", String::length, () -> -1));
        assertEquals(Integer.valueOf(-1), ExprUtils.ifNotNull((String) null, String::length, () -> -1));
        assertTrue(ExprUtils.in(2, 1, 2));
        assertFalse(ExprUtils.in(3, 1, 2));
        // A null array throws IllegalArgumentException rather than giving false.
        assertThrows(IllegalArgumentException.class, () -> ExprUtils.in(1, (int[]) null));
        BigDecimal one = new BigDecimal("1.0"), sameOne = new BigDecimal("1.00");
        assertEquals(one, ExprUtils.min(one, BigDecimal.TEN));
        // BigDecimal.equals compares scale too, so this shows that for equal values min returns
        // the second argument.
        assertEquals(sameOne, ExprUtils.min(one, sameOne));
    }

    @Test
    public void mathUtils() {
        assertEquals(2, MathUtils.filterRange(1, 2, 5), 0);
        assertEquals(5, MathUtils.filterRange(9, 2, 5), 0);
        assertEquals(-1, MathUtils.compare(1, 2));
        assertEquals(0, MathUtils.compare(2, 2));
        // NaN ranks above 2, giving 1.
        assertEquals(1, MathUtils.compare(Double.NaN, 2));
        // Ten times Integer.MAX_VALUE, beyond int range; used as a random bound and for the
        // saturation check.
        BigInteger big = BigInteger.valueOf(Integer.MAX_VALUE).multiply(BigInteger.TEN);
        for (int i = 0; i < 100; i++) {
            int small = MathUtils.randomBigInt(BigInteger.valueOf(3)).intValue();
            assertTrue(small >= 0 && small < 3);
            BigInteger large = MathUtils.randomBigInt(big);
            assertTrue(large.signum() >= 0 && large.compareTo(big) <= 0);
        }
        // 76 equals the count of two-decimal values from 1.50 to 2.25 inclusive: (2.25 - 1.50) /
        // 0.01 + 1.
        assertEquals(BigInteger.valueOf(76),
                MathUtils.getPossibleRandomNumberCount(new BigDecimal("2.25"), new BigDecimal("1.5")));
        assertEquals(Integer.MAX_VALUE, MathUtils.toInt(big));
        assertEquals(-5, MathUtils.toInt(BigInteger.valueOf(-5)));
        assertEquals(new BigDecimal("1.5"), MathUtils.parse("1.5", BigDecimal.ZERO));
        assertEquals(BigDecimal.ONE, MathUtils.parse("x", BigDecimal.ONE));
        // 1.5 is not an int, so the default 3 comes back.
        assertEquals(3, MathUtils.parse("1.5", 3));
    }

    @Test
    public void stringUtilsJoinSkipsNulls() {
        // Null elements are skipped, a null mapper joins items as they are, a null separator joins
        // with nothing, and a null collection gives an empty string.
        assertEquals("a,b", StringUtils.join(Arrays.asList("a", null, "b"), ",", null));
        assertEquals("AB", StringUtils.join(Arrays.asList("a", "b"), null, s -> s.toUpperCase()));
        assertEquals("", StringUtils.join(null, ",", null));
    }

    @Test
    public void putsIntoDefaultPreferences() {
        PrefsHelperImp prefs = new PrefsHelperImp(RuntimeEnvironment.getApplication());
        prefs.putString("s", "v");
        prefs.putInt("i", 1);
        prefs.putBoolean("b", true);
        prefs.putLong("l", 2L);
        // A second helper reads what the first wrote, so the values reach the shared preferences
        // store and do not stay in the instance.
        SharedPreferences read = new PrefsHelperImp(RuntimeEnvironment.getApplication()).get();
        assertEquals("v", read.getString("s", null));
        assertEquals(1, read.getInt("i", 0));
        assertTrue(read.getBoolean("b", false));
        assertEquals(2L, read.getLong("l", 0));
    }
}
