/*
 * Plain JUnit checks, with no Android runtime. The first check covers the consumer sources: each
 * delivers a value once to each distinct consumer, ignores a repeated add and stops delivering
 * after remove. The second covers Stream operations, copying from arrays and lists, and which
 * operations change the stream itself.
 */
package su.j2e.af.function;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class SourcesAndStreamTest {
    @Test
    public void sourcesDeliverOncePerAddedConsumer() {
        List<Object> got = new ArrayList<>();
        BaseSource<String> strings = new BaseSource<>();
        Consumer<String> consumer = got::add;
        assertTrue(strings.add(consumer));
        // A repeated add returns false, and the consumer still receives each value only once.
        assertFalse(strings.add(consumer));
        assertTrue(strings.contains(consumer));
        strings.acceptAll("s");
        assertTrue(strings.remove(consumer));
        // After remove, this value must not reach the list.
        strings.acceptAll("removed");

        BaseBoolSource bools = new BaseBoolSource();
        BoolConsumer boolConsumer = got::add;
        bools.add(boolConsumer);
        // Added twice, yet the expected list holds a single true.
        bools.add(boolConsumer);
        bools.acceptAll(true);
        BaseIntSource ints = new BaseIntSource();
        // got::add boxes each int to an Integer.
        IntConsumer intConsumer = got::add;
        ints.add(intConsumer);
        ints.acceptAll(1);
        BaseVoidSource voids = new BaseVoidSource();
        Runnable runnable = () -> got.add("run");
        voids.add(runnable);
        voids.acceptAll();
        // The removes are joined with &&, so all three must return true.
        assertTrue(bools.remove(boolConsumer) && ints.remove(intConsumer) && voids.remove(runnable));
        bools.acceptAll(false);
        ints.acceptAll(2);
        voids.acceptAll();
        // Exactly one value per source, and nothing from the calls made after removal.
        assertEquals(Arrays.asList("s", true, 1, "run"), got);
    }

    @Test
    public void streamOperations() {
        Integer[] array = {3, 1, 2};
        // [3,1,2] becomes [3,1,2,4] after append, [3,2,4] after delete(1), [2,3,4] after sort and
        // [4,3,2] after reverse.
        Stream<Integer> stream = Stream.from(array).append(4).delete(1).sort(Integer::compare).reverse();
        assertEquals(Arrays.asList(4, 3, 2), stream.list());
        // The source array is unchanged, so from copies it.
        assertArrayEquals(new Integer[] {3, 1, 2}, array);
        assertEquals("[8, 6, 4]", stream.map(i -> i * 2).toString());
        // The fold runs left to right from "": "4", then "43", then "432".
        assertEquals("432", stream.reduce((item, text) -> text + item, ""));
        // Of 4, 3 and 2, only 4 and 3 are greater than 2.
        assertEquals(2, stream.count(i -> i > 2));
        // In [4,3,2] the first value below 4 is 3.
        assertEquals(Integer.valueOf(3), stream.findFirst(i -> i < 4));
        assertEquals(Integer.valueOf(-1), stream.findFirst(i -> i > 9, -1));
        // With no match and no default, the result is null.
        assertNull(stream.findFirst(i -> i > 9));
        assertTrue(stream.contains(i -> i == 2));
        assertFalse(stream.contains(i -> i == 9));
        assertEquals(Arrays.asList(4, 2), stream.filter(i -> i % 2 == 0).list());
        // The size is 2, not 3: unlike map above, filter narrowed this stream itself.
        assertEquals(2, stream.size());

        List<String> source = new ArrayList<>(Arrays.asList("a"));
        Stream.from(source).append("b");
        // from(list) copies as well, so appending leaves the source list alone.
        assertEquals(Arrays.asList("a"), source);
    }
}
