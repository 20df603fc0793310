/*
 * Keeps a set of Runnable listeners and runs each of them through acceptAll, with add, remove and
 * contains managing registration.
 */
package su.j2e.af.function;

import java.util.Collection;
import java.util.HashSet;

public class BaseVoidSource implements VoidSource
{
    /**
     * Protected, so subclasses can reach the set directly; duplicate Runnables are stored once, in
     * no fixed order.
     */
    protected final Collection<Runnable> mConsumers = new HashSet<>();

    public void acceptAll()
    {
        for (Runnable r : mConsumers)
        {
            r.run();
        }
    }

    @Override
    public boolean add(Runnable item)
    {
        return mConsumers.add(item);
    }

    @Override
    public boolean remove(Runnable item)
    {
        return mConsumers.remove(item);
    }

    @Override
    public boolean contains(Runnable item)
    {
        return mConsumers.contains(item);
    }
}
