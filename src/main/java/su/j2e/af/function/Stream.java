/*
 * Wraps a mutable list and offers chainable operations on it that accept lambdas. Most operations
 * change the wrapped list in place and return the same Stream, so sort, reverse, filter and delete
 * also affect earlier references to it. Among the operations, only map builds a new Stream. The
 * from factories copy their input into a fresh ArrayList, so the caller's collection or array
 * stays untouched.
 */
package su.j2e.af.function;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import su.j2e.afcommon.Container;

/**
 * Оборачивает коллекцию, позволяет пользоваться лямбдами.
 */
@SuppressWarnings("unused")
public class Stream<T> implements Container<T>, Iterable<T>
{
    /**
     * The backing list; list() returns it directly, so changes made through that reference show up
     * here.
     */
    private final List<T> mList;

    public static <T> Stream<T> from(Collection<T> collection){return new Stream<>(new ArrayList<>(collection));}

    public static <T> Stream<T> from(T[] array){return from(Arrays.asList(array));}

    public static <T> Stream<T> create(){return new Stream<>(new ArrayList<T>());}

    private Stream(List<T> list){mList = list;}

    /**
     * Lets subclasses start with an empty list.
     */
    protected Stream() { this(new ArrayList<T>()); }

    public Stream<T> foreach(Consumer<T> consumer)
    {
        for (T item : mList) consumer.accept(item);
        return this;
    }

    public Stream<T> sort(Comparator<T> comparator)
    {
        Collections.sort(mList, comparator);
        return this;
    }

    /**
     * Folds left to right, passing each item with the running value: summing [1,2,3] from 0 gives
     * 1, then 3, then 6. An empty list returns value unchanged.
     */
    public <R> R reduce(BiFunction<T, R, R> function, R value)
    {
        for (T item : mList) value = function.apply(item, value);
        return value;
    }

    public Stream<T> reverse()
    {
        Collections.reverse(mList);
        return this;
    }

    public Stream<T> filter(Predicate<T> predicate)
    {
        Iterator<T> iterator = mList.iterator();
        while (iterator.hasNext())
        {
            // Removes through the iterator, because ArrayList does not allow removal through the
            // list while it is being iterated.
            if (!predicate.test(iterator.next())) iterator.remove();
        }
        return this;
    }

    public <R> Stream<R> map(Function<T, R> mapper)
    {
        Stream<R> dest = Stream.create();
        for (T item : mList) dest.add(mapper.apply(item));
        return dest;
    }

    public int count(Predicate<T> predicate)
    {
        int count = 0;
        for (T item : mList) if (predicate.test(item)) ++count;
        return count;
    }

    /**
     * Depends on findFirst returning null when nothing matches, so a matching element that is
     * itself null counts as absent.
     */
    public boolean contains(Predicate<T> predicate)
    {
        return findFirst(predicate) != null;
    }

    /**
     * Returns the first match in list order, or def when nothing matches or the list is empty.
     */
    public T findFirst(Predicate<T> predicate, T def)
    {
        for (T item : mList) if (predicate.test(item)) return item;
        return def;
    }

    public T findFirst(Predicate<T> predicate)
    {
        return findFirst(predicate, null);
    }

    public List<T> list(){return mList;}

    /**
     * Chainable form of add that discards its boolean result.
     */
    public Stream<T> append(T item){add(item); return this;}

    public Stream<T> delete(T item){remove(item); return this;}

    public int size(){return mList.size();}

    @Override 
    public boolean add(T item) {
        return mList.add(item);
    }

    @Override
    public boolean remove(T item) {
        // Removes only the first element that equals item.
        return mList.remove(item);
    }

    @Override
    public boolean contains(T item) {
        return mList.contains(item);
    }

    @Override
    public Iterator<T> iterator(){
        return mList.iterator();
    }

    @Override
    public String toString()
    {
        return mList.toString();
    }
}
