/*
 * Generic listener set that delivers one value of type T to every registered consumer through
 * acceptAll.
 */
package su.j2e.af.function;

import java.util.Collection;
import java.util.HashSet;

public class BaseSource<T> implements Source<T>
{
    /**
     * A HashSet stores equal consumers only once and gives no notification order.
     */
    private final Collection<Consumer<T>> mConsumers = new HashSet<>();

    @Override
	public boolean add(Consumer<T> item)
	{
		return mConsumers.add(item);
	}
	@Override
	public boolean remove(Consumer<T> item)
    {
        return mConsumers.remove(item);
    }
    @Override
    public boolean contains(Consumer<T> item)
    {
        return mConsumers.contains(item);
    }

	public void acceptAll(T data)
    {
        for (Consumer<T> c : mConsumers) c.accept(data);
    }
}
