/*
 * Keeps a set of boolean listeners and pushes one value to each of them through acceptAll, while
 * add, remove and contains manage who is registered.
 */
package su.j2e.af.function;

import java.util.Collection;
import java.util.HashSet;

public class BaseBoolSource implements BoolSource
{
    /**
     * As a HashSet, it keeps one copy of equal consumers, and the order in which they are notified
     * is unspecified.
     */
    private final Collection<BoolConsumer> mConsumers = new HashSet<>();

    public void acceptAll(boolean value)
    {
        for (BoolConsumer consumer : mConsumers)
        {
            consumer.accept(value);
        }
    }

    @Override
    public boolean add(BoolConsumer item)
    {
        return mConsumers.add(item);
    }

    @Override
    public boolean remove(BoolConsumer item)
    {
        return mConsumers.remove(item);
    }

    @Override
    public boolean contains(BoolConsumer item)
    {
        return mConsumers.contains(item);
    }
}
