package su.j2e.afcommon;

import android.app.Activity;

/**
 * Lifecycle events of an activity, delivered to IntEventConsumers.
 */
public interface ActivityEvent {
    /**
     * The activity has started.
     */
    int START = 1;

    /**
     * BaseActivity implements this, returning itself and keeping consumers in a set.
     */
    interface Source {
        Activity activity();

        boolean add(IntEventConsumer consumer);
    }
}
