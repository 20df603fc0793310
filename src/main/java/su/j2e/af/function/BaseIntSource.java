/*
 * Keeps a set of int listeners and passes one value to each of them through acceptAll; add, remove
 * and contains manage registration.
 */
package su.j2e.af.function;

import java.util.Collection;
import java.util.HashSet;

public class BaseIntSource implements IntSource
{
    /**
     * Equal consumers are stored once, so a second add returns false, and the notification order
     * is unspecified.
     */
    private Collection<IntConsumer> mConsumers = new HashSet<>();

    public void acceptAll(int data)
    {
        for (IntConsumer consumer : mConsumers)
        {
            consumer.accept(data);
        }
    }

	@Override
	public boolean add(IntConsumer consumer)
	{
		return mConsumers.add(consumer);
	}
	@Override
	public boolean remove(IntConsumer consumer)
    {
        return mConsumers.remove(consumer);
    }
    @Override
    public boolean contains(IntConsumer item)
    {
        return mConsumers.contains(item);
    }
}
