package su.j2e.af.base;

import su.j2e.afcommon.IntEventConsumer;

/**
 * Lifecycle events of a fragment's views, delivered to IntEventConsumers.
 */
public interface FragmentEvent {
    /**
     * The views exist and the subclass has had its chance to register them.
     */
    int VIEW_CREATED = 200;
    /**
     * The views are about to be destroyed.
     */
    int DESTROY_VIEW = 205;

    /**
     * In BaseFragment, add returns false for a consumer already added.
     */
    interface Source {
        boolean add(IntEventConsumer consumer);
    }
}
