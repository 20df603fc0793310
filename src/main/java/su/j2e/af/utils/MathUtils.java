/*
 * Numeric helpers for clamping, comparing doubles, drawing random BigIntegers under a bound,
 * counting the values in a decimal range, capping BigIntegers to int, and parsing text with
 * defaults.
 */
package su.j2e.af.utils;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.util.Random;

public class MathUtils {
    private MathUtils() {} // non instantiable

    private static final Random sRandom = new Random();

    public static double filterRange(double number, double start, double end) {
        if (number < start) return start;
        if (number > end) return end;
        return number;
    }

    public static int compare(double x, double y) {
        // If either side is NaN, both tests fail and the result is 1.
        return x < y ? -1 : ((x == y) ? 0 : 1);
    }

    /**
     * @param max upper bound of the random number
     * @return random non-negative number not greater than max
     */
    public static BigInteger randomBigInt(BigInteger max) {
        // Bounds below Integer.MAX_VALUE use nextInt, which gives 0 to max-1 and needs max above
        // zero. Larger bounds multiply max by a random double and round half up, so max itself can
        // come out.
        int maxAsInt = toInt(max);
        if (maxAsInt < Integer.MAX_VALUE) return BigInteger.valueOf(sRandom.nextInt(maxAsInt));
        else return new BigDecimal(max)
                .multiply(new BigDecimal(sRandom.nextDouble()))
                .setScale(0, RoundingMode.HALF_UP)
                .toBigInteger();
    }

    /**
     *
     * @param from inclusive
     * @param to inclusive
     * @return count of distinct numbers in range [from, to]
     */
    public static BigInteger getPossibleRandomNumberCount(BigDecimal from, BigDecimal to) {
        // Example: from 1.5 and to 2.25 give scale 2 and difference 0.75, which scales to 75.
        // Counting both ends in steps of 0.01 gives 76.
        int scale = Math.max(from.scale(), to.scale());
        return from.subtract(to)
                .abs()
                .scaleByPowerOfTen(scale)
                .toBigInteger()
                .add(BigInteger.ONE);
    }

    public static int toInt(BigInteger number) {
        // Only caps from above: values over Integer.MAX_VALUE become it, and smaller values go to
        // intValue unchanged.
        return ExprUtils.min(BigInteger.valueOf(Integer.MAX_VALUE), number).intValue();
    }

    public static BigDecimal parse(String s, BigDecimal def) {
        try {
            return new BigDecimal(s);
        } catch (NumberFormatException ex) {
            // Only malformed text falls back to def here.
            return def;
        }
    }

    public static int parse(String s, int def) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException ex) {
            return def;
        }
    }
}
